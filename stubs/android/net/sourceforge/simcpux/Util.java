// Stand-in for the outside WeChat pay sample helper (net.sourceforge.simcpux.Util.httpPost), which is not
// in any registry. It is the billing stand-in: it calls no outside host and answers every order
// "unpaid" (a FAIL reply with return_msg NOTPAY and no prepay id). Only a test's own call to setAnswer
// gives another reply. The last body posted can be read back through lastRequest().
package net.sourceforge.simcpux;

import java.nio.charset.Charset;

public class Util {
	public static final String UNPAID = "<xml><return_code>FAIL</return_code><return_msg>NOTPAY</return_msg></xml>";

	private static volatile String answer = UNPAID;
	private static volatile String lastRequest;

	/**
	 * Nothing is sent and the url is ignored; the real sample helper posts entity to url and
	 * returns the reply's bytes.
	 */
	public static byte[] httpPost(String url, String entity) {
		lastRequest = entity;
		return answer.getBytes(Charset.forName("UTF-8"));
	}

	/** For tests only: the reply to give from now on (UNPAID restores the default). */
	public static void setAnswer(String xml) {
		answer = xml == null ? UNPAID : xml;
	}

	public static String lastRequest() {
		return lastRequest;
	}
}
