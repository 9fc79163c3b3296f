package com.pribedex.adf.web.action;

import com.opensymphony.xwork2.ActionSupport;

import java.util.HashMap;
import java.util.Map;

import org.apache.struts2.interceptor.ParameterAware;

/**
 * Superclass of ADF's Struts 2 actions. Struts hands it the request's parameters, which it keeps
 * in params with one value each, the first.
 */
public class BaseAction extends ActionSupport implements ParameterAware {
	private static final long serialVersionUID = 1L;

	protected Map<String, String> params = new HashMap<String, String>();

	public void setParameters(Map<String, String[]> parameters) {
		params = new HashMap<String, String>();
		for (Map.Entry<String, String[]> entry : parameters.entrySet()) {
			String[] values = entry.getValue();
			params.put(entry.getKey(), values == null || values.length == 0 ? null : values[0]);
		}
	}
}
