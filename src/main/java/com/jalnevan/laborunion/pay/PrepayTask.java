/*
 * Background task that posts the unified-order XML built by WxPayHelper to the WeChat Pay endpoint
 * and parses the XML reply into a map. Back on the UI thread, it posts IntHolder(-4) on EventBus
 * when return_code is FAIL. Otherwise it stores the reply in WxPayHelper, then builds and sends
 * the pay request. A progress dialog shown on WxPayHelper.context covers the whole request.
 */
package com.jalnevan.laborunion.pay;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.jalnevan.laborunion.event.IntHolder;
import de.greenrobot.event.EventBus;
import net.sourceforge.simcpux.Util;
import com.jalnevan.laborunion.util.DebugLog;

import java.util.Map;

class PrepayTask extends AsyncTask<Void, Void, Map<String, String>> {
	private ProgressDialog progressDialog;

    PrepayTask() {
    }
	/**
	 * 调用微信统一下单接口，获取prepay_id
	 */
	protected Map<String, String> requestPrepayId(Void... params) {
		String url = String.format("https://api.mch.weixin.qq.com/pay/unifiedorder");
		String entity = WxPayHelper.buildUnifiedOrderXml();
		byte[] buf = Util.httpPost(url, entity);
		// The reply bytes are decoded with the platform default charset; parseXml returns null if
		// parsing throws.
		return WxPayHelper.parseXml(new String(buf));
	}

	/**
	 * 解析微信服务器返回的数据
	 * 
	 * @param result 微信支付接口返回的数据
	 */
	protected void handleResult(Map<String, String> result) {
		// 如果微信支付接口有问题，则作出相应提醒
		String returnCode=result.get("return_code");
		// A reply with no return_code at all falls through to the success branch.
		if (returnCode != null && returnCode.equals("FAIL")) {
			DebugLog.logDebug("微信支付有问题:" + result.get("return_msg"));
			EventBus.getDefault().post(new IntHolder(-4));
		} else {
			WxPayHelper.logBuffer.append("prepay_id\n" + result.get("prepay_id") + "\n\n");
			WxPayHelper.prepayResult =result;
			WxPayHelper.buildPayRequest();
			WxPayHelper.sendPayRequest();
		}
		// The dialog is closed on both branches, and on success only after the pay request has
		// been handed to WeChat.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	@Override
	protected Map<String, String> doInBackground(Void... params) {
		return requestPrepayId(params);
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}

	@Override
	protected void onPostExecute(Map<String, String> result) {
		handleResult(result);
	}

	@Override
	protected void onPreExecute() {
		progressDialog = ProgressDialog.show(WxPayHelper.context, "", "");
	}

}
