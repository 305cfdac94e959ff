/*
 * Draws an icon with a caption below it and fades both from their own look to a tint colour.
 * onMeasure fits a square icon area above the caption. onDraw paints the plain icon, lays a tinted
 * copy over it at the strength set by iconAlpha, and cross-fades the caption from grey to the
 * tint. iconAlpha survives instance state save and restore.
 */
package com.jalnevan.laborunion.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.jalnevan.laborunion.R;

public class ChangeColorIconWithTextView extends View
{
	private Bitmap icon;
	private int iconColor = 0xffe43838;
	private float iconAlpha = 0.0f;
	private String text = "Text";
	/**
	 * 10sp converted to pixels for this display, unless a layout attribute overrides it.
	 */
	private int textSize = (int) TypedValue.applyDimension(
			TypedValue.COMPLEX_UNIT_SP, 10,
			getResources().getDisplayMetrics());
	/**
	 * Measured once in the constructor; onMeasure and both caption passes rely on it.
	 */
	private Rect textBounds = new Rect();

	private Paint textPaint;
	private Bitmap targetBitmap;
	private Paint maskPaint;
	private Canvas targetCanvas;
	private Rect iconRect;

	public ChangeColorIconWithTextView(Context context)
	{
		this(context, null);
	}

	public ChangeColorIconWithTextView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.ChangeColorIconView);
		int n = a.getIndexCount();
		for (int i = 0; i < n; i++)
		{
			int attr = a.getIndex(i);
			switch (attr)
			{
			case R.styleable.ChangeColorIconView_iconSrc:
				// The icon source must be a BitmapDrawable, or this cast fails.
				BitmapDrawable drawable = (BitmapDrawable) a
						.getDrawable(attr);
				icon = drawable.getBitmap();
				break;
			case R.styleable.ChangeColorIconView_iconColor:
				iconColor = a.getColor(attr, 0x45C01A);
				break;
			case R.styleable.ChangeColorIconView_iconText:
				text = a.getString(attr);
				break;
			case R.styleable.ChangeColorIconView_iconTextSize:
				textSize = (int) a.getDimension(attr, TypedValue
						.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10,
								getResources().getDisplayMetrics()));

				break;
			}
		}
		a.recycle();
		textPaint = new Paint();
		textPaint.setTextSize(textSize);
		textPaint.setTypeface(Typeface.SANS_SERIF);
		textPaint.setAntiAlias(true);
		textPaint.setFilterBitmap(true);
		textPaint.getTextBounds(text, 0, text.length(), textBounds);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The icon side is the smaller of the padded width and the padded height left over after
		// the caption; e.g. 120 x 120 with no padding and a 20 px caption gives min(120, 100) =
		// 100 and left = 60 - 50 = 10.
		int bitmapWidth = Math
				.min(getMeasuredWidth() - getPaddingLeft()
						- getPaddingRight(), getMeasuredHeight()
						- getPaddingTop() - getPaddingBottom()
						- textBounds.height());
		// Centres the square horizontally and in the area above the text: (120 - 20) / 2 - 50 = 0.
		// icon must be set before the first draw.
		int left = getMeasuredWidth() / 2 - bitmapWidth / 2;
		int top = (getMeasuredHeight() - textBounds.height()) / 2
				- bitmapWidth / 2;
		// The icon is scaled into that square.
		iconRect = new Rect(left, top, left + bitmapWidth, top
				+ bitmapWidth);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
				Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
		// Rounds up: 0.5 gives ceil(127.5) = 128, and the grey caption then gets 255 - 128 = 127.
		int alpha = (int) Math.ceil((255.0f * iconAlpha));
		canvas.drawBitmap(icon, null, iconRect, null);
		// The tinted layer is rebuilt for each frame, drawn over everything else, then recycled,
		// so every draw allocates a fresh view-sized bitmap.
		setupTargetBitmap(alpha);
		drawGrayText(canvas, alpha);
		drawColoredText(canvas, alpha);
		canvas.drawBitmap(targetBitmap, 0, 0, null);
		if (targetBitmap != null)
		{
			targetBitmap.recycle();
			targetBitmap = null;
		}
	}

	/**
	 * x centres the caption under the icon, e.g. left 10, width 100 and text width 40 give 10 + 50
	 * - 20 = 40; the baseline is one text height below the icon.
	 */
	private void drawGrayText(Canvas canvas, int alpha)
	{
		textPaint.setTextSize(textSize);
		textPaint.setColor(0xff9d9d9d);
		textPaint.setAlpha(255 - alpha);
		canvas.drawText(text, iconRect.left + iconRect.width() / 2
				- textBounds.width() / 2, iconRect.bottom
				+ textBounds.height(), textPaint);
	}

	private void drawColoredText(Canvas canvas, int alpha)
	{
		textPaint.setColor(iconColor);
		textPaint.setAlpha(alpha);
		canvas.drawText(text, iconRect.left + iconRect.width() / 2
				- textBounds.width() / 2, iconRect.bottom
				+ textBounds.height(), textPaint);
	}

	/**
	 * Fills the icon area with the tint at the given alpha, then draws the icon with DST_IN, which
	 * keeps the fill only where the icon is opaque and so leaves a tinted silhouette.
	 */
	private void setupTargetBitmap(int alpha)
	{
		targetBitmap = Bitmap.createBitmap(getMeasuredWidth(),
				getMeasuredHeight(), Bitmap.Config.ARGB_4444);
		targetCanvas = new Canvas(targetBitmap);

		maskPaint = new Paint();
		maskPaint.setColor(iconColor);
		maskPaint.setAntiAlias(true);
		maskPaint.setDither(true);
		maskPaint.setAlpha(alpha);

		targetCanvas.drawRect(iconRect, maskPaint);

		maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
		// Reset to 255 so only the icon's own alpha decides which part of the fill survives.
		maskPaint.setAlpha(255);
		targetCanvas.drawBitmap(icon, null, iconRect, maskPaint);
	}

	/**
	 * Wraps the superclass state with the fade fraction under two keys that onRestoreInstanceState
	 * reads back; any other state type goes to the superclass unchanged.
	 */
	@Override
	protected Parcelable onSaveInstanceState()
	{
		Bundle bundle = new Bundle();
		bundle.putParcelable("instance_state", super.onSaveInstanceState());
		bundle.putFloat("state_alpha", iconAlpha);
		return bundle;
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state)
	{
		if (state instanceof Bundle)
		{
			Bundle bundle = (Bundle) state;
			iconAlpha = bundle.getFloat("state_alpha");
			super.onRestoreInstanceState(bundle.getParcelable("instance_state"));
		}
		else
		{
			super.onRestoreInstanceState(state);
		}

	}

	/**
	 * Before the first measure iconRect is null, so no redraw is requested; the first draw picks
	 * up the new bitmap.
	 */
	public void setIcon(int resId)
	{
		icon = BitmapFactory.decodeResource(getResources(), resId);
		if (iconRect != null)
		{
			refresh();
		}
	}

	public void setIcon(Bitmap icon)
	{
		this.icon = icon;
		if (iconRect != null)
		{
			refresh();
		}
	}

	public void setIconAlpha(float alpha)
	{
		this.iconAlpha = alpha;
		refresh();
	}

	/**
	 * invalidate belongs on the main thread, so other threads use postInvalidate.
	 */
	private void refresh()
	{
		if (Looper.getMainLooper() == Looper.myLooper())
		{
			invalidate();
		}
		else
		{
			postInvalidate();
		}
	}

	public void setIconColor(int color)
	{
		this.iconColor = color;
	}

}
