/*
 * Represents one news or activity item parsed by Gson, including a list of pictures, each with a
 * caption, modelled by the inner PicBean. getPicsArry turns that list into a two-row String array
 * and keeps the result in picsArry, which toString then prints. picsArry has no annotation and is
 * not transient, so Gson and Java serialization both treat it as an ordinary field. PicBean is a
 * non-static inner class, so each picture holds a hidden reference to its enclosing item.
 */
package com.jalnevan.laborunion.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public class NewsAndActivityBean implements Serializable {

	/**
	 * Fixed value, so serialized items stay readable as long as field changes are compatible.
	 */
	private static final long serialVersionUID = 1934372042060066520L;
	
	@SerializedName("id")
	private int id;
	@SerializedName("title")
	private String title;
	@SerializedName("pic")
	private String pic;
	
	/**
	 * Null when the JSON has no "pics" key; getPicsArry handles that case.
	 */
	@SerializedName("pics")
	private List<PicBean> pics;
	
	@SerializedName("introduction")
	private String introduction;
	@SerializedName("content")
	private String content;
	@SerializedName("url")
	private String url;
	@SerializedName("style")
	private String style;
	@SerializedName("createTime")
	private String createTime;
	@SerializedName("endTime")
	private String endTime;
	@SerializedName("titlePic")
	private String titlePic;
	
	/**
	 * An end flag as text, not a boolean; compare with equals.
	 */
	@SerializedName("isEnd")
	private String isEnd;
	
	@SerializedName("actionDot")
	private String actionDot;
		
	
	
	public String getActionDot() {
		return actionDot;
	}

	public String getContent() {
		return content;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public int getId() {
		return id;
	}

	public String getIntroduction() {
		return introduction;
	}

	public String getIsEnd() {
		return isEnd;
	}

	public String getPic() {
		return pic;
	}

	public List<PicBean> getPics() {
		return pics;
	}

	
	// row 0 holds the picture urls, row 1 the matching descriptions
	public String[][] getPicsArry() {
		
		// Rebuilds only when there is at least one picture; otherwise it returns whatever picsArry
		// already holds, null if never built or the array from an earlier call.
		if(pics!= null && pics.size() > 0){
		
			picsArry = new String[2][pics.size()];
			for(int i=0; i< pics.size(); i++){
				// Null pic or info becomes an empty string, so callers never see null cells; e.g.
				// pics [{pic "a.jpg", info null}, {pic null, info "x"}] gives
				// {{"a.jpg",""},{"","x"}}.
				picsArry[0][i] = pics.get(i).getPic() == null? "":pics.get(i).getPic();
				picsArry[1][i] = pics.get(i).getInfo() == null? "":pics.get(i).getInfo();
			}
		}
		
		return picsArry;
	}

	public String getStyle() {
		return style;
	}

	public String getTitle() {
		return title;
	}

	public String getTitlePic() {
		return titlePic;
	}

	public String getUrl() {
		return url;
	}
	
	

	public void setActionDot(String actionDot) {
		this.actionDot = actionDot;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public void setIsEnd(String isEnd) {
		this.isEnd = isEnd;
	}


	public void setPic(String pic) {
		this.pic = pic;
	}

	public void setPics(List<PicBean> pics) {
		this.pics = pics;
	}

	public void setStyle(String style) {
		this.style = style;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTitlePic(String titlePic) {
		this.titlePic = titlePic;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * Cache written only by getPicsArry; no setter touches it, and setPics does not clear it.
	 */
	private String[][] picsArry;

	@Override
	public String toString() {
		// Arrays.deepToString prints the nested cells rather than the array's identity, and shows
		// null if getPicsArry has not built anything yet.
		return "NewsAndActivityBean{" +
				"id=" + id +
				", title='" + title + '\'' +
				", pic='" + pic + '\'' +
				", pics=" + pics +
				", introduction='" + introduction + '\'' +
				", content='" + content + '\'' +
				", url='" + url + '\'' +
				", style='" + style + '\'' +
				", createTime='" + createTime + '\'' +
				", endTime='" + endTime + '\'' +
				", titlePic='" + titlePic + '\'' +
				", isEnd='" + isEnd + '\'' +
				", picsArry=" + Arrays.deepToString(picsArry) +
				", actionDot='" + actionDot + '\'' +
				'}';
	}
	
	
	/**
	 * Non-static, so creating one outside an enclosing item needs outer.new PicBean().
	 */
	public class PicBean implements Serializable {

		private static final long serialVersionUID = 5010981367159672349L;
		
		@SerializedName("info")
		private String info;
		@SerializedName("pic")
		private String pic;

		public String getInfo() {
			return info;
		}

		public String getPic() {
			return pic;
		}

		public void setInfo(String info) {
			this.info = info;
		}

		public void setPic(String pic) {
			this.pic = pic;
		}

		
	}

}
