// Stand-in for the outside SDK Umeng Push (com.umeng.message.TagManager), which is not in any registry.
// Keeps the tags it is given in memory; no push service is reached.
package com.umeng.message;

import java.util.ArrayList;
import java.util.List;

public class TagManager {
	private final List<String> tags = new ArrayList<String>();

	TagManager() {
	}

	public synchronized void add(String... newTags) throws Exception {
		for (String tag : newTags) {
			if (!tags.contains(tag)) {
				tags.add(tag);
			}
		}
	}

	public synchronized List<String> list() throws Exception {
		return new ArrayList<String>(tags);
	}
}
