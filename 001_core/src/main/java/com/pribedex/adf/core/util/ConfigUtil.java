package com.pribedex.adf.core.util;

import org.apache.commons.configuration.Configuration;
import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.configuration.PropertiesConfiguration;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * ADF's settings, loaded once from adf.properties. The core ships one with working defaults; an
 * application puts its own before it on the classpath.
 */
public class ConfigUtil {
	private static final Log logger = LogFactory.getLog(ConfigUtil.class);

	public static final String CONFIG_FILE = "adf.properties";

	private static Configuration configuration = null;

	public static synchronized Configuration getConfiguration() {
		if (configuration == null) {
			try {
				configuration = new PropertiesConfiguration(CONFIG_FILE);
			} catch (ConfigurationException e) {
				logger.error(e, e);
				throw new IllegalStateException(e.getMessage(), e);
			}
		}
		return configuration;
	}
}
