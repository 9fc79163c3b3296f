/*
 * Builds Theme objects from a folder tree on disk. Each direct subfolder of the root that holds at
 * least one file ending in ".css" becomes one theme, named by its folder. createTheme reads
 * optional theme.properties for the display name, the default flag and a preferred stylesheet
 * order. It then turns each stylesheet path into a URL under THEME_FOLDER_PATH.
 */
package com.pribedex.adf.web.theme;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class LocalFileSystemThemeLoader implements ThemeLoader {
	protected Log logger=LogFactory.getLog(getClass());
	protected  static final String CSS_SUFFIX=".css";
	protected  static final FilenameFilter CSS_FILTER= new FilenameFilter() {
		public boolean accept(File dir, String name) {
			return name.endsWith(CSS_SUFFIX);
		}
	};

	public List<Theme> load(String dir) throws IOException {
		File rootFolder=new File(dir);
		// A missing root or a plain file raises FileNotFoundException, which ThemeManager.reload
		// catches.
		if(rootFolder.isDirectory()){
			File[] themesFolder= rootFolder.listFiles(new FileFilter() {
				public boolean accept(File file) {
					if(file.isDirectory()){
						return file.list(CSS_FILTER).length>0;
					}
					return false;
				}
			});
			List<Theme> themes=new ArrayList<Theme>(themesFolder.length);
			for(File themeFolder:themesFolder){
				themes.add(createTheme(themeFolder));
			}
			
			if(logger.isDebugEnabled())
			{
				logger.debug(themes.size()+" themes loaded "+themes);
			}
			return themes;
		}
		else{
			throw new FileNotFoundException("Theme root folder \""+dir+"\" was not found.");
		}
	}
	
	public Theme createTheme(File themeFolder){
		
		Properties themeProp=null;
		
		if(new File(themeFolder.getAbsolutePath()+File.separator+ThemeConstants.THEME_PROPERTIES_NAME).isFile()){
			
			InputStream in = null;
			try{
				// The Properties object is created before the read, so a read failure leaves an
				// empty or partly filled object; the theme still takes the properties path below,
				// with folder-name defaults.
				themeProp=new Properties();
				in=new FileInputStream(themeFolder.getAbsolutePath()+File.separator+ThemeConstants.THEME_PROPERTIES_NAME);
				themeProp.load(in);
			}catch(Exception ex){
				logger.error("Load theme properties error.",ex);
			}finally{
				try{
					if(in!=null){
						in.close();
					}
				}
				catch(IOException ex){
					logger.error(ex.getMessage(),ex);
				}
			}
		}
		
		Theme theme=new Theme(themeFolder.getName());
		  List<String> cssSeq=null;
		if(themeProp!=null){
			theme.setName(themeProp.getProperty("display-name", themeFolder.getName()));
			// Only the exact lowercase value "true" marks the theme as default.
			theme.setDef("true".equals(themeProp.getProperty("default")));
			String seq=themeProp.getProperty("css-sequence");
			if(seq!=null&&seq.length()>0){
				// Entries are used as written, so spaces around commas become part of the file
				// names.
				cssSeq=Arrays.asList(seq.split(","));
			}
		}
		else{
			theme.setName(themeFolder.getName());
		}
		
		List<File> listFiles=Arrays.asList(themeFolder.listFiles(CSS_FILTER));
		
		List<File> cssFiles=new ArrayList<File>(listFiles.size());
		List<String> cssURLs=new ArrayList<String>(0);
		if(cssSeq!=null){
			//Remove duplicate items in cssSeq
			List<String> tmpSeq=new ArrayList<String>(0);
			for(int i=0;i<cssSeq.size();i++){
				String css=cssSeq.get(i);
				if(tmpSeq.indexOf(css)==-1){
					tmpSeq.add(css);
				}else
				{
					logger.info("Automatic removal of duplicate css \""+css+ "\"");
				}
			}
			
			cssSeq=tmpSeq;
			
			if(logger.isDebugEnabled()){
				logger.debug("Process CSS sequence:"+cssSeq);
			}
			
			for(String cssFileName:cssSeq){
				File cssFile=new File(themeFolder.getAbsoluteFile()+File.separator+cssFileName);
				// A listed name is kept only if it is an existing file among the folder's ".css"
				// files, so other names are dropped with a warning.
				if(cssFile.isFile()&&listFiles.indexOf(cssFile)!=-1){
					cssFiles.add(cssFile);
				}else{
					this.logger.warn("Defined in css-sequence css name \""+cssFileName+"\", can not be found in theme directory \""+themeFolder.getAbsolutePath()+"\".");
				}
			}
			
			// Stylesheets not named in css-sequence follow the named ones, in listFiles order,
			// which File does not define; e.g. sequence "b.css,a.css,b.css" with a.css, b.css and
			// c.css on disk gives b.css, a.css, c.css.
			for(File file:listFiles){
				if(cssFiles.indexOf(file)==-1){
					cssFiles.add(file);
				}
			}
			
		}
		else{
			cssFiles=listFiles;
		}
		
		for(File cssFile:cssFiles){
			// The part after the root folder path is appended, e.g. root "/srv/adf/themes" and
			// file "/srv/adf/themes/blue/x.css" give "/adf/themes/blue/x.css"; the next two lines
			// turn backslashes into slashes and collapse repeated slashes.
			String cssURL=ThemeConstants.THEME_FOLDER_PATH+cssFile.getAbsolutePath().substring(themeFolder.getParent().length());
			// Avoid window separator \
			cssURL=cssURL.replaceAll("\\\\", "/");
			cssURL=cssURL.replaceAll("/+", "/");
			cssURLs.add(cssURL);
		}
		
		theme.setCssURLs(cssURLs);
		theme.setHomePath(themeFolder.getAbsolutePath());
		
		return theme;
	}
}
