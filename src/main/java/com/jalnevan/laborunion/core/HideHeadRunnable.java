/*
 * Hides the activity's header layout with GONE, so it takes no space; the bridge posts it to the
 * web view's UI thread.
 */
package com.jalnevan.laborunion.core;

import android.view.View;

import com.jalnevan.laborunion.R;

class HideHeadRunnable implements Runnable
{
    final WebJsBridge bridge;
    
    HideHeadRunnable(WebJsBridge bridge)
    {
        this.bridge = bridge;
    }
    
    public void run()
    {
        bridge.activity.findViewById(R.id.com_header_layout).setVisibility(View.GONE);
    }
}
