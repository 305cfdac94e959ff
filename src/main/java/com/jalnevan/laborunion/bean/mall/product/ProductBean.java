/*
 * Serializable product record carrying ids, prices, stock, status, text, pictures, and lists of
 * specs and attributes, with getters, setters and a toString for logging. The full constructor
 * sets every field except initialInventory, which only setInitialInventory assigns, so it stays 0
 * otherwise. The getters hand back the stored array and lists themselves, so changes a caller
 * makes to them show up in this bean.
 */
package com.jalnevan.laborunion.bean.mall.product;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

/**
prodId	int 产品的型号ID
categoryId	int 产品所属分类
name	  String 产品名称
price	int 产品价格
salePrice	int 产品市场价
settlementPrice	int 产品供货价
point	int 积分
salesVolume	int 销量
thumbnail	String 缩略图
inventory	int 库存
status	int 上架或下架
content	String 内容
picList	String[] 产品图
specsList	ArrayList<SpecsListBean> 规格信息集合
attrsList	ArrayList<AttrBean> 参数集合
 *
 */
public class ProductBean implements Serializable{
	/**
	 * A fixed version id keeps older serialized beans loadable; it has to be changed by hand if
	 * the fields change incompatibly.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Kept apart from prodId; nothing here ties the two together, so each must be set on its own.
	 */
	private int id 			   ;
	private int prodId 			   ;
	private int categoryId 			   ;
	private String name 		   ;
	private int price 			   ;
	private int salePrice 		   ;
	private int settlementPrice    ;
	private int point 			   ;
	private int salesVolume 	   ;
	private String thumbnail 	   ;
	private int inventory 		   ;
	/**
	 * Not among the constructor arguments and left out of toString, so it reads 0 unless
	 * setInitialInventory is called.
	 */
	private int initialInventory   ;
	private int status 			   ;
	private String content 		   ;
	/**
	 * The array and the lists are stored as given, with no copy, and may be null after the
	 * no-argument constructor.
	 */
	private String[] picList       ;
	/**
	 * Any SpecsListBean or AttrBean held in these lists has to be Serializable too, or serializing
	 * the bean throws NotSerializableException.
	 */
	private ArrayList<SpecsListBean> specsList      ;
	private ArrayList<AttrBean> attrsList      ;
	public ProductBean() {
		super();
	}
	/**
	 * Takes every field except initialInventory, in declaration order.
	 */
	public ProductBean(int id, int prodId, int categoryId,
			String name, int price, int salePrice, int settlementPrice,
			int point, int salesVolume, String thumbnail, int inventory,
			int status, String content, String[] picList,
			ArrayList<SpecsListBean> specsList, ArrayList<AttrBean> attrsList) {
		super();
		this.id = id;
		this.prodId = prodId;
		this.categoryId = categoryId;
		this.name = name;
		this.price = price;
		this.salePrice = salePrice;
		this.settlementPrice = settlementPrice;
		this.point = point;
		this.salesVolume = salesVolume;
		this.thumbnail = thumbnail;
		this.inventory = inventory;
		this.status = status;
		this.content = content;
		this.picList = picList;
		this.specsList = specsList;
		this.attrsList = attrsList;
	}
	public ArrayList<AttrBean> getAttrsList() {
		return attrsList;
	}
	public int getCategoryId() {
		return categoryId;
	}
	public String getContent() {
		return content;
	}
	public int getId() {
		return id;
	}
	public int getInitialInventory() {
		return initialInventory;
	}
	
	public int getInventory() {
		return inventory;
	}
	public String getName() {
		return name;
	}
	/**
	 * Returns the stored array itself, so writing into it changes this bean.
	 */
	public String[] getPicList() {
		return picList;
	}
	public int getPoint() {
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
	public int getSalesVolume() {
		return salesVolume;
	}
	public int getSettlementPrice() {
		return settlementPrice;
	}
	public ArrayList<SpecsListBean> getSpecsList() {
		return specsList;
	}
	public int getStatus() {
		return status;
	}
	public String getThumbnail() {
		return thumbnail;
	}
	public void setAttrsList(ArrayList<AttrBean> attrsList) {
		this.attrsList = attrsList;
	}
	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setInitialInventory(int initialInventory) {
		this.initialInventory = initialInventory;
	}
	public void setInventory(int inventory) {
		this.inventory = inventory;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setPicList(String[] picList) {
		this.picList = picList;
	}
	public void setPoint(int point) {
		this.point = point;
	}
	public void setPrice(int price) {
		this.price = price;
	}
	public void setProdId(int prodId) {
		this.prodId = prodId;
	}
	public void setSalePrice(int salePrice) {
		this.salePrice = salePrice;
	}
	public void setSalesVolume(int salesVolume) {
		this.salesVolume = salesVolume;
	}
	public void setSettlementPrice(int settlementPrice) {
		this.settlementPrice = settlementPrice;
	}
	public void setSpecsList(ArrayList<SpecsListBean> specsList) {
		this.specsList = specsList;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}
	@Override
	public String toString() {
		// Uses Arrays.toString for picList so the pictures print as their contents, while the
		// lists rely on their own toString; every field from id through attrsList is printed, but
		// initialInventory is left out.
		return "ProductBean [id=" + id + ", prodId=" + prodId
				+ ", categoryId=" + categoryId + ", name=" + name + ", price="
				+ price + ", salePrice=" + salePrice + ", settlementPrice="
				+ settlementPrice + ", point=" + point + ", salesVolume="
				+ salesVolume + ", thumbnail=" + thumbnail + ", inventory="
				+ inventory + ", status=" + status + ", content=" + content
				+ ", picList=" + Arrays.toString(picList) + ", specsList="
				+ specsList + ", attrsList=" + attrsList + "]";
	}
	
	

}
