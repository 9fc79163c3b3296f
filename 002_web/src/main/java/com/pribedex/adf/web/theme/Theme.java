package com.pribedex.adf.web.theme;

import java.util.List;

/**
 * A theme: its id (the folder's name), display name, default flag, css URLs in the order that
 * pages link them, and the folder that holds it.
 */
public class Theme {
	private String id;
	private String name;
	private boolean def;
	private List<String> cssURLs;
	private String homePath;

	public Theme(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isDef() {
		return def;
	}

	public void setDef(boolean def) {
		this.def = def;
	}

	public List<String> getCssURLs() {
		return cssURLs;
	}

	public void setCssURLs(List<String> cssURLs) {
		this.cssURLs = cssURLs;
	}

	public void setHomePath(String homePath) {
		this.homePath = homePath;
	}
}
