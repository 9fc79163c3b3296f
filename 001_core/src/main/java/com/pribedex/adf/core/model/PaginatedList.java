package com.pribedex.adf.core.model;

import java.util.List;

/**
 * One page of a query's rows: the page's first row (counted from 1), the rows per page, the count
 * of all the rows that the query matches and the page's rows.
 */
public class PaginatedList {
	private long start;
	private long limit;
	private int count;
	private List datas;

	public PaginatedList(long start, long limit) {
		this.start = start;
		this.limit = limit;
	}

	public long getStart() {
		return start;
	}

	public long getLimit() {
		return limit;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public List getDatas() {
		return datas;
	}

	public void setDatas(List datas) {
		this.datas = datas;
	}
}
