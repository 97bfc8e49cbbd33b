package app.network;

/**
 * The one place the API hosts come from. NetworkModule and the legacy ApiClient both read it.
 * The system properties lormelor.api.url, lormelor.vod.url and lormelor.stream.url point the app
 * at another server (a test or the start sets them to the local stand-in, e.g.
 * http://127.0.0.1:8080/); without them the given hosts are used.
 */
public final class BaseUrls {
    public static final String API_PROPERTY = "lormelor.api.url";
    public static final String VOD_PROPERTY = "lormelor.vod.url";
    /** The host that the connection check reaches (lormelor.static.url). */
    public static final String STATIC_PROPERTY = "lormelor.static.url";
    /** The host that a programme's archive, timeshift and future streams are asked from (lormelor.stream.url). */
    public static final String STREAM_PROPERTY = "lormelor.stream.url";

    public static final String DEFAULT_API = "https://api.tvservice.example/";
    public static final String DEFAULT_VOD = "https://vod.tvservice.example/";
    public static final String DEFAULT_STATIC = "http://static.example/";
    public static final String DEFAULT_STREAM = "https://api.streaming.example/";

    private BaseUrls() {
    }

    public static String api() {
        return withSlash(System.getProperty(API_PROPERTY, DEFAULT_API));
    }

    public static String vod() {
        return withSlash(System.getProperty(VOD_PROPERTY, DEFAULT_VOD));
    }

    public static String statics() {
        return withSlash(System.getProperty(STATIC_PROPERTY, DEFAULT_STATIC));
    }

    public static String stream() {
        return withSlash(System.getProperty(STREAM_PROPERTY, DEFAULT_STREAM));
    }

    // Retrofit needs a base URL that ends in "/".
    private static String withSlash(String url) {
        return url.endsWith("/") ? url : url + "/";
    }
}
