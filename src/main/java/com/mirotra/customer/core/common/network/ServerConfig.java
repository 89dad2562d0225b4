/*
 * Resolves the base URL on each getBaseUrl call, preferring a value from setBaseUrl over the
 * system property.
 */
package com.mirotra.customer.core.common.network;

/**
 * Where the app's server is. The address is a setting, never written in the code: the start
 * command and the tests set it (setBaseUrl, or the system property "customer.server.url") to the
 * backend stand-in on 127.0.0.1. Returned without a trailing slash.
 */
public class ServerConfig {
    public static final String BASE_URL_PROPERTY = "customer.server.url";

    /**
     * volatile, so a URL set on one thread is seen by getBaseUrl on another.
     */
    private static volatile String baseUrl;

    public static void setBaseUrl(String url) {
        baseUrl = url;
    }

    public String getBaseUrl() {
        String url = baseUrl != null ? baseUrl : System.getProperty(BASE_URL_PROPERTY);
        if (url == null || url.isEmpty()) {
            throw new IllegalStateException("No server address: set " + BASE_URL_PROPERTY + " or ServerConfig.setBaseUrl");
        }
        // Strips only one trailing slash: "api/" gives "api", and "api//" gives "api/".
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }
}
