/*
 * Runnable posted to the BroadTextView's handler to show the current text.
 */
package com.jalnevan.laborunion.view;

import android.annotation.SuppressLint;
import android.text.Html;

class BroadTextUpdater implements Runnable {

	final BroadTextView textView;
	
	BroadTextUpdater(BroadTextView tv) {
		textView = tv;
	}

	@SuppressLint("NewApi")
	@Override
	public void run() {
		// When an animatorSet exists, this method only starts it and sets no text itself.
		if (textView.animatorSet != null) {
			textView.animatorSet.start();
		} else {
			// Without animation, the current entry is parsed as HTML and set directly.
			String str = textView.texts.get(textView.currentIndex);
			textView.setText(Html.fromHtml(str));
		}
	}
	
}
