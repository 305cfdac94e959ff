/*
 * Finishes the bridge's activity when run, so JavaScript can close the page from the UI thread.
 */
package com.jalnevan.laborunion.core;

class ExitRunnable implements Runnable
{
    final WebJsBridge bridge;
    
    ExitRunnable(WebJsBridge bridge)
    {
        this.bridge = bridge;
    }
    
    public void run()
    {
        bridge.activity.finish();
    }
}
