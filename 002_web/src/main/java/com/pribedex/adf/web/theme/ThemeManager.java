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
	
	public void setLoader(ThemeLoader loader) {
		this.loader = loader;
	}
	

	/**
	 * Clearing first means lookups, which are not synchronized, may see an empty or partial map
	 * during a reload. A failed load leaves no themes.
	 */
	public synchronized void reload(String dir){
		try{
			this.defaultThemeId=null;
			this.themes.clear();
			List<Theme> all=this.loader.load(dir);
			for(Theme theme:all){
				// The first theme flagged as default wins.
				if(theme.isDef()&&defaultThemeId==null){
					defaultThemeId=theme.getId();
				}
				this.themes.put(theme.getId(), theme);
			}
			
			if(defaultThemeId==null&&all.size()>0){
				// The fallback takes the first theme in map iteration order, which
				// ConcurrentHashMap does not tie to load order.
				defaultThemeId=this.listAll().get(0).getId();
			}
		}catch(Exception ex)
		{
			logger.error(ex.getMessage(),ex);
		}
	}
	
	public Theme getById(String id){
		// ConcurrentHashMap rejects null keys
		return id==null?null:this.themes.get(id);
	}
	
	public List<Theme> listAll(){
		return new ArrayList<Theme>(this.themes.values());
	}
	
	public Theme getDefaultTheme(){
		return getById(this.defaultThemeId);
	}
}
