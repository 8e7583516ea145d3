// Stand-in addition to OkGo 3: the api.server setting, shared with the app's own HTTP helpers.
package com.lzy.okgo;

public final class ApiServer {
    private ApiServer() {
    }

    /** With the system property api.server set, swaps the URL's scheme, host and port for it. */
    public static String rewrite(String url) {
        String server = System.getProperty("api.server");
        return server == null ? url : url.replaceFirst("^[A-Za-z][A-Za-z0-9+.-]*://[^/?#]*", server);
    }
}
