/*
 * Stores the web application's root Spring context in the shared SpringServiceLocator singleton
 * when the servlet context starts, so code outside Spring can look up beans; shutdown does
 * nothing.
 */
package com.pribedex.adf.web.listener;

import com.pribedex.adf.core.service.SpringServiceLocator;

import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import org.springframework.context.ApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

public class InitialListener implements ServletContextListener {
	private ServletContext servletContext;

	public void contextInitialized(ServletContextEvent sce) {
		this.servletContext=sce.getServletContext();
		initContext();
	}

	public void contextDestroyed(ServletContextEvent sce) {
	}
	
	private void initContext(){
		// The required variant throws IllegalStateException when no root context was started
		// before this listener, which stops startup instead of leaving the locator empty.
		ApplicationContext ctx =WebApplicationContextUtils.getRequiredWebApplicationContext(servletContext);
		SpringServiceLocator.getInstance().setContext(ctx);
	}

}
