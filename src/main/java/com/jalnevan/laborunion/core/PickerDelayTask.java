/*
 * Shows the activity's photo picker dialog when run; addUpload posts it with a 10 ms delay.
 */
package com.jalnevan.laborunion.core;

class PickerDelayTask implements Runnable {

    final WebViewActivity activity;

    PickerDelayTask(WebViewActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.photoPicker.show();
    }
}
