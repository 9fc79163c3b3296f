/*
 * Uniform reply for Direct calls: a success flag and a payload. Every constructor here leaves
 * errors null, and the no-argument form means success with data "ok".
 */
package com.pribedex.adf.web.djn;

import java.util.Map;

/**
 * 服务端返回结构。Result: [{key:val}]
 */
public class DjnResult {
	public final static DjnResult RESULT_OK = new DjnResult();

	public boolean success;
	public Object data;
	public Map<String, String> errors;

	public DjnResult(boolean success, Object data) {
		this.success = success;
		this.data = data;
	}

	public DjnResult(Object data) {
		this(true, data);
	}

	public DjnResult() {
		this("ok");
	}
}
