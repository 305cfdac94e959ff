/*
 * Background loop that cycles a BroadTextView through its texts, posting scrollTask to the view's
 * handler for each one and sleeping longer for longer entries.
 */
package com.jalnevan.laborunion.view;

class BroadTextScroller implements Runnable {

	final BroadTextView textView;
	
	BroadTextScroller(BroadTextView tv) {
		textView = tv;
	}
	
	@Override
	public void run() {
		
		while (textView.running) {
			// An empty or null list stops the loop at once and posts nothing.
			if (textView.texts == null || textView.texts.size() == 0) {
				textView.running = false;
				break;
			}
			// A single entry is shown once at index 0, and then the loop ends instead of
			// re-posting the same text.
			if (textView.texts.size() == 1) {
				textView.currentIndex = 0;
				textView.handler.post(textView.scrollTask);
				textView.running = false;
				break;
			}
			
			// The index moves forward before anything is shown and wraps to 0 past the last entry.
			textView.currentIndex++;
			if (textView.currentIndex >= textView.texts.size()) {
				textView.currentIndex = 0;
			}
			String str = textView.texts.get(textView.currentIndex);
			// Display time grows with text length, e.g. animDuration 500 and a 40-character string
			// give 500 + 500*40/20 = 1500 ms.
			textView.showDuration = textView.animDuration + textView.animDuration * str.length() / 20;
			
			textView.handler.post(textView.scrollTask);
			
			try {
				Thread.sleep(textView.showDuration);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			
		}
		
	}
	
}
