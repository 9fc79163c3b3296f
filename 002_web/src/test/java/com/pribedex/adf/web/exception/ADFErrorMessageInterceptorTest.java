/*
 * Tests the error interceptor with mocks: an invocation that throws the given exception or returns
 * success, a request that may carry the X-Requested-With header, an action config mapping
 * IllegalStateException to error, and a value stack that records what is pushed. A mapped
 * exception gives its result and is pushed in an ExceptionHolder, or gives ajaxErrorPage for an
 * Ajax request. Success passes through, and an unmapped exception propagates.
 */
package com.pribedex.adf.web.exception;

import static org.junit.Assert.*;

import com.opensymphony.xwork2.ActionContext;
import com.opensymphony.xwork2.config.entities.ActionConfig;
import com.opensymphony.xwork2.config.entities.ExceptionMappingConfig;
import com.opensymphony.xwork2.interceptor.ExceptionHolder;
import com.opensymphony.xwork2.mock.MockActionInvocation;
import com.opensymphony.xwork2.mock.MockActionProxy;
import com.opensymphony.xwork2.util.ValueStack;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.struts2.StrutsStatics;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

public class ADFErrorMessageInterceptorTest {
	/**
	 * Holds every object pushed onto the value stack, across calls of intercept.
	 */
	private List<Object> pushed = new ArrayList<Object>();

	String intercept(final Exception thrown, String ajaxHeader) throws Exception {
		MockHttpServletRequest request = new MockHttpServletRequest();
		if (ajaxHeader != null) {
			request.addHeader("X-Requested-With", ajaxHeader);
		}
		MockActionInvocation invocation = new MockActionInvocation() {
			public String invoke() throws Exception {
				if (thrown != null) {
					throw thrown;
				}
				return "success";
			}
		};
		// The interceptor finds the request in the invocation's context, so it is put there under
		// HTTP_REQUEST.
		invocation.setInvocationContext(new ActionContext(new HashMap<String, Object>()));
		invocation.getInvocationContext().put(StrutsStatics.HTTP_REQUEST, request);
		MockActionProxy proxy = new MockActionProxy();
		proxy.setConfig(new ActionConfig.Builder("p", "a", "c").addExceptionMapping(
				new ExceptionMappingConfig.Builder("m", IllegalStateException.class.getName(), "error").build()).build());
		invocation.setProxy(proxy);
		// A dynamic proxy implements ValueStack; every method returns null and only push calls are
		// recorded.
		invocation.setStack((ValueStack) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { ValueStack.class },
				(stack, method, args) -> {
					if ("push".equals(method.getName())) {
						pushed.add(args[0]);
					}
					return null;
				}));
		return new ADFErrorMessageInterceptor().intercept(invocation);
	}

	@Test
	public void mappedExceptionsGiveTheirResultOrTheAjaxPage() throws Exception {
		IllegalStateException e = new IllegalStateException();
		assertEquals("error", intercept(e, null));
		assertSame(e, ((ExceptionHolder) pushed.get(0)).getException());
		// The same mapped exception with the Ajax header gives ajaxErrorPage instead of error.
		assertEquals("ajaxErrorPage", intercept(e, "XMLHttpRequest"));
		assertEquals("success", intercept(null, "XMLHttpRequest"));
		try {
			// An exception without a mapping is rethrown unchanged.
			intercept(new IllegalArgumentException(), "XMLHttpRequest");
			fail();
		} catch (IllegalArgumentException unmapped) {
		}
	}
}
