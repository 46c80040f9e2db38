/*
 * Rewrites built-in URLs to point at an override server when one is configured.
 */
package com.fentenix.pay.mobile.iapppaysecservice.utils;

/**
 * The client's server addresses. The code names each URL whole (the pay gateway
 * http://gateway.example:8888/<module>, the statistics http://payserver.example:8082/useractive);
 * the system property fentenix.server, when set (e.g. http://127.0.0.1:18080), replaces the
 * scheme, host and port of every one of them, so one setting points the client at another server.
 */
public final class ServerUrl {
	public static final String PROPERTY = "fentenix.server";

	private ServerUrl() {
	}

	public static String of(String url) {
		String server = System.getProperty(PROPERTY);
		if (server == null || server.length() == 0) {
			return url;
		}
		int host = url.indexOf("://") + 3;
		int path = url.indexOf('/', host);
		if (server.endsWith("/")) {
			server = server.substring(0, server.length() - 1);
		}
		return path < 0 ? server : server + url.substring(path);
	}
}
