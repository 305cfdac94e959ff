/*
 * Holds one shopping-cart line: the product and shop it belongs to, its prices, points, quantity
 * and stock, and a selection flag. New items start selected through both constructors, and
 * setCheck changes that flag. Prices and counts are int, points are long, and the class supports
 * Java serialization.
 */
package com.jalnevan.laborunion.bean.mall;

import java.io.Serializable;

public class ShopCarInfoBean implements Serializable{
    /**
     * Fixed value; changing it makes previously serialized items fail to deserialize with an
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1l;

    /**
     * 是否为选中状态
     */
    private boolean isCheck = true;
    /**
     * 商品id
     */
    private int prodId;
    /**
     * 创建时间
     */
    private String createTime;
    /**
     * 状态
     */
    private int status;
    /**
     * 说明
     */
    private String content;
    /**
     * 门店Id
     */
    private int shopId;
    /**
     * 积分
     */
    private long point;
    /**
     * 数量
     */
    private int num;

    /**
     * 销售单价
     */
    private int price;

    /**
     * 商品缩略图地址
     */
    private String thumbnail;

    /**
     * 库存
     */
    private int inventory;

    /**
     * 用户ID
     */
    private int userId;

    /**
     * 商品名称
     */
    private String name;

    /**
     * 零售单价
     */
    private int salePrice;

    /**
     * 结算价
     */
    private int settlementPrice;

    /**
     * isCheck is already true from its field initializer, every number field is 0 and every String
     * is null.
     */
    public ShopCarInfoBean() {
        super();
    }

    /**
     * The order is prodId, createTime, status, content, shopId, point, num, price, thumbnail,
     * inventory, userId, name, salePrice, settlementPrice. Most of these are int, so swapping two
     * int arguments compiles and silently stores wrong values.
     */
    public ShopCarInfoBean(int prodId, String createTime, int status, String content, int shopId, long point, int num, int price, String thumbnail, int inventory, int userId,
            String name, int salePrice, int settlementPrice) {
        super();
        // Marks the item as selected, matching the no-arg constructor, so both start checked until
        // setCheck(false).
        this.isCheck = true;
        this.prodId = prodId;
        this.createTime = createTime;
        this.status = status;
        this.content = content;
        this.shopId = shopId;
        // point is long while every other numeric field is int.
        this.point = point;
        this.num = num;
        this.price = price;
        this.thumbnail = thumbnail;
        this.inventory = inventory;
        this.userId = userId;
        this.name = name;
        this.salePrice = salePrice;
        this.settlementPrice = settlementPrice;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getInventory() {
        return inventory;
    }

    public String getName() {
        return name;
    }

    public int getNum() {
        return num;
    }

    public long getPoint() {
        return point;
    }

    public int getPrice() {
        return price;
    }

    public int getProdId() {
        return prodId;
    }

    public int getSalePrice() {
        return salePrice;
    }

    public int getSettlementPrice() {
        return settlementPrice;
    }

    public int getShopId() {
        return shopId;
    }

    public int getStatus() {
        return status;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public int getUserId() {
        return userId;
    }

    /**
     * Boolean accessor for isCheck; setCheck below is its setter.
     */
    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setInventory(int inventory) {
        this.inventory = inventory;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setPoint(long point) {
        this.point = point;
    }

    /**
     * price, salePrice and settlementPrice are separate fields, and setting one leaves the others
     * unchanged.
     */
    public void setPrice(int price) {
        this.price = price;
    }

    public void setProdId(int prodId) {
        this.prodId = prodId;
    }

    public void setSalePrice(int salePrice) {
        this.salePrice = salePrice;
    }

    public void setSettlementPrice(int settlementPrice) {
        this.settlementPrice = settlementPrice;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        // Prints the class as ShopCarInfo and labels the product id prodID; a null String field
        // prints as null.
        return "ShopCarInfo [isCheck=" + isCheck + ", prodID=" + prodId + ", createTime=" + createTime + ", status=" + status + ", content=" + content + ", shopId=" + shopId + ", point=" + point + ", num=" + num + ", price=" + price + ", thumbnail=" + thumbnail + ", inventory=" + inventory + ", userId=" + userId + ", name=" + name + ", salePrice=" + salePrice + ", settlementPrice="
                + settlementPrice + "]";
    }

}
