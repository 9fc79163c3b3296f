/*
 * Checks that InitialListener passes the Spring context stored under the servlet context's root
 * web application context attribute to the service locator, so that a bean registered there can be
 * found by name.
 */
package com.pribedex.adf.web.listener;

import static org.junit.Assert.assertEquals;

import com.pribedex.adf.core.service.ServiceLocatorFactory;
import com.pribedex.adf.core.service.SpringServiceLocator;

import javax.servlet.ServletContextEvent;

import org.junit.Test;
import org.springframework.context.ApplicationContext;
import org.springframework.mock.web.MockServletContext;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.StaticWebApplicationContext;

public class InitialListenerTest {

	@Test
	public void handsTheRootContextToTheServiceLocator() {
		// The locator is a process-wide singleton, so its context is saved here and restored in
		// the finally block; other tests in the same JVM then keep the context they expect, even
		// when the assertion fails.
		ApplicationContext saved = SpringServiceLocator.getInstance().getContext();
		StaticWebApplicationContext context = new StaticWebApplicationContext();
		context.getBeanFactory().registerSingleton("greeting", "hello");
		MockServletContext servletContext = new MockServletContext();
		servletContext.setAttribute(WebApplicationContext.ROOT_WEB_APPLICATION_CONTEXT_ATTRIBUTE, context);
		try {
			new InitialListener().contextInitialized(new ServletContextEvent(servletContext));
			assertEquals("hello", ServiceLocatorFactory.getServiceLocator().getService("greeting"));
		} finally {
			SpringServiceLocator.getInstance().setContext(saved);
		}
	}
}
