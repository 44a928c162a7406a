/*
 * Keeps, per group name, a weak reference to the request registered most recently, so that only
 * the latest request in a group delivers its result. Requests with no group name are always
 * enabled. A new registration replaces the previous entry, and once a reference has been cleared,
 * its entry is removed and the request counts as disabled.
 */
package com.ellaza.android.network.net_framework;

import com.ellaza.android.mapbarmap.util.StringUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

class RequestGroupManager {
	private Map<String, WeakReference<IHttpRequest>> requests = new HashMap<String, WeakReference<IHttpRequest>>();

	private RequestGroupManager() {
	}

	void regiestGroup(IHttpRequest request) {
		String groupName = request.getRequestGroup();
		if (StringUtil.isNull(groupName)) {
			return;
		}
		WeakReference<IHttpRequest> weakReference = new WeakReference<IHttpRequest>(request);
		requests.put(groupName, weakReference);
	}

	boolean isRequestEnable(IHttpRequest request) {
		String groupName = request.getRequestGroup();
		if (StringUtil.isNull(groupName)) {
			return true;
		}
		WeakReference<IHttpRequest> weakReference = requests.get(groupName);
		if (weakReference == null) {
			return false;
		}
		IHttpRequest tarRequest = weakReference.get();
		if (tarRequest == null) {
			requests.remove(groupName);
			return false;
		} else {
			// The check uses identity, so an older request in the group gets false as soon as a
			// newer one registers.
			return tarRequest == request;
		}
	}

	public static RequestGroupManager getInstance() {
		return InstanceHolder.INSTANCE;
	}

	private static class InstanceHolder {
		private static final RequestGroupManager INSTANCE = new RequestGroupManager();
	}
}
