package com.taltelin.mobile.util.app;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * URL helpers.
 */
public final class UrlUtil {

    private UrlUtil() {
    }

    /**
     * @return the URL's protocol, host and port, e.g. "https://host.example:8443/" for
     * "https://host.example:8443/path/page?query"
     * @throws MalformedURLException when the text is no URL
     */
    public static String baseUrl(String url) throws MalformedURLException {
        URL parsed = new URL(url);
        StringBuilder base = new StringBuilder(parsed.getProtocol()).append("://")
                .append(parsed.getHost());
        if (parsed.getPort() != -1) {
            base.append(':').append(parsed.getPort());
        }
        return base.append('/').toString();
    }
}
