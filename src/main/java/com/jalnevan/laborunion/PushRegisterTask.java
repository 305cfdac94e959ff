/*
 * Runnable started from MainActivity.onCreate that tags the push agent with the stored union id.
 * Any failure is printed and ignored.
 */
package com.jalnevan.laborunion;

class PushRegisterTask implements Runnable {

    final MainActivity activity;

    PushRegisterTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            this.activity.pushAgent.getTagManager().add(this.activity.settings.getUnionId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
