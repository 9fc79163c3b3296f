<%@ page contentType="text/html; charset=UTF-8" import="com.pribedex.adf.web.theme.*" %>
<html>
<head>
<title>ADF example</title>
<%
	Theme theme = (Theme) request.getAttribute(ThemeConstants.THEME_REQUEST_ATTRIBUTE_KEY);
	if (theme != null) {
		for (String cssURL : theme.getCssURLs()) {
%>
<link rel="stylesheet" type="text/css" href="<%= request.getContextPath() + cssURL %>" />
<%
		}
	}
%>
</head>
<body>
<h1>ADF example</h1>
</body>
</html>
