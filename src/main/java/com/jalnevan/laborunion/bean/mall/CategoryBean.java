/*
 * Describes one shop category as a node in a tree: each node has an id, a name and an image, and
 * it may hold a list of child categories of the same type.
 */
package com.jalnevan.laborunion.bean.mall;

import java.io.Serializable;
import java.util.List;

public class CategoryBean implements Serializable{
    /**
     * Fixed, so serialized categories stay readable as long as it is unchanged.
     */
    private static final long serialVersionUID = 54544656l;

    private String catImg;
    private String catName;
    private int catId;
    /**
     * Null unless the four-argument constructor or setChildren supplies it. Serializing a node
     * also serializes its children, so the list must be a Serializable implementation.
     */
    private List<CategoryBean> children;

    public CategoryBean() {
        super();
    }

    /**
     * Leaves catImg and children null.
     */
    public CategoryBean(int catId, String catName) {
        super();
        this.catId = catId;
        this.catName = catName;
    }

    public CategoryBean(String catImg, String catName, int catId, List<CategoryBean> children) {
        super();
        this.catImg = catImg;
        this.catName = catName;
        this.catId = catId;
        this.children = children;
    }

    public int getCatId() {
        return catId;
    }

    public String getCatImg() {
        return catImg;
    }

    public String getCatName() {
        return catName;
    }

    public List<CategoryBean> getChildren() {
        return children;
    }

    public void setCatId(int catId) {
        this.catId = catId;
    }

    public void setCatImg(String catImg) {
        this.catImg = catImg;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }

    public void setChildren(List<CategoryBean> children) {
        this.children = children;
    }
}
