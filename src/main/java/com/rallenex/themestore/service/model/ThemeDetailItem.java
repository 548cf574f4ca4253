/*
 * Wraps the JSON object whose "theme" key holds one ThemeDetailContent, so Gson can parse a
 * response in which the details are nested under that key.
 */
package com.rallenex.themestore.service.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ThemeDetailItem {

	@SerializedName("theme")
	@Expose
	private ThemeDetailContent themesDetail;

	public ThemeDetailContent getThemeDetailContent() {
		return themesDetail;
	}

	public void setThemeDetailContent(ThemeDetailContent themesDetail) {
		this.themesDetail = themesDetail;

	}

}
