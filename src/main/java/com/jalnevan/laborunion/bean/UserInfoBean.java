/*
 * Holds one user's profile as mutable fields that are read and written only through plain getters
 * and setters. There is no validation or conversion, so flag-like values such as isActive and
 * isUse stay strings exactly as assigned. The two ArrayList fields, service and live, are stored
 * and returned by reference, so a caller that changes a returned list changes the bean's contents.
 * toString prints every field, including both lists through their own toString.
 */
package com.jalnevan.laborunion.bean;

import java.util.ArrayList;

public class UserInfoBean {

    /**
     * Primitive int, so it reads 0 until setId is called, while the String fields start as null.
     */
    private int id;
    private String name;
    private String sex;
    private String unionId;
    private String unionName;
    private String idCard;
    private String unionCard;
    private String phone;
    private String cardTime;
    private String createTime;
    private String isActive;
    private String activeTime;
    private String isUse;
    private String cityId;
    private String city;
    private String photo;
    /**
     * Spelled with a leading capital, so setCityUnionName can assign it without this. because its
     * parameter differs in case, and toString labels it CityUnionName.
     */
    private String CityUnionName;
    private String token;
    /**
     * Null until setService is called, and getService returns the same list object that was passed
     * in.
     */
    private ArrayList<ServiceConfig> service;
    /**
     * Written only by setive and read by getLive, and null until setive is called.
     */
    private ArrayList<LifeConfig> live;

    public String getActiveTime() {
        return activeTime;
    }

    public String getCardTime() {
        return cardTime;
    }

    public String getCity() {
        return city;
    }

    public String getCityId() {
        return cityId;
    }

    public String getCityUnionName() {
        return CityUnionName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getId() {
        return id;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getIsActive() {
        return isActive;
    }

    public String getIsUse() {
        return isUse;
    }

    public ArrayList<LifeConfig> getLive() {
        return live;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getPhoto() {
        return photo;
    }

    public ArrayList<ServiceConfig> getService() {
        return service;
    }

    public String getSex() {
        return sex;
    }

    public String getToken() {
        return token;
    }

    public String getUnionCard() {
        return unionCard;
    }

    public String getUnionId() {
        return unionId;
    }

    public String getUnionName() {
        return unionName;
    }

    public void setActiveTime(String activeTime) {
        this.activeTime = activeTime;
    }

    public void setCardTime(String cardTime) {
        this.cardTime = cardTime;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setCityUnionName(String cityUnionName) {
        CityUnionName = cityUnionName;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }

    public void setIsUse(String isUse) {
        this.isUse = isUse;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setService(ArrayList<ServiceConfig> service) {
        this.service = service;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUnionCard(String unionCard) {
        this.unionCard = unionCard;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public void setUnionName(String unionName) {
        this.unionName = unionName;
    }

    /**
     * Stores the given list as live; this is the setter paired with getLive, so code filling the
     * bean must call setive by this name.
     */
    public void setive(ArrayList<LifeConfig> list) {
        this.live = list;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, but id and the two lists are not. A null
        // String prints as 'null' and a null list as null, and list elements print through the
        // ServiceConfig and LifeConfig toString.
        return "UserInfoBean{id=" + id + ", name='" + name + "', sex='" + sex + "', unionId='" + unionId
                + "', unionName='" + unionName + "', idCard='" + idCard + "', unionCard='" + unionCard + "', phone='"
                + phone + "', cardTime='" + cardTime + "', createTime='" + createTime + "', isActive='" + isActive
                + "', activeTime='" + activeTime + "', isUse='" + isUse + "', cityId='" + cityId + "', city='" + city
                + "', photo='" + photo + "', CityUnionName='" + CityUnionName + "', token='" + token + "', service="
                + service + ", live=" + live + "}";
    }

}
