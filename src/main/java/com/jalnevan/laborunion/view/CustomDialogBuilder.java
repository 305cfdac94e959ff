/*
 * Collects the title, message, buttons and cancel behaviour for a custom AlertDialog, then hands
 * itself to DialogController on the first show() call. DialogController builds and displays the
 * window from these fields. Button setters build styled Button views at once. The title, message
 * and cancelable setters also forward to the controller once it exists, so they still change a
 * dialog already on screen. Buttons and the other fields are read only when the controller is
 * constructed, so they must be set before the first show().
 */
package com.jalnevan.laborunion.view;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.jalnevan.laborunion.R;
import com.jalnevan.laborunion.util.CommonUtils;

/**
 * 弹窗Builder
 */
@SuppressLint("ResourceAsColor")
public class CustomDialogBuilder {
	
	/**
	 * Becomes true after the first show(), so later show() calls reuse the existing dialog instead
	 * of building a new controller.
	 */
	private  boolean created=false;
	Context context;
	CharSequence title;
	CharSequence message;
	/**
	 * Assigned by DialogController's constructor, so dismiss() and repeat show() calls both need a
	 * prior show().
	 */
	AlertDialog dialog;
	Button  positiveButton,negativeButton;
	/**
	 * Layout params of the negative button, kept so that DialogController can add margins when a
	 * button precedes it.
	 */
	LinearLayout.LayoutParams buttonParams;
	View customView,contentView;
	Drawable background;
	int titleResId;
	int messageResId;
	int backgroundResId;
	boolean cancelable;
	DialogInterface.OnDismissListener dismissListener;

	private  DialogController controller;
	
	public CustomDialogBuilder(Context context) {
		this.context=context;
	}
	
	/**
	 * Adds 0.5 before truncating, so positive values round to the nearest pixel: at density 1.5, 9
	 * dp gives 13.5 + 0.5, truncated to 14 px, and 12 dp gives 18.5, truncated to 18.
	 */
	int dipToPx(float dp) {
		float density = context.getResources().getDisplayMetrics().density;
		int px = (int) (dp * density + 0.5f);
		return px;
	}
	
	/**
	 * Fixes the list's height to the sum of its rows. The adapter creates each row, which is
	 * measured with unspecified specs, and then the dividers between rows are added: three 48 px
	 * rows with a 2 px divider give 144 + 2 × 2 = 148 px. The list must already have layout
	 * params, because their height is overwritten. With no adapter, nothing changes.
	 */
	public static void sizeListViewToContent(ListView listView) {
	    ListAdapter adapter = listView.getAdapter();
	     if (adapter != null) {
	         int totalHeight = 0;
	         for (int i = 0; i < adapter.getCount(); i++) {
	             View listItem = adapter.getView(i, null, listView);
	             listItem.measure(0, 0);
	             totalHeight += listItem.getMeasuredHeight();
	         }
	         ViewGroup.LayoutParams params = listView.getLayoutParams();
	         params.height = totalHeight
	             + (listView.getDividerHeight() * (adapter.getCount() - 1));
	         listView.setLayoutParams(params);
	     }
	}
	
	/**
	 * Buttons lose their drawable background and become transparent whenever
	 * CommonUtils.isSdkAtLeast21() returns true.
	 */
	private static boolean isTransparentButtonMode() {
		return CommonUtils.isSdkAtLeast21();
	}
	
	public CustomDialogBuilder setPositiveButton(int buttonTextResId,
			View.OnClickListener listener) {
		positiveButton = new Button(context);
		LinearLayout.LayoutParams wrapParams=new LinearLayout.LayoutParams( 
				LayoutParams.WRAP_CONTENT, 
				LayoutParams.WRAP_CONTENT);
		
		positiveButton.setLayoutParams(wrapParams);
		positiveButton.setBackgroundResource(R.drawable.btn_dialog_colorful);
		positiveButton.setTextColor(Color.argb(255, 228, 56, 56)); 
		positiveButton.setText(buttonTextResId);
		positiveButton.setGravity(Gravity.CENTER);
		positiveButton.setTextSize(14);
		
		LinearLayout.LayoutParams marginParams=new LinearLayout.LayoutParams( 
				LayoutParams.WRAP_CONTENT, 
				LayoutParams.WRAP_CONTENT);
		// Margins of 2 dp on the left, 12 dp on the right and 9 dp below; these replace the plain
		// wrap params set above.
		marginParams.setMargins(dipToPx(2), 0, dipToPx(12), dipToPx(9));
		positiveButton.setLayoutParams(marginParams);
		positiveButton.setOnClickListener(listener);
		
		// Applied last, so the transparent background overrides the drawable set earlier.
		if (isTransparentButtonMode()) {
			positiveButton.setBackgroundResource(android.R.color.transparent);
		}
		
		return this;
	}
	
	public CustomDialogBuilder setTitle(CharSequence title) {
		this.title=title;
		if(controller!=null){
			controller.setTitle(title);
		}
		return this;
	}
	
	public CustomDialogBuilder setPositiveButton(String buttonText,
			View.OnClickListener listener) {
		positiveButton = new Button(context);
		LinearLayout.LayoutParams wrapParams=new LinearLayout.LayoutParams( 
				LayoutParams.WRAP_CONTENT, 
				LayoutParams.WRAP_CONTENT);
		positiveButton.setLayoutParams(wrapParams);
		positiveButton.setBackgroundResource(R.drawable.btn_dialog_colorful);
		positiveButton.setTextColor(Color.argb(255, 228, 56, 56)); 
		positiveButton.setText(buttonText);
		positiveButton.setGravity(Gravity.CENTER);
		positiveButton.setTextSize(14);
		LinearLayout.LayoutParams marginParams=new LinearLayout.LayoutParams( 
				LayoutParams.WRAP_CONTENT, 
				LayoutParams.WRAP_CONTENT);
		marginParams.setMargins(dipToPx(2), 0, dipToPx(12), dipToPx(9));
		positiveButton.setLayoutParams(marginParams);
		positiveButton.setOnClickListener(listener);
		
		if (isTransparentButtonMode()) {
			positiveButton.setBackgroundResource(android.R.color.transparent);
		}
		
		return this;
	}
	
	public CustomDialogBuilder setCancelable(boolean cancelable) {
		this.cancelable=cancelable;
		if(controller!=null){
			controller.setCancelable(cancelable);
		}
		return this;
	}
	
	/**
	 * The first call builds the controller, whose constructor creates and shows the dialog. Later
	 * calls only show it again, so changes to buttons or views after the first call are not picked
	 * up.
	 */
	public void show() {
		if (!created) {
			controller = new DialogController(this);
		} else {
			dialog.show();
		}
		created = true;
	}
	
	public CustomDialogBuilder setNegativeButton(int buttonTextResId,
			View.OnClickListener listener) {
		negativeButton = new Button(context);
		// Created without margins; DialogController sets them later, depending on whether a button
		// already sits in the container.
		buttonParams = new LinearLayout.LayoutParams( 
				LayoutParams.WRAP_CONTENT, 
				LayoutParams.WRAP_CONTENT);
		negativeButton.setLayoutParams(buttonParams);
		negativeButton.setBackgroundResource(R.drawable.btn_dialog_colorful);
		negativeButton.setText(buttonTextResId);
		negativeButton.setTextColor(Color.argb(222, 0, 0, 0));
		negativeButton.setTextSize(14);
		negativeButton.setGravity(Gravity.CENTER);
		negativeButton.setOnClickListener(listener);
		
		if (isTransparentButtonMode()) {
			negativeButton.setBackgroundResource(android.R.color.transparent);
		}
		
		return this;
	}
	
	public CustomDialogBuilder setMessage(CharSequence message) {
		this.message=message;
		if(controller!=null){
			controller.setMessage(message);
		}
		return this;
	}

	public CustomDialogBuilder setNegativeButton(String buttonText,
			View.OnClickListener listener) {
		negativeButton = new Button(context);
		buttonParams = new LinearLayout.LayoutParams( 
				LayoutParams.WRAP_CONTENT, 
				LayoutParams.WRAP_CONTENT);
		negativeButton.setLayoutParams(buttonParams);
		negativeButton.setBackgroundResource(R.drawable.btn_dialog_colorful);
		negativeButton.setText(buttonText);
		negativeButton.setTextColor(Color.argb(222, 0, 0, 0));
		negativeButton.setTextSize(14);
		negativeButton.setGravity(Gravity.CENTER);
		negativeButton.setOnClickListener(listener);
		
		if (isTransparentButtonMode()) {
			negativeButton.setBackgroundResource(android.R.color.transparent);
		}
		
		return this;
	}


	/**
	 * The controller is kept, so a later show() displays the same dialog again.
	 */
	public void dismiss() {
		dialog.dismiss();
	}
}
