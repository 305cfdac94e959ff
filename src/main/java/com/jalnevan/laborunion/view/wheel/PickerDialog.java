/*
 * Provides the base for dialogs built from one inflated layout. The constructor inflates the given
 * resource, sets it as content, and applies the cancel, animation and gravity hooks that
 * subclasses may override. The window size is applied just before each show, using the measured
 * content size unless a subclass overrides the size hooks. A key-down of the back key closes the
 * dialog.
 */
package com.jalnevan.laborunion.view.wheel;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.jalnevan.laborunion.R;

public abstract class PickerDialog extends Dialog {
    /**
     * 上下文对象
     */
    protected Context context;

    /**
     * 界面布局
     */
    protected View contentView;

    /**
     * 窗口对象
     */
    private Window window;

    /**
     * 点击返回键事件
     */
    private DismissListener dismissListener;

    public PickerDialog(Context context, int resourceID) {
        super(context, R.style.date_picker_dialog);
        this.context = context;
        contentView = View.inflate(this.context, resourceID, null);
        window = getWindow();
        // This runs inside the base constructor, so any overridden hooks it calls execute before
        // subclass fields are assigned. Overrides of getAnimationStyle and getGravity must not
        // depend on subclass state.
        setupDialog();
    }

    /**
     * 
     * 初始化控件<br>
     */
    private void setupDialog() {
        setContentView(contentView);
        setCanceledOnTouchOutside(isCanceledOnTouchOutside());
        setCancelable(isCancelable());
        window.setWindowAnimations(getAnimationStyle());
        window.setGravity(getGravity());
    }

    /**
     * 
     * 设置窗口尺寸<br>
     */
    private void applyLayoutSize() {
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = getContentWidth();
        lp.height = getContentHeight();
        window.setAttributes(lp);
    }

    /**
     * 是否可以通过用户取消操作。
     */
    protected boolean isCancelable() {
        return true;
    }

    /**
     * 触屏对话框外围取消对话框操作。
     */
    protected boolean isCanceledOnTouchOutside() {
        return true;
    }

    /**
     * 切换动画样式
     */
    protected int getAnimationStyle() {
        return android.R.style.Animation_Dialog;
    }

    /**
     * 对话框显示位置
     */
    protected int getGravity() {
        return Gravity.CENTER;
    }

    /**
     * 内容宽度。
     */
    protected int getContentWidth() {
        // Both measure specs are zero, which means UNSPECIFIED, so the result is the layout's
        // natural size with no limit.
        contentView.measure(0, 0);
        return contentView.getMeasuredWidth();
    }

    /**
     * 内容高度
     */
    protected int getContentHeight() {
        contentView.measure(0, 0);
        return contentView.getMeasuredHeight();
    }

    /**
     * 点击返回事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Acts on key-down rather than key-up, and returns true so the default back handling does
        // not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() != KeyEvent.ACTION_UP) {
            if (dismissListener != null) {
                dismissListener.onBack();
            }
            dismiss();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void show() {
        // The size is applied here rather than in the constructor, so the measurement sees content
        // that subclasses filled in after construction.
        applyLayoutSize();
        contentView.postInvalidate();
        super.show();
    }
}
