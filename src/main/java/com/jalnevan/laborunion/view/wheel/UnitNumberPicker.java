/*
 * Extends NumberPicker to draw a fixed unit label taken from layout attributes, placed at
 * two-thirds of the width and centred vertically. The attribute constructor builds the paint and
 * posts a runnable that computes the label position later, and onDraw paints the label after the
 * wheel. The single-argument constructor reads no attributes, so text stays null and no label is
 * drawn.
 */
package com.jalnevan.laborunion.view.wheel;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.jalnevan.laborunion.R;

/**
 * 标题：[可以显示单位的面板] <br>
 */
public class UnitNumberPicker  extends NumberPicker {

    /**
     * 显示文字的画笔
     */
    Paint paint;

    /**
     * 显示的文字
     */
    String text;

    /**
     * 显示的X坐标
     */
    int textX;

    /**
     * 显示的Y坐标
     */
    int textY;

    /**
     * Constructor.
     *
     * @param context The application context.
     */
    public UnitNumberPicker(Context context) {
        super(context);
    }

    /**
     * Constructor.
     *
     * @param context The application context.
     * @param attrs The layout attributes.
     */
    public UnitNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    /**
     * 读取布局文件中的属性信息
     */
    private void readAttributes(AttributeSet attrs) {

        if (attrs == null) {
            // Only the attribute constructor calls this, so this throws when that constructor is
            // given null attributes.
            throw new RuntimeException("DateNumberPicker只能从xml布局文件调用");
        }
        TypedArray typeArr = getContext().obtainStyledAttributes(attrs,
            R.styleable.UnitNumberPicker);

        // 读取文字信息
        text = typeArr.getString(R.styleable.UnitNumberPicker_unitText);

        // 读取文字大小
        float textSize = typeArr.getDimension(R.styleable.UnitNumberPicker_unitTextSize, 28);
        // 读取文字颜色
        int textColor = typeArr.getColor(R.styleable.UnitNumberPicker_unitTextColor, Color.GRAY);

        // 释放资源
        typeArr.recycle();

        Paint paint = new Paint();
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        paint.setAntiAlias(true);

        this.paint = paint;

        // 在UI线程里运行，计算上下文的位置信息，以便于绘制
        post(new Runnable() {

            // Bounds are read in a posted runnable rather than in the constructor, where they are
            // not yet set. textX is two-thirds of the width, so a 360-pixel view gives 240.
            @Override
            public void run() {
                // 计算X坐标
                textX = (getRight() - getLeft()) * 2 / 3;

                // 计算Y坐标
                Paint.FontMetrics fontMetrics = paint.getFontMetrics();
                float fontHeight = fontMetrics.bottom - fontMetrics.top;
                // Centres the text box and converts it to a baseline. With height 120, font top
                // -28 and bottom 8, the font height is 36, so textY = (120 - 36) / 2 + 28 = 70.
                textY = (int) ((getBottom() - getTop() - fontHeight) / 2.0F - fontMetrics.top);

            }
        });

    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (canvas == null) {
            return;
        }
        // The wheel is drawn first so the unit label lands on top of it.
        super.onDraw(canvas);
        if (!TextUtils.isEmpty(text)) {
            canvas.drawText(text, textX, textY, paint);
        }
    }

}
