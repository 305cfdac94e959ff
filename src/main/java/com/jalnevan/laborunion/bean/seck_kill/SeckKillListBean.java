/*
 * Serializable data holder for one group: an int duration, a long start time and an ArrayList of
 * ProductBean items.
 */
package com.jalnevan.laborunion.bean.seck_kill;

import com.jalnevan.laborunion.bean.mall.product.ProductBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 秒杀的详情Bean
 */


public class SeckKillListBean  implements Serializable{

    private int duration;
    private ArrayList<ProductBean> productList;
    private long starTime;

    public int getDuration() {
        return duration;
    }

    /**
     * Returns the stored ArrayList itself, typed as List, so a caller's edits change this bean's
     * list.
     */
    public List<ProductBean> getProductList() {
        return productList;
    }

    public long getStarTime() {
        return starTime;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * Requires an ArrayList rather than any List, to match the field type.
     */
    public void setProductList(ArrayList<ProductBean> productList) {
        this.productList = productList;
    }

    public void setStarTime(int starTime) {
        this.starTime = starTime;
    }
}
