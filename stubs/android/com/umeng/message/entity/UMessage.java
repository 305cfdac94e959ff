// Stand-in for the outside SDK Umeng Push (com.umeng.message.entity.UMessage), which is not in any registry.
package com.umeng.message.entity;

import java.util.HashMap;
import java.util.Map;

public class UMessage {
	/** The custom key/value pairs of the push. */
	public Map<String, String> extra = new HashMap<String, String>();
}
