/*
 * Stand-in for the Baidu search SDK's walking search result (com.baidu.mapapi.search.route), which
 * no registry serves; only its type is used.
 */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class WalkingRouteResult extends SearchResult {
}
