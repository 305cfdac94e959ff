/*
 * Holds the state of one WeChat Pay attempt in static fields and runs its steps in order. startPay
 * records the order, creates and registers the IWXAPI and starts PrepayTask. PrepayTask posts the
 * signed XML from buildUnifiedOrderXml and hands the parsed reply back through prepayResult.
 * buildPayRequest then signs a PayReq from prepay_id, a nonce and a timestamp, and sendPayRequest
 * hands it to the WeChat app. Because every field is static, a second startPay overwrites the data
 * of the first attempt, and the later steps rely on startPay having run.
 */
package com.jalnevan.laborunion.pay;

import android.content.Context;
import android.util.Xml;

import com.jalnevan.laborunion.event.IntHolder;
import com.jalnevan.laborunion.util.CommonUtils;
import com.jalnevan.laborunion.util.DebugLog;
import com.jalnevan.laborunion.util.HashUtils;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import de.greenrobot.event.EventBus;

import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.xmlpull.v1.XmlPullParser;

public class WxPayHelper {
	private static String title;
	private static String body;
	private static String totalFee;
	private static String outTradeNo;
	private static int payMode;

	/**
	 * Parsed unified-order reply; PrepayTask writes it before buildPayRequest reads prepay_id from
	 * it.
	 */
	static Map<String, String> prepayResult;
	private static PayReq payRequest;
	/**
	 * Debug log of the signing steps; startPay creates it, so code that appends to it must run
	 * after startPay.
	 */
	static StringBuffer logBuffer;
	private static IWXAPI wxApi = null;
	/**
	 * Context passed to startPay; PrepayTask uses it to show its progress dialog.
	 */
	static Context context;

	/**
	 * 生成微信用接口的签名
	 * 
	 * @param params
	 * @return
	 */
	private static String signPayRequest(final List<NameValuePair> params) {
		// Joins the pairs as name=value& in list order, with no sorting, then appends the key
		// entry. The result is the uppercase form of HashUtils.hashHex over the platform-default
		// bytes. For example, [(a,1),(b,2)] hashes the text a=1&b=2&key= followed by the key
		// value.
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < params.size(); i++) {
			sb.append(params.get(i).getName());
			sb.append('=');
			sb.append(params.get(i).getValue());
			sb.append('&');
		}
		sb.append("key=");
		sb.append("");

		String appSign = sb.toString();


		logBuffer.append("sign str\n" + logBuffer.toString() + "\n\n");

		String result = HashUtils.hashHex(appSign.getBytes()).toUpperCase();
		return result;
	}

	/**
	 * 解析微信发回的XML文件
	 * 
	 * @param xmlStr
	 * @return
	 */
	public static Map<String, String> parseXml(String xmlStr) {
		// Flattens a single-level reply: every start tag except the root xml maps its name to its
		// text via nextText. A repeated tag keeps its last value. An element with child tags makes
		// nextText throw, and like any other parse error this is logged and ends in a null return.
		try {
			Map<String, String> xml = new HashMap<String, String>();
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(xmlStr));
			int event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {

				String nodeName = parser.getName();
				switch (event) {
					case XmlPullParser.START_DOCUMENT:

						break;
					case XmlPullParser.START_TAG:

						if ("xml".equals(nodeName) == false) {
							xml.put(nodeName, parser.nextText());
						}
						break;
					case XmlPullParser.END_TAG:
						break;
				}
				event = parser.next();
			}

			return xml;
		} catch (Exception e) {
			DebugLog.logErrorWithTag("orion", e.toString());
		}
		return null;

	}

	/**
	 * 微信支付接口用，启动获取prepay_id的任务
	 */
	public static void startPay(final Context context, final String title, final String body, final String totalFee,
								final String outTradeNo, final int payMode) {
		WxPayHelper.context = context;
		WxPayHelper.title = title;
		WxPayHelper.body = body;
		// 截取前30个字符
		if (WxPayHelper.body.length() > 30) {
			WxPayHelper.body = WxPayHelper.body.substring(0, 30) + "...";
		}
		// Unescaping runs after truncation, so the 30-character limit counts entity text such as
		// &amp; as five characters; a 40-character body becomes 33 characters before it is
		// unescaped.
		WxPayHelper.body = CommonUtils.unescapeHtml(WxPayHelper.body);
		WxPayHelper.totalFee = totalFee;
		WxPayHelper.outTradeNo = outTradeNo;
		WxPayHelper.payMode = payMode;
		// A fresh IWXAPI, PayReq and log buffer are made on every call, replacing any left from an
		// earlier attempt.
		wxApi = WXAPIFactory.createWXAPI(WxPayHelper.context, null);
		payRequest = new PayReq();
		logBuffer = new StringBuffer();
		wxApi.registerApp("");
		// PrepayTask starts only when the WeChat app is installed and supports the API; otherwise
		// IntHolder(-3) is posted on EventBus and no network request is made.
		if (wxApi.isWXAppInstalled() && wxApi.isWXAppSupportAPI()) {
			new PrepayTask().execute();
		} else {
			EventBus.getDefault().post(new IntHolder(-3));
		}
	}

	/**
	 * 生成预下单请求的签名
	 * 
	 * @return String 签名
	 */
	private static String signUnifiedOrder(final List<NameValuePair> params) {
		// Uses the same name=value& join and uppercase digest as signPayRequest, without logging.
		// The caller adds the sign pair only after this returns, so that pair is never part of its
		// own input.
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < params.size(); i++) {
			sb.append(params.get(i).getName());
			sb.append('=');
			sb.append(params.get(i).getValue());
			sb.append('&');
		}

		sb.append("key=");
		sb.append("");

		String appSign = sb.toString();
		String result = HashUtils.hashHex(appSign.getBytes()).toUpperCase();
		return result;
	}

	/**
	 * 把参数列表转成XML格式
	 * 
	 * @return String 微信支付接口所需的xml
	 */
	private static String toXml(final List<NameValuePair> params) {
		// Wraps each pair as <name>value</name> inside an <xml> root. It then re-reads the
		// platform-default bytes as ISO8859-1, so each byte becomes one char. If that charset is
		// unavailable, an empty string is returned.
		StringBuilder sb = new StringBuilder();
		sb.append("<xml>");
		for (int i = 0; i < params.size(); i++) {
			sb.append("<" + params.get(i).getName() + ">");
			sb.append(params.get(i).getValue());
			sb.append("</" + params.get(i).getName() + ">");
		}
		sb.append("</xml>");
		String result = "";
		try {
			result = new String(sb.toString().getBytes(), "ISO8859-1");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 调用微信API，启动支付
	 */
	static void sendPayRequest() {
		// registerApp is repeated on the IWXAPI that startPay created, just before sendReq.
		wxApi.registerApp("");
		wxApi.sendReq(payRequest);
	}

	/**
	 * 根据上下文内容，产生完整的支付请求对象
	 */
	static void buildPayRequest() {
		payRequest.appId = "";
		payRequest.partnerId = "";
		// Requires prepayResult from a successful prepay reply. The nonce and the timestamp in
		// seconds are generated on every call, so each call produces a different signature.
		payRequest.prepayId = prepayResult.get("prepay_id");
		payRequest.packageValue = "Sign=WXPay";
		payRequest.nonceStr = generateNonceStr();
		payRequest.timeStamp = String.valueOf(getTimestamp());

		// The pairs are added in alphabetical name order because signPayRequest signs them in list
		// order. Their names differ from the PayReq fields, e.g. noncestr for nonceStr.
		List<NameValuePair> signParams = new LinkedList<NameValuePair>();
		signParams.add(new BasicNameValuePair("appid", payRequest.appId));
		signParams.add(new BasicNameValuePair("noncestr", payRequest.nonceStr));

		signParams.add(new BasicNameValuePair("package", payRequest.packageValue));

		signParams.add(new BasicNameValuePair("partnerid", payRequest.partnerId));
		signParams.add(new BasicNameValuePair("prepayid", payRequest.prepayId));

		signParams.add(new BasicNameValuePair("timestamp", payRequest.timeStamp));
		payRequest.sign = signPayRequest(signParams);
		logBuffer.append("sign\n" + payRequest.sign + "\n\n");
	}

	/**
	 * 生成微信用预下订单的xml
	 * 
	 * @return xml字符串
	 */
	static String buildUnifiedOrderXml() {
		// Builds the parameter list from the fields set by startPay plus a fresh nonce, signs it,
		// appends the sign pair last and converts the list to XML. Any exception leaves the
		// returned entity null.
		StringBuffer xml = new StringBuffer();
		String nonceStr = null;
		String entity = null;
		try {
			nonceStr = generateNonceStr();
			xml.append("</xml>");
			List<NameValuePair> packageParams = new LinkedList<NameValuePair>();
			packageParams.add(new BasicNameValuePair("appid",
					""));
			packageParams.add(new BasicNameValuePair("body", body));
			packageParams.add(new BasicNameValuePair("",
					""));
			packageParams.add(new BasicNameValuePair("nonce_str", nonceStr));
			packageParams.add(new BasicNameValuePair("notify_url",
					"http://api.payserver.example/CommerceServer/weixinReturn"));
			packageParams.add(new BasicNameValuePair("out_trade_no",
					outTradeNo));
			packageParams.add(new BasicNameValuePair("spbill_create_ip",
					""));

			packageParams.add(new BasicNameValuePair("total_fee", String.valueOf(totalFee)));

			packageParams.add(new BasicNameValuePair("trade_type", "APP"));

			// The signature covers every pair added before it, and is then added itself as the
			// final element.
			String sign = signUnifiedOrder(packageParams);
			packageParams.add(new BasicNameValuePair("sign", sign));

			entity = toXml(packageParams);

		} catch (Exception e) {
		}
		return entity;
	}

	private static long getTimestamp() {
		// Milliseconds are divided by 1000 and truncated to whole seconds, e.g. 12999 ms gives 12.
		return System.currentTimeMillis() / 1000;
	}

	private static String generateNonceStr() {
		// Sixteen SecureRandom bytes are passed through HashUtils.hashHex to give a hex string for
		// the nonce.
		SecureRandom random = new SecureRandom();
		byte[] seed = new byte[16];
		random.nextBytes(seed);
		return HashUtils.hashHex(seed);
	}

}
