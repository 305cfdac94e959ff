/*
 * Runs two keyboard actions for a BaseFragmentActivity on the looper of the thread that built it.
 * Message 0 hides the keyboard and closes the activity; message 1 focuses the search field and
 * forces the keyboard open. Any other message does nothing.
 */
package com.jalnevan.laborunion.core;

import android.os.Handler;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;

class FragmentActivityHandler extends Handler
{
	final BaseFragmentActivity activity;

	FragmentActivityHandler(BaseFragmentActivity context)
	{
		activity = context;
	}

	@Override
	public void handleMessage(Message msg)
	{
		// Both cases dereference searchInput, so the activity must have set it first.
		switch (msg.what)
		{
		case 0:
			activity.inputMethodManager.hideSoftInputFromWindow(
					activity.searchInput.getWindowToken(), 0);
			activity.finish();
			return;
		case 1:
			activity.searchInput.setFocusable(true);
			activity.searchInput.requestFocus();
			activity.inputMethodManager.showSoftInput(activity.searchInput, InputMethodManager.SHOW_FORCED);
			
		}
	}

}
