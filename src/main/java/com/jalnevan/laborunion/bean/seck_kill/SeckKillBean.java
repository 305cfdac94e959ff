/*
 * Serializable data holder pairing a long time value with a list of SeckKillListBean groups; it
 * has plain accessors with no checks, so the list stays null until setProductGroup is called.
 */
package com.jalnevan.laborunion.bean.seck_kill;

import java.io.Serializable;
import java.util.List;

/**
 * 秒杀Bean
 */

public class SeckKillBean  implements Serializable{

    private long currentTime;
    private List<SeckKillListBean> productGroup;

    public long getCurrentTime() {
        return currentTime;
    }

    public List<SeckKillListBean> getProductGroup() {
        return productGroup;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    public void setProductGroup(List<SeckKillListBean> productGroup) {
        this.productGroup = productGroup;
    }
}
