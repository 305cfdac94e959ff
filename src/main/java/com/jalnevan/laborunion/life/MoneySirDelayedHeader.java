package com.jalnevan.laborunion.life;

class MoneySirDelayedHeader implements Runnable {
    final MoneySirFragment fragment;

    MoneySirDelayedHeader(MoneySirFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.refreshLayout.autoRefresh();
    }
}
