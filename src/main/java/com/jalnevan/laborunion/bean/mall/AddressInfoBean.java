/*
 * Holds one delivery address for a user and supports Java serialization. Fields are set through
 * the twelve-argument constructor or the setters. setJSONObject copies the address part into a
 * JSONObject the caller supplies and leaves out the ids, creation time and default flag. The
 * detail address is held in the field adress and can be reached under two accessor spellings.
 */
package com.jalnevan.laborunion.bean.mall;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 用户的地址信息对象
 */
public class AddressInfoBean implements Serializable{
    /**
     * Fixed, so instances serialized earlier still deserialize; changing it makes Java
     * serialization reject previously written forms with an InvalidClassException.
     */
    private static final long serialVersionUID = 363256115697694286L;

    /**
     * Named with a capital I; getId, setId, the constructor's id parameter and toString all map to
     * it.
     */
    private int Id;

    /**
     * 用户ID
     */
    private int userId;

    /**
     * 收货人姓名
     */
    private String name;

    /**
     * 电话
     */
    private String phone;

    /**
     * 省
     */
    private String province;

    private String districtId;

    /**
     * 市
     */
    private String city;

    /**
     * 县
     */
    private String district;

    /**
     * 详细地址
     */
    private String adress;

    private String zip;

    private String createTime;

    /**
     * 是否是默认收货地址
     */
    private String isDefault;

    /**
     * Leaves every String field null and Id and userId at 0, so callers fill the bean through the
     * setters.
     */
    public AddressInfoBean() {
    }

    /**
     * 收货地址有参数的构造
     *
     * @param id
     * @param userId
     * @param name
     * @param phone
     * @param province
     * @param districtId
     * @param city
     * @param district
     * @param adress
     * @param zip
     * @param createTime
     * @param isDefault
     */
    public AddressInfoBean(int id, int userId, String name, String phone, String province, String districtId,
                           String city, String district, String adress, String zip, String createTime, String isDefault) {

        // Parameters arrive in the order id, userId, name, phone, province, districtId, city,
        // district, adress, zip, createTime, isDefault. All but the two ints are Strings, so
        // swapped String arguments compile without error.
        this.Id = id;

        this.userId = userId;

        this.name = name;

        this.phone = phone;

        this.province = province;

        this.districtId = districtId;

        this.city = city;

        this.district = district;

        this.adress = adress;

        this.zip = zip;

        this.createTime = createTime;

        this.isDefault = isDefault;
    }

    /**
     * getAddress and getAdress return the same field, so either name reads the detail address.
     */
    public String getAddress() {
        return adress;
    }

    public String getAdress() {
        return adress;
    }

    public String getCity() {
        return city;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDistrict() {
        return district;
    }

    public String getDistrictId() {
        return districtId;
    }

    public int getId() {
        return Id;
    }

    public String getIsDefault() {
        return isDefault;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getProvince() {
        return province;
    }

    public int getUserId() {
        return userId;
    }

    public String getZip() {
        return zip;
    }

    /**
     * setAddress and setAdress both write adress, and whichever runs last decides the value.
     */
    public void setAddress(String address) {
        this.adress = address;
    }

    public void setAdress(String adress) {
        this.adress = adress;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setDistrictId(String districtId) {
        this.districtId = districtId;
    }

    public void setId(int id) {
        this.Id = id;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }

    /**
     * 将收货地址数据写入 jsonObject
     *
     * @param jsonObject
     * @throws JSONException
     */
    public void setJSONObject(JSONObject jsonObject) throws JSONException {
        // Writes eight keys into the given object, overwriting any existing keys with the same
        // names and keeping all others. The detail address goes under the key adress, and with
        // org.json a null field value removes the key instead of storing it.
        jsonObject.put("name", name);
        jsonObject.put("phone", phone);
        jsonObject.put("province", province);
        jsonObject.put("city", city);
        jsonObject.put("district", district);
        jsonObject.put("districtId", districtId);
        jsonObject.put("adress", adress);
        jsonObject.put("zip", zip);

    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    @Override
    public String toString() {
        // Labels the id field Id and the detail address adress, matching the field names, and
        // prints null for unset Strings.
        return "AddressInfoBean [Id=" + Id + ", userId=" + userId + ", name=" + name + ", phone=" + phone
                + ", province=" + province + ", districtId=" + districtId + ", city=" + city + ", district=" + district
                + ", adress=" + adress + ", zip=" + zip + ", createTime=" + createTime + ", isDefault=" + isDefault
                + "]";
    }

}
