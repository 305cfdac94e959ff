/*
 * Waits for a prize description's layout. On each global layout pass while registered, it asks the
 * adapter to update the ellipsis link once the text view has a Layout, and skips passes where it
 * is still null.
 */
package com.jalnevan.laborunion.adapter;

import android.text.Layout;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

class TextLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final TextView textView;
	final View target;
	final PrizeListAdapter adapter;
	
	TextLayoutListener(PrizeListAdapter adapter, TextView view, View link) {
		this.adapter = adapter;
		this.textView = view;
		this.target = link;
	}
	@Override
	public void onGlobalLayout() {
		Layout textLayout = textView.getLayout();
		if (textLayout != null) {
			adapter.updateEllipsis(target, textLayout);
		}
	}
}
