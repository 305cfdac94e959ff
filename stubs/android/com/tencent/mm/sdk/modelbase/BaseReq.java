// Stand-in for the outside SDK WeChat Open SDK (com.tencent.mm.sdk.modelbase.BaseReq), which is not in
// any registry.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
	public String transaction;
	public String openId;
}
