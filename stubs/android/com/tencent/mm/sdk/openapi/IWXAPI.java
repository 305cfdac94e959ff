// Stand-in for the outside SDK WeChat Open SDK (com.tencent.mm.sdk.openapi.IWXAPI), which is not in any
// registry.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {
	boolean registerApp(String appId);

	boolean isWXAppInstalled();

	boolean isWXAppSupportAPI();

	boolean sendReq(BaseReq req);
}
