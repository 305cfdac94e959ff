/*
 * Presents the picker to accessibility services as a root node with up to three virtual children:
 * the value above the selection, the input text field, and the value below. Node creation, text
 * search and actions all switch on the virtual id, where View.NO_ID stands for the picker itself.
 * The single focusedVirtualId field records which node holds accessibility focus, so each node
 * offers either focus or clear-focus. Focus changes send events and redraw only the affected
 * strip. Clicks and scroll actions move the value by one through the picker's changeValueByOne.
 */
package com.jalnevan.laborunion.view.wheel;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;
import android.widget.Button;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * <p>
 * Class for providing virtual view hierarchy of the picker.
 * </p>
 * <p>
 * Picker hierarchy:
 * <ul>
 * <li>Parent (NumberPicker)
 * <ul>
 * <li>Previous virtual view (Button)</li>
 * <li>Input text (EditText)</li>
 * <li>Next virtual view (Button)</li>
 * </ul>
 * </li>
 * </ul>
 * </p>
 */
class PickerAccessibilityProvider extends AccessibilityNodeProvider {

    /**
     * 虚拟ID,用于区分结点<br>
     * ID在本类中私有
     */
    private static final int VIRTUAL_VIEW_ID_PREVIOUS = 3;

    /**
     * 虚拟ID,用于区分结点<br>
     * ID在本类中私有
     */
    private static final int VIRTUAL_VIEW_ID_INPUT = 2;

    /**
     * 虚拟ID,用于区分结点<br>
     * ID在本类中私有
     */
    private static final int VIRTUAL_VIEW_ID_NEXT = 1;

    /**
     * host component
     */
    final NumberPicker picker;

    /**
     * 用于快速创建text node info。
     */
    private final Rect boundsRect = new Rect();

    /**
     * 用于快速创建text node info。
     */
    private final int[] locationOnScreen = new int[2];

    /**
     * ID of focused view
     */
    private int focusedVirtualId = Integer.MIN_VALUE;

    /**
     * Constructor.
     *
     * @param picker Host picker.
     */
    PickerAccessibilityProvider(NumberPicker picker) {
        this.picker = picker;
    }

    @Override
    public AccessibilityNodeInfo createAccessibilityNodeInfo(int virtualViewId) {
        switch (virtualViewId) {
            case View.NO_ID:
                // The root covers the picker's visible area in its own scrolled coordinates. The
                // scroll offsets give left and top, and right and bottom add the width and height.
                // For example, scroll (0, 40) on a 200x300 view gives (0, 40, 200, 340).
                return createRootNodeInfo(picker.getScrollX(),
                    picker.getScrollY(),
                    picker.getScrollX() + (picker.getRight() - picker.getLeft()),
                    picker.getScrollY() + (picker.getBottom() - picker.getTop()));
            case VIRTUAL_VIEW_ID_PREVIOUS:
                // The previous button runs from the top of the visible area down to the bottom
                // edge of the upper selection divider.
                return createButtonNodeInfo(VIRTUAL_VIEW_ID_PREVIOUS,
                    getPreviousText(),
                    picker.getScrollX(),
                    picker.getScrollY(),
                    picker.getScrollX() + (picker.getRight() - picker.getLeft()),
                    picker.topSelectionDividerTop + picker.selectionDividerHeight);
            case VIRTUAL_VIEW_ID_INPUT:
                return createPickerNodeInfo();
            case VIRTUAL_VIEW_ID_NEXT:
                // The next button runs from the top edge of the lower selection divider down to
                // the bottom of the visible area.
                return createButtonNodeInfo(VIRTUAL_VIEW_ID_NEXT,
                    getNextText(),
                    picker.getScrollX(),
                    picker.bottomSelectionDividerBottom - picker.selectionDividerHeight,
                    picker.getScrollX() + (picker.getRight() - picker.getLeft()),
                    picker.getScrollY() + (picker.getBottom() - picker.getTop()));
        }
        // Ids other than the root and the three virtual children go to the base provider.
        return super.createAccessibilityNodeInfo(virtualViewId);
    }

    @Override
    public List<AccessibilityNodeInfo> findAccessibilityNodeInfosByText(String searched,
        int virtualViewId) {
        // An empty query matches nothing. Otherwise matching is a case-insensitive substring test,
        // and the query is lower-cased once here and reused for every child.
        if (TextUtils.isEmpty(searched)) {
            return Collections.emptyList();
        }
        String searchedLowerCase = searched.toLowerCase();
        List<AccessibilityNodeInfo> result = new ArrayList<AccessibilityNodeInfo>();
        switch (virtualViewId) {
            // A search from the root checks all three children in the order previous, input, next,
            // and collects every match.
            case View.NO_ID:
                addNodesByText(searchedLowerCase, VIRTUAL_VIEW_ID_PREVIOUS, result);
                addNodesByText(searchedLowerCase, VIRTUAL_VIEW_ID_INPUT, result);
                addNodesByText(searchedLowerCase, VIRTUAL_VIEW_ID_NEXT, result);
                return result;
            case VIRTUAL_VIEW_ID_PREVIOUS:
            case VIRTUAL_VIEW_ID_INPUT:
            case VIRTUAL_VIEW_ID_NEXT:
                addNodesByText(searchedLowerCase, virtualViewId, result);
                return result;
        }
        return super.findAccessibilityNodeInfosByText(searched, virtualViewId);
    }

    @Override
    public boolean performAction(int virtualViewId, int action, Bundle arguments) {
        switch (virtualViewId) {
            case View.NO_ID:
                switch (action) {
                    case AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS:
                        // Root accessibility focus is granted only when another node holds it, and
                        // is then forwarded to the picker view itself. focusedVirtualId starts at
                        // Integer.MIN_VALUE, which equals none of the four ids, so the first
                        // request always succeeds.
                        if (focusedVirtualId != virtualViewId) {
                            focusedVirtualId = virtualViewId;
                            picker.performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS,
                                null);
                            return true;
                        }
                        return false;
                    case AccessibilityNodeInfo.ACTION_CLEAR_ACCESSIBILITY_FOCUS:
                        if (focusedVirtualId == virtualViewId) {
                            focusedVirtualId = Integer.MIN_VALUE;
                            picker.performAccessibilityAction(AccessibilityNodeInfo.ACTION_CLEAR_ACCESSIBILITY_FOCUS,
                                null);
                            return true;
                        }
                        return false;
                    case AccessibilityNodeInfo.ACTION_SCROLL_FORWARD:
                        // Forward scroll is allowed while wrapping or while below the maximum. For
                        // example, with min 0, max 9 and value 9 and no wrapping, it returns false
                        // and the value stays at 9.
                        if (picker.isEnabled()
                            && (picker.getWrapSelectorWheel() || picker.getValue() < picker.getMaxValue())) {
                            picker.changeValueByOne(true);
                            return true;
                        }
                        return false;
                    case AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD:
                        if (picker.isEnabled()
                            && (picker.getWrapSelectorWheel() || picker.getValue() > picker.getMinValue())) {
                            picker.changeValueByOne(false);
                            return true;
                        }
                        return false;
                }
                return super.performAction(virtualViewId, action, arguments);
            case VIRTUAL_VIEW_ID_PREVIOUS:
                switch (action) {
                    case AccessibilityNodeInfo.ACTION_CLICK:
                        if (picker.isEnabled()) {
                            // On the previous id the comparison with VIRTUAL_VIEW_ID_NEXT is
                            // false, so a click steps the value down by one.
                            picker.changeValueByOne(virtualViewId == VIRTUAL_VIEW_ID_NEXT);
                            sendEventFor(virtualViewId, AccessibilityEvent.TYPE_VIEW_CLICKED);
                            return true;
                        }
                        return false;
                    case AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS:
                        if (focusedVirtualId != virtualViewId) {
                            focusedVirtualId = virtualViewId;
                            sendEventFor(virtualViewId,
                                AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
                            // Only the strip above the top selection divider is redrawn, because
                            // that is where the previous value is drawn.
                            picker.invalidate(0,
                                0,
                                picker.getRight(),
                                picker.topSelectionDividerTop);
                            return true;
                        }
                        return false;
                    case AccessibilityNodeInfo.ACTION_CLEAR_ACCESSIBILITY_FOCUS:
                        if (focusedVirtualId == virtualViewId) {
                            focusedVirtualId = Integer.MIN_VALUE;
                            sendEventFor(virtualViewId,
                                AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUS_CLEARED);
                            picker.invalidate(0,
                                0,
                                picker.getRight(),
                                picker.topSelectionDividerTop);
                            return true;
                        }
                        return false;
                }
                // Other actions on the previous button report failure and do not reach the base
                // provider.
                return false;
            case VIRTUAL_VIEW_ID_INPUT:
                switch (action) {
                    // ACTION_FOCUS means input focus on the EditText. It is separate from the
                    // accessibility focus tracked by focusedVirtualId further down.
                    case AccessibilityNodeInfo.ACTION_FOCUS:
                        if (picker.isEnabled() && !picker.inputText.isFocused()) {
                            return picker.inputText.requestFocus();
                        }
                        return false;
                    case AccessibilityNodeInfo.ACTION_CLEAR_FOCUS:
                        if (picker.isEnabled() && picker.inputText.isFocused()) {
                            picker.inputText.clearFocus();
                            return true;
                        }
                        return false;
                    case AccessibilityNodeInfo.ACTION_CLICK: {
                        if (picker.isEnabled()) {
                            // A click on the input node opens the soft keyboard instead of
                            // stepping the value.
                            picker.showSoftInput();
                            return true;
                        }
                        return false;
                    }
                    case AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS: {
                        if (focusedVirtualId != virtualViewId) {
                            // Accessibility focus on the input sends a focused event sourced to
                            // the input id and redraws only the EditText, not the whole picker.
                            focusedVirtualId = virtualViewId;
                            sendEventFor(virtualViewId,
                                AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
                            picker.inputText.invalidate();
                            return true;
                        }
                    }
                        return false;
                    case AccessibilityNodeInfo.ACTION_CLEAR_ACCESSIBILITY_FOCUS: {
                        if (focusedVirtualId == virtualViewId) {
                            focusedVirtualId = Integer.MIN_VALUE;
                            sendEventFor(virtualViewId,
                                AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUS_CLEARED);
                            picker.inputText.invalidate();
                            return true;
                        }
                    }
                        return false;
                }
                // Any other action on the input node is handed to the EditText itself.
                return picker.inputText.performAccessibilityAction(action, arguments);
            case VIRTUAL_VIEW_ID_NEXT: {
                switch (action) {
                    case AccessibilityNodeInfo.ACTION_CLICK: {
                        if (picker.isEnabled()) {
                            // Here the comparison is true, so a click steps the value up by one.
                            picker.changeValueByOne(virtualViewId == VIRTUAL_VIEW_ID_NEXT);
                            sendEventFor(virtualViewId, AccessibilityEvent.TYPE_VIEW_CLICKED);
                            return true;
                        }
                    }
                        return false;
                    case AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS: {
                        if (focusedVirtualId != virtualViewId) {
                            focusedVirtualId = virtualViewId;
                            sendEventFor(virtualViewId,
                                AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
                            // Only the strip from the bottom selection divider to the bottom of
                            // the view is redrawn, because that is where the next value is drawn.
                            picker.invalidate(0,
                                picker.bottomSelectionDividerBottom,
                                picker.getRight(),
                                picker.getBottom());
                            return true;
                        }
                    }
                        return false;
                    case AccessibilityNodeInfo.ACTION_CLEAR_ACCESSIBILITY_FOCUS: {
                        if (focusedVirtualId == virtualViewId) {
                            focusedVirtualId = Integer.MIN_VALUE;
                            sendEventFor(virtualViewId,
                                AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUS_CLEARED);
                            picker.invalidate(0,
                                picker.bottomSelectionDividerBottom,
                                picker.getRight() ,
                                picker.getBottom() );
                            return true;
                        }
                    }
                        return false;
                }
                return false;
            }
        }
        // Reached only for ids outside the four handled ones.
        return super.performAction(virtualViewId, action, arguments);
    }

    /**
     * Creates an {@link AccessibilityNodeInfo} for the input text.
     *
     * @return The info.
     */
    private AccessibilityNodeInfo createPickerNodeInfo() {
        // Starts from the EditText's own node so its text and state carry over, then re-sources it
        // as the input virtual child of the picker.
        AccessibilityNodeInfo info = picker.inputText.createAccessibilityNodeInfo();
        info.setSource(picker, VIRTUAL_VIEW_ID_INPUT);
        // Exactly one of the two focus actions is added, depending on whether the input currently
        // holds accessibility focus.
        if (focusedVirtualId != VIRTUAL_VIEW_ID_INPUT) {
            info.addAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS);
        }
        if (focusedVirtualId == VIRTUAL_VIEW_ID_INPUT) {
            info.addAction(AccessibilityNodeInfo.ACTION_CLEAR_ACCESSIBILITY_FOCUS);
        }
        return info;
    }

    /**
     * Creates an {@link AccessibilityNodeInfo} for the picker.
     *
     * @param left The left bound.
     * @param top The top bound.
     * @param right The right bound.
     * @param bottom The bottom bound.
     *
     * @return The info.
     */
    private AccessibilityNodeInfo createRootNodeInfo(int left, int top, int right, int bottom) {
        AccessibilityNodeInfo info = AccessibilityNodeInfo.obtain();
        info.setClassName(NumberPicker.class.getName());
        info.setPackageName(picker.getContext().getPackageName());
        info.setSource(picker);
        // Previous and next children are listed only when a step in that direction is possible. At
        // the minimum without wrapping, for example, the root has just the input and next
        // children.
        if (hasPrevious()) {
            info.addChild(picker, VIRTUAL_VIEW_ID_PREVIOUS);
        }
        info.addChild(picker, VIRTUAL_VIEW_ID_INPUT);
        if (hasNext()) {
            info.addChild(picker, VIRTUAL_VIEW_ID_NEXT);
        }

        View parentForAccessibility = (View)picker.getParentForAccessibility();
        info.setParent(parentForAccessibility);
        info.setEnabled(picker.isEnabled());
        info.setScrollable(true);
        // boundsRect is shared by every node built here. The parent-relative rect is set first,
        // then shifted by the picker's screen position for the screen bounds. For example, (0, 40,
        // 200, 340) with the picker at screen (10, 100) becomes (10, 140, 210, 440).
        Rect boundsInParent = boundsRect;
        boundsInParent.set(left, top, right, bottom);
        info.setBoundsInParent(boundsInParent);
        picker.getLocationOnScreen(locationOnScreen);
        boundsInParent.offset(locationOnScreen[0], locationOnScreen[1]);
        info.setBoundsInScreen(boundsInParent);
        // The focus actions follow the same either-or rule as the virtual nodes, keyed on
        // View.NO_ID.
        if (focusedVirtualId != View.NO_ID) {
            info.addAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS);
        }
        if (focusedVirtualId == View.NO_ID) {
            info.addAction(AccessibilityNodeInfo.ACTION_CLEAR_ACCESSIBILITY_FOCUS);
        }
        // These checks repeat the scroll conditions in performAction, so the scroll actions are
        // offered exactly when performing them would change the value.
        if (picker.isEnabled()) {
            if (picker.getWrapSelectorWheel() || picker.getValue() < picker.getMaxValue()) {
                info.addAction(AccessibilityNodeInfo.ACTION_SCROLL_FORWARD);
            }
            if (picker.getWrapSelectorWheel() || picker.getValue() > picker.getMinValue()) {
                info.addAction(AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD);
            }
        }
        return info;
    }

    /**
     * Creates {@link AccessibilityNodeInfo} for a virtual button.
     *
     * @param virtualViewId The virtual view id.
     * @param text The text.
     * @param left The left bound.
     * @param top The top bound.
     * @param right The right bound.
     * @param bottom The bottom bound.
     *
     * @return The info.
     */
    private AccessibilityNodeInfo createButtonNodeInfo(int virtualViewId, String text, int left,
        int top, int right, int bottom) {
        AccessibilityNodeInfo info = AccessibilityNodeInfo.obtain();
        info.setClassName(Button.class.getName());
        info.setPackageName(picker.getContext().getPackageName());
        info.setSource(picker, virtualViewId);
        info.setParent(picker);
        info.setText(text);
        info.setClickable(true);
        info.setLongClickable(true);
        info.setEnabled(picker.isEnabled());
        Rect boundsInParent = boundsRect;
        boundsInParent.set(left, top, right, bottom);
        info.setBoundsInParent(boundsInParent);
        // The location array is the shared field too. Both builders overwrite it on each call
        // before reading it.
        int[] locationOnScreen = this.locationOnScreen;
        picker.getLocationOnScreen(locationOnScreen);

        boundsInParent.offset(locationOnScreen[0], locationOnScreen[1]);
        info.setBoundsInScreen(boundsInParent);

        if (focusedVirtualId != virtualViewId) {
            info.addAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS);
        }
        if (focusedVirtualId == virtualViewId) {
            info.addAction(AccessibilityNodeInfo.ACTION_CLEAR_ACCESSIBILITY_FOCUS);
        }
        // Click is offered only while the picker is enabled, which matches the enabled check in
        // performAction.
        if (picker.isEnabled()) {
            info.addAction(AccessibilityNodeInfo.ACTION_CLICK);
        }
        return info;
    }

    /**
     * Sends an accessibility event of the given type.If accessibility is
     * not enabled this method is a NOP.
     *
     * @param eventType The event type.
     */
    private void sendPickerEvent(int eventType) {
        AccessibilityManager accessibilityManager = (AccessibilityManager) picker.getContext()
            .getSystemService(Context.ACCESSIBILITY_SERVICE);
        // When accessibility is off, nothing is built or sent.
        if (!accessibilityManager.isEnabled()) {
            return;
        }
        AccessibilityEvent event = AccessibilityEvent.obtain(eventType);
        // The event is filled from the EditText and then re-sourced to the input virtual id, so
        // services see it as coming from the picker's input child.
        picker.inputText.onInitializeAccessibilityEvent(event);
        picker.inputText.onPopulateAccessibilityEvent(event);
        event.setSource(picker, VIRTUAL_VIEW_ID_INPUT);
        picker.requestSendAccessibilityEvent(picker, event);
    }

    /**
     * Sends an accessibility event of the given type for a virtual view.If
     * accessibility is not enabled this method is a NOP.
     *
     * @param virtualViewId The virtual view id.
     * @param eventType The event type.
     *
     * @param text The view text.
     */
    private void sendButtonEvent(int virtualViewId, int eventType, String text) {
        AccessibilityManager accessibilityManager = (AccessibilityManager) picker.getContext()
            .getSystemService(Context.ACCESSIBILITY_SERVICE);
        if (!accessibilityManager.isEnabled()) {
            return;
        }
        // A button event is built by hand with the neighbouring value's text, because no real view
        // exists to fill it in.
        AccessibilityEvent event = AccessibilityEvent.obtain(eventType);
        event.setClassName(Button.class.getName());
        event.setPackageName(picker.getContext().getPackageName());
        event.getText().add(text);
        event.setEnabled(picker.isEnabled());
        event.setSource(picker, virtualViewId);
        picker.requestSendAccessibilityEvent(picker, event);
    }

    /**
     * Adds nodes by text for a given virtual view.
     *
     * @param searchedLowerCase The lower case searched text.
     * @param virtualViewId The virtual view id.
     *
     * @param result The result to which to add.
     */
    private void addNodesByText(String searchedLowerCase, int virtualViewId,
        List<AccessibilityNodeInfo> result) {
        switch (virtualViewId) {
            case VIRTUAL_VIEW_ID_PREVIOUS: {
                String previousText = getPreviousText();
                if (!TextUtils.isEmpty(previousText)
                    && previousText.toString().toLowerCase().contains(searchedLowerCase)) {
                    // Reuses createAccessibilityNodeInfo, so a search result is the same node the
                    // provider returns for that id.
                    result.add(createAccessibilityNodeInfo(VIRTUAL_VIEW_ID_PREVIOUS));
                }
            }
                break;
            case VIRTUAL_VIEW_ID_INPUT: {
                CharSequence inputText = picker.inputText.getText();
                if (!TextUtils.isEmpty(inputText)
                    && inputText.toString().toLowerCase().contains(searchedLowerCase)) {
                    // Returns after the first match, so the input node appears at most once even
                    // when its content description also matches.
                    result.add(createAccessibilityNodeInfo(VIRTUAL_VIEW_ID_INPUT));
                    return;
                }
                CharSequence contentDesc = picker.inputText.getContentDescription();
                if (!TextUtils.isEmpty(contentDesc)
                    && contentDesc.toString().toLowerCase().contains(searchedLowerCase)) {
                    result.add(createAccessibilityNodeInfo(VIRTUAL_VIEW_ID_INPUT));
                }
            }
                break;
            case VIRTUAL_VIEW_ID_NEXT: {
                String nextText = getNextText();
                if (!TextUtils.isEmpty(nextText)
                    && nextText.toString().toLowerCase().contains(searchedLowerCase)) {
                    result.add(createAccessibilityNodeInfo(VIRTUAL_VIEW_ID_NEXT));
                }
            }
                break;
        }
    }

    /**
     * 
     * Gets whether the selector wheel can display less values.
     *
     * @return True if can move left.
     */
    private boolean hasPrevious() {
        // With wrapping there is always a previous value. Otherwise there is one only above the
        // minimum.
        return picker.getWrapSelectorWheel() || picker.getValue() > picker.getMinValue();
    }

    /**
     * Gets whether the selector wheel can display more values.
     *
     * @return True if can move right.
     */
    private boolean hasNext() {
        return picker.getWrapSelectorWheel() || picker.getValue() < picker.getMaxValue();
    }

    /**
     * Gets the text for the previous value in the selector wheel.
     *
     * @return The previous text.
     */
    private String getPreviousText() {
        // With wrapping, value minus one is mapped back into range by getWrappedSelectorIndex.
        // Without it, a result below min yields null. Displayed values are indexed from min: min 5
        // and value 7 give previous 6, which is displayedValues[1].
        int previousValue = picker.value - 1;
        if (picker.wrapSelectorWheel) {
            previousValue = picker.getWrappedSelectorIndex(previousValue);
        }
        if (previousValue >= picker.minValue) {
            return picker.displayedValues == null ? picker.formatNumber(previousValue)
                : picker.displayedValues[previousValue - picker.minValue];
        }
        return null;
    }

    /**
     * Gets the text for the next value in the selector wheel.
     *
     * @return The next text.
     */
    private String getNextText() {
        // Mirrors the previous text. Without wrapping, max 9 and value 9 give 10, which is above
        // max, so the result is null and the next button is left out.
        int nextValue = picker.value + 1;
        if (picker.wrapSelectorWheel) {
            nextValue = picker.getWrappedSelectorIndex(nextValue);
        }
        if (nextValue <= picker.maxValue) {
            return picker.displayedValues == null ? picker.formatNumber(nextValue)
                : picker.displayedValues[nextValue - picker.minValue];
        }
        return null;
    }

    /**
     * Sends an event for a virtual view.
     *
     * @param virtualViewId The virtual view id.
     * @param eventType The event type.
     */
    public void sendEventFor(int virtualViewId, int eventType) {
        // Button events are sent only when that neighbour exists, so an event never carries null
        // text. The input always sends.
        switch (virtualViewId) {
            case VIRTUAL_VIEW_ID_PREVIOUS:
                if (hasPrevious()) {
                    sendButtonEvent(virtualViewId, eventType, getPreviousText());
                }
                break;
            case VIRTUAL_VIEW_ID_INPUT:
                sendPickerEvent(eventType);
                break;
            case VIRTUAL_VIEW_ID_NEXT:
                if (hasNext()) {
                    sendButtonEvent(virtualViewId, eventType, getNextText());
                }
                break;
        }
    }
}
