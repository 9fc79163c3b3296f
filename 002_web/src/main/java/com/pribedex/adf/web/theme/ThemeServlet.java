/*
 * Answers GET requests by the "action" parameter. "reload" reloads the themes from the real path
 * of THEME_FOLDER_PATH and writes the result flag. "list" writes every loaded theme as JSON. Any
 * other or missing action returns an empty response. The ThemeManager is fetched in an instance
 * initializer, so the service locator must be ready when the container creates this servlet.
 */
package com.pribedex.adf.web.theme;

import com.google.gson.Gson;
import com.pribedex.adf.core.service.ServiceLocator;
import com.pribedex.adf.core.service.ServiceLocatorFactory;

import java.io.IOException;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ThemeServlet extends HttpServlet {

	protected Log logger = LogFactory.getLog(this.getClass());

	private ThemeManager themeMgr;
	{
		ServiceLocator locator = ServiceLocatorFactory.getServiceLocator();
		this.themeMgr = (ThemeManager) locator
				.getService(ThemeManager.BEAN_ID);
	}

	private static final long serialVersionUID = 7380588979533873186L;

	public void reload(HttpServletRequest request, HttpServletResponse response) {
		boolean success = this.themeMgr.reload(getServletContext().getRealPath(
				ThemeConstants.THEME_FOLDER_PATH));
		try {
			// Writes text such as {success: false} when the loader failed; write errors are only
			// logged.
			response.getWriter().print("{success: " + success + "}");
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
		}
	}
	
	public void list(HttpServletRequest request, HttpServletResponse response) {
		List<Theme> themes = this.themeMgr.listAll();
		Gson gson = new Gson();
		try {
			// Gson serializes each Theme's fields from a copied list, so the output is not
			// affected by a reload running at the same time.
			response.getWriter().print(gson.toJson(themes));
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
		}
	}
	             
	@Override
	protected void doGet(HttpServletRequest request,
			HttpServletResponse response) throws ServletException, IOException {

		String action = request.getParameter("action");

		if ("reload".equals(action)) {
			reload(request, response);
		}
		else if("list".equals(action)){
			list(request, response);
		}
	}

}
