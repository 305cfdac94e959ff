/*
 * A three-row picker of integers from minValue to maxValue: every change goes through
 * setValueInternal, which clamps or wraps, refreshes the row texts through updateInputTextView and
 * tells the listener only when asked and the value changed. Row texts come from textOf:
 * displayedValues first, then a region name for the type, then the formatter, then the plain
 * number. onInterceptTouchEvent lets taps reach the row buttons but takes over a vertical drag
 * past the slop, after which onTouchEvent steps once per row height. Long-press repeats and the
 * soft-input start are posted runnables that dispatchTouchEvent removes when the gesture ends.
 */
package com.jalnevan.laborunion.view.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.accessibility.AccessibilityNodeProvider;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.jalnevan.laborunion.R;
import com.jalnevan.laborunion.bean.RegionBean;

import java.util.List;

/**
 * 标题：[数字选择器] <br>
 * Three rows: the previous value (decrement button), the current value (input text) between the
 * selection dividers, and the next value (increment button). A tap on a row or a vertical drag
 * steps the value; a long press on a row repeats the step. With a type set (1 province, 2 city,
 * 3 district) each value is shown as the name of that index in the region list.
 */
public class NumberPicker extends LinearLayout implements View.OnFocusChangeListener {

    /**
     * 省级类型
     */
    static final int TYPE_PROVINCE = 1;

    /**
     * 市级类型
     */
    static final int TYPE_CITY = 2;

    /**
     * 区县级类型
     */
    static final int TYPE_DISTRICT = 3;

    /**
     * It keeps no state, so this one instance serves every picker that asks for
     * getTwoDigitFormatter.
     */
    private static final Formatter TWO_DIGIT_FORMATTER = new TwoDigitFormatter();

    /**
     * 当前值显示控件
     */
    EditText inputText;

    /**
     * Kept inside the range by setValueInternal; setMinValue and setMaxValue pull it in when a
     * bound moves past it. Starts at 0, like both bounds.
     */
    int value;

    int minValue;

    int maxValue;

    /**
     * True only if set while maxValue exceeded minValue; see setWrapSelectorWheel.
     */
    boolean wrapSelectorWheel;

    /**
     * Texts shown in place of the values, indexed from minValue; null shows formatted numbers.
     */
    String[] displayedValues;

    /**
     * Pixel edges of the middle row, recorded in onLayout and read by onDraw to place the two
     * divider bars.
     */
    int topSelectionDividerTop;

    int bottomSelectionDividerBottom;

    /**
     * Thickness of each divider bar: 1dp converted to pixels in the constructor.
     */
    int selectionDividerHeight;

    /**
     * 长按时连续变化的间隔
     */
    long longPressUpdateInterval = 300;

    /**
     * Set once the soft input has opened from a long press, so the rest of that gesture does not
     * scroll.
     */
    boolean ignoreMoveEvents;

    private Button decrementButton;

    private Button incrementButton;

    private OnValueChangedListener onValueChangeListener;

    private Formatter formatter;

    private int type;

    private List<RegionBean> provinces;

    private List<RegionBean> cities;

    private List<RegionBean> districts;

    /**
     * Created on the first long-press repeat and reused, so removeCallbacks finds the instance
     * that was posted.
     */
    private RepeatRunnable repeatRunnable;

    /**
     * Created on the first touch-down on the middle row and reused; removed on up, cancel or when
     * a drag starts.
     */
    private PickerStartRunnable startRunnable;

    private PickerAccessibilityProvider accessibilityProvider;

    private final Paint dividerPaint = new Paint();

    /**
     * Distance in pixels a finger must move vertically before a gesture counts as a drag.
     */
    private final int touchSlop;

    /**
     * Height of each of the three rows, 40dp in pixels; dragging one row height steps the value
     * once.
     */
    private final int itemHeight;

    /**
     * Y of the last touch, or of the last whole-row step during a drag, so leftover movement
     * carries over to the next step.
     */
    private float lastTouchY;

    /**
     * True once a gesture has moved past the touch slop; reset on down and on up or cancel.
     */
    private boolean dragging;

    public NumberPicker(Context context) {
        this(context, null);
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // LinearLayout skips onDraw by default, and the divider bars are drawn there.
        setWillNotDraw(false);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
            getResources().getDisplayMetrics());
        selectionDividerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
            getResources().getDisplayMetrics());
        dividerPaint.setColor(getResources().getColor(R.color.view_picker_divider));

        ArrowClickListener clickListener = new ArrowClickListener(this);
        ArrowLongClickListener longClickListener = new ArrowLongClickListener(this);

        decrementButton = createRow(context, R.id.decrement);
        decrementButton.setOnClickListener(clickListener);
        decrementButton.setOnLongClickListener(longClickListener);

        inputText = new EditText(context);
        inputText.setId(R.id.numberpicker_input);
        inputText.setGravity(Gravity.CENTER);
        inputText.setSingleLine(true);
        inputText.setBackgroundDrawable(null);
        inputText.setPadding(0, 0, 0, 0);
        inputText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        inputText.setTextColor(Color.BLACK);
        inputText.setTypeface(Typeface.DEFAULT_BOLD);
        inputText.setInputType(InputType.TYPE_CLASS_TEXT);
        // Not focusable until showSoftInput, so a plain tap on the middle row does not open the
        // keyboard.
        inputText.setFocusable(false);
        // Typed text is read back in onFocusChange when the input loses focus.
        inputText.setOnFocusChangeListener(this);
        addView(inputText, new LayoutParams(LayoutParams.MATCH_PARENT, itemHeight));

        incrementButton = createRow(context, R.id.increment);
        incrementButton.setOnClickListener(clickListener);
        incrementButton.setOnLongClickListener(longClickListener);

        // Fills the rows for the start value 0 in the range 0..0, which leaves both button rows
        // blank.
        updateInputTextView();
    }

    /**
     * Adds the row as the next child, so call order sets the vertical order: decrement on top,
     * input in the middle, increment at the bottom.
     */
    private Button createRow(Context context, int id) {
        Button row = new Button(context);
        row.setId(id);
        row.setBackgroundDrawable(null);
        row.setGravity(Gravity.CENTER);
        row.setSingleLine(true);
        row.setPadding(0, 0, 0, 0);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        row.setTextColor(Color.GRAY);
        row.setAllCaps(false);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, itemHeight));
        return row;
    }

    /**
     * A formatter that shows two digits, padding with a zero.
     */
    public static Formatter getTwoDigitFormatter() {
        return TWO_DIGIT_FORMATTER;
    }

    public void setOnValueChangedListener(OnValueChangedListener onValueChangedListener) {
        this.onValueChangeListener = onValueChangedListener;
    }

    public void setFormatter(Formatter formatter) {
        // Passing null later makes formatNumber fall back to String.valueOf.
        if (formatter == this.formatter) {
            return;
        }
        this.formatter = formatter;
        updateInputTextView();
    }

    /**
     * Sets the value without telling the listener. Out of range values are clamped, or wrapped
     * when the wheel wraps.
     */
    public void setValue(int value) {
        setValueInternal(value, false);
    }

    public int getValue() {
        return value;
    }

    public int getMinValue() {
        return minValue;
    }

    public int getMaxValue() {
        return maxValue;
    }

    public void setMinValue(int minValue) {
        if (this.minValue == minValue) {
            return;
        }
        // Rejects negatives before storing, so a bad call leaves the bounds unchanged. Raising the
        // minimum above the value moves the value up without telling the listener, e.g. value 3
        // and setMinValue(5) give 5.
        if (minValue < 0) {
            throw new IllegalArgumentException("minValue must be >= 0");
        }
        this.minValue = minValue;
        if (this.minValue > value) {
            value = this.minValue;
        }
        updateInputTextView();
    }

    public void setMaxValue(int maxValue) {
        if (this.maxValue == maxValue) {
            return;
        }
        // Lowering the maximum below the value pulls it down without telling the listener, e.g.
        // value 12 and setMaxValue(9) give 9.
        if (maxValue < 0) {
            throw new IllegalArgumentException("maxValue must be >= 0");
        }
        this.maxValue = maxValue;
        if (this.maxValue < value) {
            value = this.maxValue;
        }
        updateInputTextView();
    }

    public boolean getWrapSelectorWheel() {
        return wrapSelectorWheel;
    }

    /**
     * Wrapping only takes effect when there is more than one value.
     */
    public void setWrapSelectorWheel(boolean wrapSelectorWheel) {
        // Evaluated once, at this call: with the default range 0..0 the flag stays false, so set
        // the range before turning wrapping on.
        this.wrapSelectorWheel = wrapSelectorWheel && maxValue > minValue;
        updateInputTextView();
    }

    /**
     * 设置显示类型：1 省，2 市，3 区县
     */
    public void setType(int type) {
        // Any type other than 1, 2 or 3 makes regionsOfType return null, and the rows show
        // numbers.
        this.type = type;
        updateInputTextView();
    }

    public void setProvince(List<RegionBean> provinces) {
        this.provinces = provinces;
        updateInputTextView();
    }

    public void setCity(List<RegionBean> cities) {
        this.cities = cities;
        updateInputTextView();
    }

    public void setDistrict(List<RegionBean> districts) {
        this.districts = districts;
        updateInputTextView();
    }

    /**
     * The region list the current type shows, or null for plain numbers.
     */
    private List<RegionBean> regionsOfType() {
        switch (type) {
            case TYPE_PROVINCE:
                return provinces;
            case TYPE_CITY:
                return cities;
            case TYPE_DISTRICT:
                return districts;
            default:
                return null;
        }
    }

    /**
     * The text of a value: a region name when a region list is shown, else the formatter's text.
     */
    String formatNumber(int value) {
        List<RegionBean> regions = regionsOfType();
        // When a region list is shown the formatter is ignored; an index outside the list gives an
        // empty row, e.g. a list of 3 with value 3 shows nothing.
        if (regions != null) {
            return value >= 0 && value < regions.size() ? regions.get(value).getName() : "";
        }
        return formatter != null ? formatter.format(value) : String.valueOf(value);
    }

    private String textOf(int value) {
        // displayedValues is read at value - minValue, so it needs one entry for each value from
        // minValue to maxValue; e.g. min 1 and value 3 read index 2.
        return displayedValues == null ? formatNumber(value) : displayedValues[value - minValue];
    }

    /**
     * Maps an index outside min..max back into the range, going round the wheel.
     */
    int getWrappedSelectorIndex(int selectorIndex) {
        // Adding range after the first remainder turns Java's negative remainder positive. Example
        // 0..9: -1 gives ((-1 % 10) + 10) % 10 = 9, and 10 gives 0. Needs maxValue >= minValue,
        // else range is zero or negative.
        int range = maxValue - minValue + 1;
        return minValue + ((selectorIndex - minValue) % range + range) % range;
    }

    private void setValueInternal(int current, boolean notifyChange) {
        // Example 1..12 without wrapping: 0 becomes 1 and 13 becomes 12; with wrapping, 13 becomes
        // 1 and 0 becomes 12.
        if (wrapSelectorWheel) {
            current = getWrappedSelectorIndex(current);
        }
        else {
            current = Math.max(current, minValue);
            current = Math.min(current, maxValue);
        }
        // The old value is kept for the listener; a clamped step at an end leaves previous equal
        // to current, so no call is made.
        int previous = value;
        value = current;
        updateInputTextView();
        if (notifyChange && previous != current && onValueChangeListener != null) {
            onValueChangeListener.onValueChanged(this, previous, current);
        }
        invalidate();
    }

    /**
     * Steps the value by one and tells the listener. At an end of a wheel that does not wrap,
     * nothing changes.
     */
    void changeValueByOne(boolean increment) {
        setValueInternal(increment ? value + 1 : value - 1, true);
    }

    /**
     * Starts stepping by one every longPressUpdateInterval after the given delay, until the touch
     * ends.
     */
    void postChangeValueByOne(boolean increment, long delayMillis) {
        // One runnable per picker: a new long press cancels the pending post and only changes its
        // direction, so a second chain does not start alongside the first.
        if (repeatRunnable == null) {
            repeatRunnable = new RepeatRunnable(this);
        }
        else {
            removeCallbacks(repeatRunnable);
        }
        repeatRunnable.setForward(increment);
        postDelayed(repeatRunnable, delayMillis);
    }

    void showSoftInput() {
        InputMethodManager inputMethodManager = (InputMethodManager) getContext()
            .getSystemService(Context.INPUT_METHOD_SERVICE);
        // The input starts unfocusable and requestFocus does nothing on a view that cannot take
        // focus, so focusability is switched on first.
        inputText.setFocusable(true);
        inputText.setFocusableInTouchMode(true);
        inputText.requestFocus();
        // getSystemService may return null; then focus still moves but no keyboard is asked for.
        if (inputMethodManager != null) {
            inputMethodManager.showSoftInput(inputText, 0);
        }
    }

    void hideSoftInput() {
        InputMethodManager inputMethodManager = (InputMethodManager) getContext()
            .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides only while the keyboard is serving this input, so a keyboard opened for another
        // field stays open.
        if (inputMethodManager != null && inputMethodManager.isActive(inputText)) {
            inputMethodManager.hideSoftInputFromWindow(getWindowToken(), 0);
        }
    }

    /**
     * Typed text is taken when the input loses focus: a shown name selects its index, a number
     * selects that value; anything else restores the current text.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Gaining focus selects the whole text so that typing replaces it.
        if (hasFocus) {
            inputText.selectAll();
            return;
        }
        String typed = inputText.getText().toString().trim();
        // Shown texts are tried first, so a region name or padded text such as 05 selects its
        // value; the lowest matching value wins.
        for (int i = minValue; i <= maxValue; i++) {
            if (typed.equals(textOf(i))) {
                setValueInternal(i, true);
                return;
            }
        }
        try {
            // A number outside the range is clamped or wrapped by setValueInternal, e.g. 99 in
            // 1..12 becomes 12. Empty or non-numeric text throws, and the current text is put
            // back.
            setValueInternal(Integer.parseInt(typed), true);
        }
        catch (NumberFormatException e) {
            updateInputTextView();
        }
    }

    private void updateInputTextView() {
        if (inputText == null) {
            return;
        }
        inputText.setText(textOf(value));
        // A row without a neighbour is blank: at maxValue without wrapping the increment row shows
        // nothing, while with wrapping on 0..9 and value 9 it shows 0.
        decrementButton.setText(hasStep(false) ? textOf(step(false)) : "");
        incrementButton.setText(hasStep(true) ? textOf(step(true)) : "");
    }

    private boolean hasStep(boolean increment) {
        return wrapSelectorWheel || (increment ? value < maxValue : value > minValue);
    }

    private int step(boolean increment) {
        int next = increment ? value + 1 : value - 1;
        return wrapSelectorWheel ? getWrappedSelectorIndex(next) : next;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Divider positions follow the middle row's edges and are re-read on every layout, so they
        // track size changes.
        topSelectionDividerTop = inputText.getTop();
        bottomSelectionDividerBottom = inputText.getBottom();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The top bar lies just inside the middle row's top edge and the bottom bar just inside
        // its bottom edge, each selectionDividerHeight tall.
        canvas.drawRect(0, topSelectionDividerTop, getWidth(),
            topSelectionDividerTop + selectionDividerHeight, dividerPaint);
        canvas.drawRect(0, bottomSelectionDividerBottom - selectionDividerHeight, getWidth(),
            bottomSelectionDividerBottom, dividerPaint);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // Done here rather than in onTouchEvent because a row button may consume the up event, and
        // the picker's own onTouchEvent then never sees it.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Ends a long-press repeat and a pending soft-input start.
            if (repeatRunnable != null) {
                removeCallbacks(repeatRunnable);
            }
            if (startRunnable != null) {
                removeCallbacks(startRunnable);
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // A disabled picker never takes over a gesture, so drags do not step the value.
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Down is not intercepted so the row buttons still get taps and long presses; the
                // per-gesture state is reset here.
                lastTouchY = event.getY();
                dragging = false;
                ignoreMoveEvents = false;
                // A long press on the current value opens the soft input.
                if (event.getY() >= inputText.getTop() && event.getY() < inputText.getBottom()) {
                    if (startRunnable == null) {
                        startRunnable = new PickerStartRunnable(this);
                    }
                    postDelayed(startRunnable, ViewConfiguration.getLongPressTimeout());
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                // A vertical move past the slop turns the gesture into a drag: pending long-press
                // work is dropped, lastTouchY restarts here, and returning true sends the rest of
                // the gesture to onTouchEvent.
                if (!ignoreMoveEvents && Math.abs(event.getY() - lastTouchY) > touchSlop) {
                    dragging = true;
                    if (startRunnable != null) {
                        removeCallbacks(startRunnable);
                    }
                    if (repeatRunnable != null) {
                        removeCallbacks(repeatRunnable);
                    }
                    lastTouchY = event.getY();
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    /**
     * Dragging down by one row shows the previous value, dragging up the next one.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getY();
                // Down reaches here only when no child took it; returning true keeps the later
                // events of the gesture coming.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moves are swallowed after the soft input opened, so the value does not scroll
                // under the keyboard.
                if (ignoreMoveEvents) {
                    return true;
                }
                float dy = event.getY() - lastTouchY;
                if (!dragging && Math.abs(dy) > touchSlop) {
                    dragging = true;
                }
                // Steps once per whole row dragged and keeps the remainder. Example: itemHeight
                // 80px and dy -170 give two increments, lastTouchY moves up 160, and -10 is left
                // for the next move. Dragging up (dy < 0) increments.
                while (dragging && Math.abs(dy) >= itemHeight) {
                    changeValueByOne(dy < 0);
                    lastTouchY += dy < 0 ? -itemHeight : itemHeight;
                    dy = event.getY() - lastTouchY;
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return true;
            default:
                return true;
        }
    }

    @Override
    public AccessibilityNodeProvider getAccessibilityNodeProvider() {
        // Created on the first request and reused, so the accessibility framework deals with one
        // provider per picker.
        if (accessibilityProvider == null) {
            accessibilityProvider = new PickerAccessibilityProvider(this);
        }
        return accessibilityProvider;
    }

    /**
     * 两位数字格式
     */
    private static final class TwoDigitFormatter implements Formatter {

        @Override
        public String format(int value) {
            // Locale.US keeps ASCII digits whatever the device locale; 5 gives 05, 123 stays 123,
            // and -5 stays -5.
            return String.format(java.util.Locale.US, "%02d", value);
        }
    }
}
