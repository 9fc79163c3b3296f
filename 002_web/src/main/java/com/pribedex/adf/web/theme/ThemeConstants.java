package com.pribedex.adf.web.theme;

/**
 * THEME_FOLDER_PATH is both the URL prefix of theme css files and, through getRealPath, the folder
 * that themes are loaded from.
 */
public interface ThemeConstants {
	/**
	 * Theme configuration file name. Each theme has a properties file
	 * specified by this const to describes its attributes like name,
	 * default style etc.
	 */
	public static final String THEME_PROPERTIES_NAME = "theme.properties";
	/**
	 * Default key for putting Theme object into request attribute. 
	 */
	public static final String THEME_REQUEST_ATTRIBUTE_KEY="teradata-ui-theme";
	/**
	 * Cookie key of current theme id.
	 */
	public static final String THEME_COOKIE_ID_KEY="teradata-ui-theme-id";
	/**
	 * URL of theme folder.
	 */
	public static final String THEME_FOLDER_PATH = "/adf/themes";
}
