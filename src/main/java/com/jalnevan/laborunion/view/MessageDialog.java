/*
 * Shows a simple popup with a title, message text and one button that closes it, built from the
 * popup_message_dialog layout with the customDialog style. The constructor does all the setup and
 * show() only displays the dialog. A touch outside the dialog also closes it.
 */
package com.jalnevan.laborunion.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.jalnevan.laborunion.R;

public class MessageDialog {
    Context context;
    Dialog dialog;

    TextView titleView,messageView;

    public MessageDialog(Context context, String message, String title) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.popup_message_dialog, null);
        dialog = new Dialog(context, R.style.customDialog);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        Window dialogWindow = dialog.getWindow();
        // The window's attributes object is edited in place to give the dialog full width and
        // content height.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        titleView = (TextView)view.findViewById(R.id.dialog_title_text);
        titleView.setText(title);
        messageView = (TextView)view.findViewById(R.id.textView1);
        messageView.setText(message);
        view.findViewById(R.id.btn_ok).setOnClickListener(new MessageDismissListener(this));
    }
    public static MessageDialog create(Context context, String message, String title){
        return new MessageDialog( context,  message,  title);
    }

    public void show() {
        dialog.show();
    }
}
