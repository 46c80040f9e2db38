// Stand-in for the game-community SDK's callback wrapper, which WiGameLauncher loads by reflection: it holds
// what it is given.
package com.wiyun.common.wrapper;

import java.util.HashMap;

public class WiGameCallbackWrapper {
	private Object callback;
	private HashMap objectMap;
	private HashMap callbackMap;

	public void setWrappedCallback(Object callback) {
		this.callback = callback;
	}

	public Object getWrappedCallback() {
		return callback;
	}

	public void setWrappedObjectMap(HashMap map) {
		objectMap = map;
	}

	public void setWrappedCallbackMap(HashMap map) {
		callbackMap = map;
	}
}
