/*
 * Drives the automatic banner rotation for LifeFragment. Message 1 moves the gallery one position
 * forward and asks the fragment to schedule the next tick; other messages are ignored.
 */
package com.jalnevan.laborunion.home;

import android.os.Handler;
import android.os.Message;

final class LifeBannerHandler extends Handler {
    final LifeFragment fragment;

    LifeBannerHandler(LifeFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // Each tick selects the next gallery position and schedules the next tick, so the
                // loop runs until the pending messages are removed.
                if (fragment.bannerGallery != null) {
                    // The position only grows, from 4 to 5 and so on. The click listener's modulo
                    // maps positions past the list end back onto a banner.
                    fragment.bannerPosition = fragment.bannerGallery.getSelectedItemPosition() + 1;
                    fragment.bannerGallery.setSelection(fragment.bannerPosition);
                    fragment.scheduleBannerSwitch();
                }
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
