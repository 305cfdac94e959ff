/*
 * Carries a url, title, content, type and param together. It can be built only through the
 * newInstance overloads, each of which fills its missing arguments with defaults and passes them
 * on to the five-argument form.
 */
package com.jalnevan.laborunion.bean;

public class ViewSkipBean {

    private String url;

    private String content;// 内容

    private String title;// 标题

    private String param;// 标识

    /**
     * Set to -1 by every factory overload that takes no type argument.
     */
    private int type;// 类型

    /**
     * Private, so every instance comes from newInstance; argument order is url, content, title,
     * type, param.
     */
    private ViewSkipBean(String url, String content, String title, int type, String param) {
        this.url = url;
        this.content = content;
        this.type = type;
        this.param = param;
        this.title = title;
    }

    /**
     * Example: newInstance("a", "T") calls newInstance("a", null, "T"), which adds type -1 and
     * then param null, giving url a, title T, content null, type -1 and param null.
     */
    public static ViewSkipBean newInstance(String url, String title) {
        return newInstance(url, null, title);
    }

    public static ViewSkipBean newInstance(String url, String content, String title) {
        return newInstance(url, content, title, -1);
    }

    public static ViewSkipBean newInstance(String url, String content, String title, int type) {
        return newInstance(url, content, title, type, null);
    }

    public static ViewSkipBean newInstance(String url, String content, String title, int type, String param) {
        return new ViewSkipBean(url, content, title, type, param);
    }

    public String getContent() {
        return content;
    }

    public String getParam() {
        return param;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
