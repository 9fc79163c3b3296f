package com.pribedex.adf.web.exception;

import com.opensymphony.xwork2.ActionInvocation;
import com.opensymphony.xwork2.config.entities.ExceptionMappingConfig;
import com.opensymphony.xwork2.interceptor.ExceptionHolder;
import com.opensymphony.xwork2.interceptor.ExceptionMappingInterceptor;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts2.StrutsStatics;

/**
 * This interceptor that extends {@link ExceptionMappingInterceptor} It
 * wrap origin intercept method and test the request is ajax request when got
 * exception
 */

public class ADFErrorMessageInterceptor extends ExceptionMappingInterceptor {
	private static final long serialVersionUID = 8992335735987577937L;
	private static final String AJAX_RESULT = "ajaxErrorPage";

	/**
	 * Wraps the standard exception mapping so that an ajax request whose exception is mapped ends
	 * on the ajax error result.
	 */
	public String intercept(ActionInvocation invocation) throws Exception {
		HttpServletRequest request = (HttpServletRequest) invocation
				.getInvocationContext()
				.getContextMap()
				.get(StrutsStatics.HTTP_REQUEST);
		
		// Any value of the x-requested-with header counts as ajax.
		boolean ajaxRequest = request.getHeader("x-requested-with") != null;
		String result;
		try {
			result = invocation.invoke();
		} catch (Exception e) {
			if (isLogEnabled()) {
				handleLogging(e);
			}

            List<ExceptionMappingConfig> exceptionMappings = invocation.getProxy().getConfig().getExceptionMappings();

            String mappedResult = this.findResultFromExceptions(exceptionMappings, e);
            if (mappedResult != null) {
                result = ajaxRequest ? AJAX_RESULT : mappedResult;
                // Publishes the exception so the mapped result page can read it.
                publishException(invocation, new ExceptionHolder(e));
            } else {
                // Unmapped exceptions propagate unchanged, without the ajax result override.
                throw e;
            }

        }
		return result;
	}
}
