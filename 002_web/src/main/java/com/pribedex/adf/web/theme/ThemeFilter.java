/*
 * Picks a theme for every request and stores it as a request attribute before passing the request
 * on. init fetches the shared ThemeManager from the service locator and loads the themes from the
 * web application's real path of THEME_FOLDER_PATH. The result of that load is ignored, so on
 * failure requests see whatever themes ThemeManager holds, possibly none. doFilter reads the theme
 * id from a cookie and falls back to the manager's default.
 */
package com.pribedex.adf.web.theme;

import com.pribedex.adf.core.service.ServiceLocator;
import com.pribedex.adf.core.service.ServiceLocatorFactory;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ThemeFilter implements Filter {

	private ThemeManager themeMgr;

	private Log logger=LogFactory.getLog(this.getClass());
	public void destroy() {
	}

	public void doFilter(ServletRequest req, ServletResponse res,
			FilterChain chain) throws IOException, ServletException {
		if(logger.isDebugEnabled())
			logger.debug("Theme filter processing...");
		HttpServletResponse response = (HttpServletResponse) res;
		// Set on every response that passes this filter, before the theme lookup and the rest of
		// the chain.
		response.setHeader("P3P", "CP=CAO PSA OUR");

		HttpServletRequest request=(HttpServletRequest)req;
		
		Cookie[] cookies=request.getCookies();
		Theme theme=null;
		if(cookies!=null)
		for(Cookie cookie:cookies){
			if(cookie.getName().equals(ThemeConstants.THEME_COOKIE_ID_KEY)){
				String id=cookie.getValue();
				if(logger.isDebugEnabled())
					logger.debug("Get theme id \""+id+"\" from cookie. URL:\""+request.getRequestURL().toString()+"\"");
				
				// A null value stays null; ThemeManager.getById returns null for it rather than
				// failing.
				id=id==null?id:id.trim();
				theme=this.themeMgr.getById(id);
				// Only the first cookie with the theme key is used; an unknown id leaves theme
				// null and falls through to the default.
				break;
			}
		}
		
		if(theme==null){
			// The default is null when no themes are loaded, so the request attribute can be null.
			theme=this.themeMgr.getDefaultTheme();
			if(logger.isDebugEnabled())
				logger.debug("No theme id in cookies,use default("+theme+").");
		}
		
		if(logger.isDebugEnabled())
			logger.debug("Theme \""+theme+"\" will be apply.");
		
		request.setAttribute(ThemeConstants.THEME_REQUEST_ATTRIBUTE_KEY, theme);
		
		if(logger.isDebugEnabled())
			logger.debug("Theme filter processing done.");
		chain.doFilter(req, res);
	}

	public void init(FilterConfig conf) throws ServletException {
		if(logger.isDebugEnabled())
			logger.debug("Theme filter init...");
		ServiceLocator serviceLocator=ServiceLocatorFactory.getServiceLocator();
		this.themeMgr=(ThemeManager)serviceLocator.getService(ThemeManager.BEAN_ID);
		this.themeMgr.reload(conf.getServletContext().getRealPath(ThemeConstants.THEME_FOLDER_PATH));
	}

}
