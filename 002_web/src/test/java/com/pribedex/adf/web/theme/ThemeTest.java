/*
 * Builds a temporary themes folder with two themes and checks that ThemeManager, ThemeFilter and
 * ThemeServlet read it the same way. Blue has a theme.properties that marks it as the default and
 * orders its stylesheets, while plain has only a stylesheet. The filter and servlet find the
 * folder through a mock servlet context rooted at the temporary folder.
 */
package com.pribedex.adf.web.theme;

import static org.junit.Assert.*;

import com.pribedex.adf.core.service.ServiceLocatorFactory;

import java.io.File;
import java.util.Arrays;

import javax.servlet.http.Cookie;

import org.apache.commons.io.FileUtils;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.springframework.mock.web.*;

public class ThemeTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private MockServletContext servletContext;
	/**
	 * This lookup runs as each test instance is built, so the service locator must already hold a
	 * context that defines this bean.
	 */
	private ThemeManager manager = (ThemeManager) ServiceLocatorFactory.getServiceLocator().getService(ThemeManager.BEAN_ID);

	@Before
	public void themes() throws Exception {
		File themes = new File(tmp.getRoot(), ThemeConstants.THEME_FOLDER_PATH);
		// c.css is left out of css-sequence, so the test shows where unlisted stylesheets end up.
		FileUtils.writeStringToFile(new File(themes, "blue/theme.properties"), "display-name=Blue\ndefault=true\ncss-sequence=b.css,a.css");
		for (String css : new String[] { "blue/a.css", "blue/b.css", "blue/c.css", "plain/x.css" }) {
			FileUtils.touch(new File(themes, css));
		}
		servletContext = new MockServletContext("file:" + tmp.getRoot().getPath());
	}

	@Test
	public void managerLoadsThemesInCssSequence() {
		manager.reload(new File(tmp.getRoot(), ThemeConstants.THEME_FOLDER_PATH).getPath());
		assertEquals("blue", manager.getDefaultTheme().getId());
		// Listed stylesheets come first in sequence order, b then a, and the unlisted c follows
		// them.
		assertEquals(Arrays.asList("/adf/themes/blue/b.css", "/adf/themes/blue/a.css", "/adf/themes/blue/c.css"),
				manager.getDefaultTheme().getCssURLs());
		assertEquals(Arrays.asList("/adf/themes/plain/x.css"), manager.getById("plain").getCssURLs());
	}

	/**
	 * Runs a fresh filter over a request with these cookies, checks the P3P header and that the
	 * same request object is passed down the chain, and returns the theme the filter stored on
	 * that request.
	 */
	Theme filter(Cookie... cookies) throws Exception {
		ThemeFilter filter = new ThemeFilter();
		filter.init(new MockFilterConfig(servletContext));
		MockHttpServletRequest request = new MockHttpServletRequest();
		request.setCookies(cookies);
		MockHttpServletResponse response = new MockHttpServletResponse();
		MockFilterChain chain = new MockFilterChain();
		filter.doFilter(request, response, chain);
		assertEquals("CP=CAO PSA OUR", response.getHeader("P3P"));
		assertSame(request, chain.getRequest());
		return (Theme) request.getAttribute(ThemeConstants.THEME_REQUEST_ATTRIBUTE_KEY);
	}

	@Test
	public void filterTakesTheCookiesThemeOrTheDefault() throws Exception {
		// The padded cookie value must be trimmed to match plain, and a cookie under another name
		// falls back to the default theme.
		assertEquals("plain", filter(new Cookie(ThemeConstants.THEME_COOKIE_ID_KEY, " plain ")).getId());
		assertEquals("blue", filter(new Cookie("other", "plain")).getId());
	}

	String get(ThemeServlet servlet, String action) throws Exception {
		MockHttpServletRequest request = new MockHttpServletRequest("GET", "/theme");
		request.setParameter("action", action);
		MockHttpServletResponse response = new MockHttpServletResponse();
		servlet.service(request, response);
		return response.getContentAsString();
	}

	@Test
	public void servletListsAndReloadsThemes() throws Exception {
		ThemeServlet servlet = new ThemeServlet();
		servlet.init(new MockServletConfig(servletContext));
		assertEquals("{success: true}", get(servlet, "reload"));
		String list = get(servlet, "list");
		// Plain has no display-name, so its id serves as its name.
		assertTrue(list, list.contains("\"id\":\"plain\",\"name\":\"plain\",\"def\":false,\"cssURLs\":[\"/adf/themes/plain/x.css\"]"));
		assertTrue(list, list.contains("\"id\":\"blue\",\"name\":\"Blue\",\"def\":true"));
	}
}
