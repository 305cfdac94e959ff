/*
 * EditText that shows one right-hand drawable while empty and another once it holds text, and
 * clears its text when a touch is released over its right edge.
 */
package com.jalnevan.laborunion.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.jalnevan.laborunion.R;
import com.jalnevan.laborunion.util.CommonUtils;

public class EditTextWithDel extends EditText
{
	private Drawable clearDrawable;
	private Drawable emptyDrawable;

	private int clearIconWidth;
	private Context context;

	public EditTextWithDel(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;
		init();
	}

	public EditTextWithDel(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		this.context = context;
		init();
	}

	public EditTextWithDel(Context context)
	{
		super(context);
		this.context = context;
		init();
	}

	private void init()
	{
		// Width of the clearing touch zone: 30 dp converted to pixels.
		clearIconWidth = CommonUtils.dpToPxWithDensity(context, 30.0F);
		emptyDrawable = context.getResources().getDrawable(R.drawable.shape_et_bg_empty);
		clearDrawable = context.getResources().getDrawable(R.drawable.shape_et_bg);

		// updateClearIcon runs once here, so the right drawable matches the initial text.
		addTextChangedListener(new DeleteWatcher(this));
		updateClearIcon();
	}

	final void updateClearIcon()
	{
		// 设置 清除的DrawableRight
		if (this.length() < 1)
		{
			setCompoundDrawablesWithIntrinsicBounds(null, null, emptyDrawable,
					null);
		}
		else
		{
			setCompoundDrawablesWithIntrinsicBounds(null, null,
					clearDrawable, null);
		}
	}

	@Override
	protected void finalize() throws Throwable
	{
		super.finalize();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// 点击清除按鈕
		if (clearDrawable != null && event.getAction() == MotionEvent.ACTION_UP)
		{
			// Raw touch coordinates are checked against the global visible rectangle, narrowed to
			// its rightmost clearIconWidth pixels; e.g. right 700 and width 60 give a zone
			// starting at 640.
			int x = (int) event.getRawX();
			int y = (int) event.getRawY();
			Rect rect = new Rect();
			getGlobalVisibleRect(rect);
			rect.left = rect.right - clearIconWidth;
			if (rect.contains(x, y))
			{
				setText("");
			}
		}

		// The event always reaches the superclass as well, so normal EditText touch handling still
		// runs after a clear.
		return super.onTouchEvent(event);
	}

}
