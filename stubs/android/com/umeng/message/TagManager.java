// Stand-in for the outside SDK Umeng Push (com.umeng.message.TagManager), which is not in any registry.
// Takes the tags it is given; no push service is reached, so nothing keeps them.
package com.umeng.message;

public class TagManager {
	TagManager() {
	}

	public void add(String... newTags) throws Exception {
	}
}
