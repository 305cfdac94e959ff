/*
 * Runs the banner auto-scroll: each message of type 1 moves the fragment's gallery one item
 * forward and asks the fragment to queue the next message, so the slides keep advancing until the
 * fragment's queued messages are removed.
 */
package com.jalnevan.laborunion.home;

import android.os.Handler;
import android.os.Message;

class BannerHandler extends Handler
{

    @Override
    public void handleMessage(Message message)
    {
        switch(message.what)
        {
            case 1:
                if(fragment.gallery != null)
                {
                    // The next position is one past the gallery's current selection, and the
                    // selection listener reduces positions modulo the list size.
                    fragment.currentPosition = 1 + fragment.gallery.getSelectedItemPosition();
                    fragment.gallery.setSelection(fragment.currentPosition);
                    fragment.scheduleNextSlide();
                }
                break;
            default:
                break;
        }
        super.handleMessage(message);
    }
    final BannerFragment fragment;

    BannerHandler(BannerFragment bannerfragment)
    {
        fragment = bannerfragment;
    }
}
