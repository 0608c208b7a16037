/*
 * Stand-in for the Baidu search SDK's result base (com.baidu.mapapi.search.core), which no
 * registry serves.
 */
package com.baidu.mapapi.search.core;

public class SearchResult {

	public enum ERRORNO {
		NO_ERROR, RESULT_NOT_FOUND, AMBIGUOUS_ROURE_ADDR, NETWORK_ERROR
	}

	public ERRORNO error = ERRORNO.NO_ERROR;
}
