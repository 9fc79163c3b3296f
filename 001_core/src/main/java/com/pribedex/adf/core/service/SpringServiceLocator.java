/*
 * Serves services as Spring beans from one locator shared by the whole process. The context is
 * either set through setContext or built on first use from every *.spring.xml file under a spring
 * folder on the classpath. Double-checked locking on the volatile field makes sure it is built
 * only once.
 */
package com.pribedex.adf.core.service;

import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public class SpringServiceLocator implements ServiceLocator {
	private static SpringServiceLocator instance;

	private volatile ApplicationContext context = null;

	protected SpringServiceLocator() {
	}

	public static synchronized SpringServiceLocator getInstance() {
		if (instance == null) {
			instance = new SpringServiceLocator();
		}

		return instance;
	}

	public void setContext(ApplicationContext context) {
		this.context = context;
	}

	public ApplicationContext getContext() {
		if (null == this.context)
			synchronized (this) {
				if (null == this.context)
					this.context = new ClassPathXmlApplicationContext(
							"classpath*:spring/**/*.spring.xml");
			}

		return this.context;
	}

	public Object getService(String serviceName) {
		return getContext().getBean(serviceName);
	}
}
