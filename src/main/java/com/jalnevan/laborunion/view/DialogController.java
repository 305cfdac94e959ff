/*
 * Builds and shows an AlertDialog, replaces its window content with an inflated custom panel, and
 * fills the panel's title, message, buttons, background and content from the fields of a
 * CustomDialogBuilder. All of this happens in the constructor, which stores the new dialog back on
 * the builder. The builder's later setTitle, setMessage and setCancelable calls reach the public
 * methods here and update the live views.
 */
package com.jalnevan.laborunion.view;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnevan.laborunion.R;

/**
 * Dialog实现
 * 
 * 
 */
class DialogController {

	private TextView titleView,messageView;
	final CustomDialogBuilder builder;
	private Window window;
	private LinearLayout buttonContainer;

	DialogController(CustomDialogBuilder builder) {
		this.builder = builder;
		builder.dialog = new AlertDialog.Builder(builder.context).create();
		// The dialog is shown before its content view is set, because AlertDialog installs its own
		// layout when first shown and would otherwise replace the custom panel.
		builder.dialog.show();
		// Clearing these flags lets views in the dialog take focus and bring up the soft keyboard,
		// which SOFT_INPUT_STATE_VISIBLE then asks to show.
		builder.dialog.getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		builder.dialog.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

		window = builder.dialog.getWindow();
		View panel = LayoutInflater.from(builder.context).inflate(
				R.layout.dialog_layout, null);
		panel.setFocusable(true);
		panel.setFocusableInTouchMode(true);
		window.setBackgroundDrawableResource(R.drawable.bk_dlg_withe);
		window.setContentView(panel);
		
		titleView = (TextView) window.findViewById(R.id.dialog_title_text);
		messageView = (TextView) window.findViewById(R.id.dialog_message_text);
		buttonContainer = (LinearLayout) window.findViewById(R.id.dialog_button_container);

		if (builder.customView != null) {
			LinearLayout customParent = (LinearLayout) window
					.findViewById(R.id.dialog_custom_panel);
			customParent.removeAllViews();
			customParent.addView(builder.customView);
		}

		// A resource title is applied first, and a CharSequence title overwrites it when both are
		// set. The title view is hidden only when neither is given.
		if (builder.titleResId != 0) {
			setTitle(builder.titleResId);
		}
		if (builder.title != null) {
			setTitle(builder.title);
		}
		if(builder.title==null&&builder.titleResId==0){
			titleView.setVisibility(View.GONE);
		}
		if (builder.messageResId!=0) {
			setMessage(builder.messageResId);
		}
		if(builder.message!=null){
			setMessage(builder.message);
		}
		if(builder.positiveButton!=null){
			buttonContainer.addView(builder.positiveButton);
		}
		// When the container already holds a child, such as the positive button, the negative
		// button gets a 12 dp left margin and a 9 dp bottom margin and is inserted at index 1.
		// Otherwise it is added alone, without margins.
		if(builder.buttonParams!=null &&builder.negativeButton!=null){
			if(buttonContainer.getChildCount()>0){
				builder.buttonParams.setMargins(
						builder.dipToPx(12), 
						0, 
						0, 
						builder.dipToPx(9));
				builder.negativeButton.setLayoutParams(builder.buttonParams);
				buttonContainer.addView(builder.negativeButton,1);
			}else{
				builder.negativeButton.setLayoutParams(builder.buttonParams);
				buttonContainer.addView(builder.negativeButton);
			}
		}
		
		// A Drawable background is applied after the resource background, so the Drawable wins if
		// both are set.
		if(builder.backgroundResId!=0){
			LinearLayout customParent = (LinearLayout) window
					.findViewById(R.id.dialog_panel);
			customParent.setBackgroundResource(builder.backgroundResId);
		}
		
		if(builder.background!=null){
			LinearLayout customParent = (LinearLayout) window
					.findViewById(R.id.dialog_panel);
			customParent.setBackground(builder.background);
		}
		
		if(builder.contentView!=null){//自定义内容布局
			this.setCustomView(builder.contentView);
		}
		// Cancelability only controls whether a touch outside the window closes the dialog.
		builder.dialog.setCanceledOnTouchOutside(builder.cancelable);
		if(builder.dismissListener!=null){
			builder.dialog.setOnDismissListener(builder.dismissListener);
		}
	}


	public void setTitle(int resId) {
		titleView.setText(resId);
		titleView.setVisibility(View.VISIBLE);
	}

	/**
	 * Replaces anything in the content panel with the given view. A ListView gets a fixed height
	 * from its rows instead of filling the parent, which is why the params are set before sizing.
	 */
	public void setCustomView(View view) {
		
		view.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		
		if(view instanceof ListView){
			CustomDialogBuilder.sizeListViewToContent((ListView)view);
		}
		
		LinearLayout  customParent = (LinearLayout) window.findViewById(R.id.dialog_content_panel);
		if(customParent != null){
			customParent.removeAllViews();
			customParent.addView(view);
		}
	    // Only direct children of the panel are checked, so after the replacement above this
	    // focuses the view only when it is itself an AutoCompleteTextView.
	    for (int i = 0; i < customParent.getChildCount(); i++) {
	        if (customParent.getChildAt(i) instanceof AutoCompleteTextView) {
	        	AutoCompleteTextView nested = (AutoCompleteTextView) customParent
	                    .getChildAt(i);
	            nested.setFocusable(true);
	            nested.requestFocus();
	            nested.setFocusableInTouchMode(true);
	        }
	    }
		
	}

	public void setTitle(CharSequence title) {
		titleView.setText(title);
		titleView.setVisibility(View.VISIBLE);
	}

	public void setCancelable(boolean cancelable) {
		builder.dialog.setCanceledOnTouchOutside(cancelable);
	}
	
	public void setMessage(int resId){
		messageView.setText(resId);
	}
	
	public void setMessage(CharSequence message){
		messageView.setText(message);
	}
}
