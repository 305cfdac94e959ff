/*
 * Listener for the add-to-cart fly animation: at the start it writes the cart count to the user
 * info, and at the end it hides the flying view and updates the cart badge.
 */
package com.jalnevan.laborunion.mall;

import android.view.View;
import android.view.animation.Animation;

class MallDetailsAnimationListener implements Animation.AnimationListener {
    final MallDetails details;
    final View view;
    MallDetailsAnimationListener(MallDetails details, View view) {
        this.details = details;
        this.view = view;
    }
    @Override
    public void onAnimationStart(Animation animation) {
        details.userInfo.setCommodityCount(details.cartCount);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The flying view is hidden before the badge changes, so the count appears only once the
        // animation has landed.
        view.setVisibility(View.GONE);
        details.updateCartBadge(details.cartCount);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
