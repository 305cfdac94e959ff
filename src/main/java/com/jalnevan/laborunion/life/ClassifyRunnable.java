package com.jalnevan.laborunion.life;

class ClassifyRunnable implements Runnable {
    final ClassifyActivity activity;

    ClassifyRunnable(ClassifyActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.refresh();
    }
}
