/*
 * Value object for one news item, built by InformationStore from the list API's title, imageUrl
 * and url. It is set once in the constructor and read through getters.
 */
package cn.garrenix.model;

import java.io.Serializable;

/** 一条资讯：标题、图片和正文网址 */
public class Information implements Serializable {
	private static final long serialVersionUID = 1L;
	private String title;
	private String imageUrl;
	private String url;

	public Information(String title, String imageUrl, String url) {
		this.title = title;
		this.imageUrl = imageUrl;
		this.url = url;
	}

	public String getTitle() {
		return title;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getUrl() {
		return url;
	}
}
