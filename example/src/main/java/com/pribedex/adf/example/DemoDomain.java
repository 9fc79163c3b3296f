package com.pribedex.adf.example;

import com.pribedex.adf.web.djn.CommonDomain;

/**
 * The example's Direct class: CommonDomain's methods on the demo table.
 */
public class DemoDomain extends CommonDomain {

	protected String getSqlNs() {
		return "demo";
	}
}
