/*
 * Subclassing TypeToken with a concrete type argument lets Gson recover
 * BaseBean<NewsAndActivityBean> at runtime.
 */
package com.jalnevan.laborunion.core;

import com.google.gson.reflect.TypeToken;
import com.jalnevan.laborunion.bean.NewsAndActivityBean;

class NewsTypeToken extends TypeToken<BaseBean<NewsAndActivityBean>> {
	final NewsDetailCallback owner;
	NewsTypeToken(NewsDetailCallback owner){
		this.owner = owner;
	}
}
