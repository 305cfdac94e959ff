/*
 * Holds shopping-cart totals as two int fields, the summed amount and the number of distinct
 * products, both 0 until set.
 */
package com.jalnevan.laborunion.bean.mall;

public class ShopCarCountBean {
    /**
     * 金额总计
     */
    private int amount;
    /**
     * 商品种类数
     */
    private int speciesNum;

    public int getAmount() {
        return amount;
    }

    public int getSpeciesNum() {
        return speciesNum;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setSpeciesNum(int speciesNum) {
        this.speciesNum = speciesNum;
    }
}
