/*
 * Loads all themes under a folder, or builds one theme from a folder.
 */
package com.pribedex.adf.web.theme;

import java.io.File;
import java.io.IOException;
import java.util.List;

public interface ThemeLoader {

	public List<Theme> load(String dir) throws IOException;
	
	public Theme createTheme(File themeFolder);

}
