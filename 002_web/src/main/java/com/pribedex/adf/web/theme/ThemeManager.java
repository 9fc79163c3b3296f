/*
 * Keeps the loaded themes keyed by id along with the default theme's id. reload fills both from
 * the injected ThemeLoader, and ThemeFilter and ThemeServlet read them. Every method is
 * synchronized on the manager, so readers never see a half-finished reload.
 */
package com.pribedex.adf.web.theme;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ThemeManager {
	public static final String BEAN_ID="themeManager";
	
	private Log logger=LogFactory.getLog(this.getClass());
	
	private ThemeLoader loader;
	
	private Map<String,Theme> themes=new ConcurrentHashMap<String, Theme>();
	
	private String defaultThemeId;
	
	/**
	 * Must be called before reload, which calls the loader without a null check.
	 */
	public void setLoader(ThemeLoader loader) {
		this.loader = loader;
	}
	

	/**
	 * Lookups wait for a running reload. A failed load keeps the themes loaded before and returns
	 * false.
	 */
	public synchronized boolean reload(String dir){
		try{
			// The old themes are cleared only after this call returns.
			List<Theme> all=this.loader.load(dir);
			this.defaultThemeId=null;
			this.themes.clear();
			for(Theme theme:all){
				// The first theme flagged default wins; if A and B both are, A is used.
				if(theme.isDef()&&defaultThemeId==null){
					defaultThemeId=theme.getId();
				}
				this.themes.put(theme.getId(), theme);
			}
			
			if(defaultThemeId==null&&all.size()>0){
				// Without a flagged theme, the first entry of listAll becomes default, which
				// follows hash map order, not disk order.
				defaultThemeId=this.listAll().get(0).getId();
			}
			return true;
		}catch(Exception ex)
		{
			logger.error(ex.getMessage(),ex);
			return false;
		}
	}
	
	public synchronized Theme getById(String id){
		// ConcurrentHashMap rejects null keys
		return id==null?null:this.themes.get(id);
	}
	
	public synchronized List<Theme> listAll(){
		return new ArrayList<Theme>(this.themes.values());
	}
	
	public synchronized Theme getDefaultTheme(){
		return getById(this.defaultThemeId);
	}
}
