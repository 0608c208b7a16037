/*
 * Stand-in for the Baidu offline map listener (com.baidu.mapapi.map.offline), which no registry
 * serves. For TYPE_DOWNLOAD_UPDATE, state is the city id.
 */
package com.baidu.mapapi.map.offline;

public interface MKOfflineMapListener {

	void onGetOfflineMapState(int type, int state);
}
