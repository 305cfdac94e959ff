/*
 * Sets the activity's title view text when run; the bridge posts it so the view is changed on the
 * UI thread.
 */
package com.jalnevan.laborunion.core;

class SetTitleRunnable implements Runnable
{
    final WebJsBridge bridge;
    final String title;
    
    SetTitleRunnable(WebJsBridge bridge, String title)
    {
        this.bridge = bridge;
        this.title = title;
    }
    
    public void run()
    {
        bridge.activity.titleView.setText(title);
    }
}
