/*
 * Turns a drop-down pick into a new filter set for CouponFragment. It copies the three current
 * values and replaces the one for the menu that fired with the picked position. It then passes all
 * three to updateFilter.
 */
package com.jalnevan.laborunion.my;

import android.view.View;

import com.jalnevan.laborunion.view.dropdownmenu.DropDownMenuListener;

class FilterSelectedListener implements DropDownMenuListener {
    final CouponFragment couponFragment;

    FilterSelectedListener(CouponFragment couponFragment) {
        this.couponFragment = couponFragment;
    }

    @Override
    public void onItemSelected(View view, int position, int menuIndex) {
        int couponType = couponFragment.couponType;
        int couponStatus = couponFragment.couponStatus;
        int sortTime = couponFragment.sortTime;
        switch (menuIndex) {
            case 0:
                couponType = position;
                break;
            case 1:
                couponStatus = position;
                break;
            case 2:
                sortTime = position;
                break;
            // Any menu index outside 0 to 2 is ignored.
            default:
                return;
        }
        couponFragment.updateFilter(couponType, couponStatus, sortTime, menuIndex);
    }
}
