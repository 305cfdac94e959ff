/*
 * Text view that holds a list of strings and a current index, and on API 11 and later builds a
 * flip animation around the X axis. setTextList or start launches a BroadTextScroller thread,
 * guarded by the running flag so only one starts. BroadTextUpdater and BroadTextAnimationListener
 * receive this view and share its fields. Clicks report the current index to the registered
 * listener.
 */
package com.jalnevan.laborunion.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewDebug;
import android.widget.TextView;

import com.jalnevan.laborunion.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class BroadTextView extends TextView implements View.OnClickListener {
	int currentIndex;
	private ItemClickListener clickListener;
	AnimatorSet animatorSet;

	long showDuration = 3000;
	long animDuration = 2500;
	boolean running;
	Handler handler;
	ArrayList<String> texts;
	Runnable scrollTask;

	public BroadTextView(Context context) {
		this(context, null);
	}

	public BroadTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public BroadTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		currentIndex = 0;
		handler = new Handler();
		scrollTask = new BroadTextUpdater(this);
		initAnimations(context, attrs);
	}

	@SuppressLint("NewApi")
	private void initAnimations(Context ctx, AttributeSet attrs) {
		// texts has no field initializer and is still null here, so this creates the list before
		// any setTextList call can use it.
		if (texts == null) {
			texts = new ArrayList<String>();
			currentIndex = 0;
			setText("");
		}

		if (CommonUtils.isSdkAtLeast11()) {
			ObjectAnimator flipOut = ObjectAnimator.ofFloat(this, "rotationX", 0F, 90F);
			flipOut.setDuration(200);
			flipOut.addListener(new BroadTextAnimationListener(this));
			ObjectAnimator flipIn = ObjectAnimator.ofFloat(this, "rotationX",
					90F, -15.0F, 15F, 0F);
			animatorSet = new AnimatorSet();
			// The 200 ms flip-out to 90° finishes before the flip-in, which runs from 90° through
			// -15° and 15° back to 0° at the default duration.
			animatorSet.play(flipOut).before(flipIn);
			// This view registers itself as its own click listener only on API 11 and later.
			super.setOnClickListener(this);
		}
	}

	public void stop() {
		this.running = false;
	}

	public void start() {
		if (!this.running) {
			this.running = true;
			new Thread(new BroadTextScroller(this)).start();
		}
	}

	@Override
	@ViewDebug.ExportedProperty(category = "focus")
	public boolean isFocused() {
		return true;
	}

	@Override
	public void onClick(View v) {
		if (this.clickListener != null)
			this.clickListener.onItemClick(this, currentIndex);
	}

	public void setOnTextClickListener(ItemClickListener listener) {
		this.clickListener = listener;
	}

	public void setTextList(List<String> list) {
		texts.clear();
		texts.addAll(list);
		currentIndex = 0;
		if (!this.running) {
			this.running = true;
			new Thread(new BroadTextScroller(this)).start();
		}
	}
}
