/*
 * Animator listener that, once a text transition animation ends, puts the current entry of the
 * BroadTextView's list into that view.
 */
package com.jalnevan.laborunion.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.text.Html;
import android.text.TextUtils;

class BroadTextAnimationListener extends AnimatorListenerAdapter {

		final BroadTextView textView;

		BroadTextAnimationListener(BroadTextView tv) {
			textView = tv;
		}
		
		@Override
		public void onAnimationEnd(Animator animation) {
			
				// Reads currentIndex only when the animation ends, so it shows whatever entry the
				// scroller chose by then, parsed as HTML and padded with one space on each side.
				textView.setText(TextUtils.concat(" ", Html.fromHtml(textView.texts.get(textView.currentIndex)), " "));
			
			super.onAnimationEnd(animation);
		}
		
	}
