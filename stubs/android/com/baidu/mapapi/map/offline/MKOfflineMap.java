/*
 * Stand-in for the Baidu offline map (com.baidu.mapapi.map.offline), which no registry serves.
 * The cities started in this process are kept (no map data is fetched): start(city) downloads in
 * ten steps on a background thread and reports each to the listener on the main thread as
 * TYPE_DOWNLOAD_UPDATE with the city id; pause stops it where it is, remove forgets the city.
 */
package com.baidu.mapapi.map.offline;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class MKOfflineMap {

	public static final int TYPE_DOWNLOAD_UPDATE = 0;
	public static final int TYPE_NEW_OFFLINE = 6;

	private static final Map<Integer, MKOLUpdateElement> CITIES = new ConcurrentHashMap<Integer, MKOLUpdateElement>();
	private static final Set<Integer> RUNNING = ConcurrentHashMap.newKeySet();

	private final Handler main = new Handler(Looper.getMainLooper());
	private MKOfflineMapListener listener;

	public boolean init(MKOfflineMapListener listener) {
		this.listener = listener;
		return true;
	}

	/** Every city started or downloaded; null when there is none. */
	public ArrayList<MKOLUpdateElement> getAllUpdateInfo() {
		return CITIES.isEmpty() ? null : new ArrayList<MKOLUpdateElement>(CITIES.values());
	}

	public MKOLUpdateElement getUpdateInfo(int cityID) {
		return CITIES.get(cityID);
	}

	public boolean start(final int cityID) {
		MKOLUpdateElement element = CITIES.get(cityID);
		if (element == null) {
			element = new MKOLUpdateElement();
			element.cityID = cityID;
			CITIES.put(cityID, element);
		}
		if (element.ratio >= 100 || !RUNNING.add(cityID)) {
			return false;
		}
		final MKOLUpdateElement downloading = element;
		new Thread() {
			@Override
			public void run() {
				while (RUNNING.contains(cityID) && downloading.ratio < 100) {
					try {
						Thread.sleep(300);
					} catch (InterruptedException e) {
						break;
					}
					if (!RUNNING.contains(cityID)) {
						break;
					}
					downloading.ratio = Math.min(100, downloading.ratio + 10);
					main.post(new Runnable() {
						@Override
						public void run() {
							if (listener != null && CITIES.containsKey(cityID)) {
								listener.onGetOfflineMapState(TYPE_DOWNLOAD_UPDATE, cityID);
							}
						}
					});
				}
				RUNNING.remove(cityID);
			}
		}.start();
		return true;
	}

	public boolean pause(int cityID) {
		return RUNNING.remove(cityID);
	}

	public boolean remove(int cityID) {
		RUNNING.remove(cityID);
		return CITIES.remove(cityID) != null;
	}

	public void destroy() {
		listener = null;
	}
}
