/*
 * Gson model of a response carrying an optional ad, a Cas entry, an error, a message, an il flag
 * and a playback URL, all under short JSON keys. Its URL getters turn scheme-relative addresses
 * into absolute https ones.
 */
package ua.lormelor.common.models;

import com.google.gson.annotations.SerializedName;

import ua.lormelor.common.ads.Ad;

public class CasResponse {

    @SerializedName("a")
    public Ad ad;

    @SerializedName("c")
    public Cas cas;

    @SerializedName("e")
    public CasError error;

    @SerializedName("il")
    public boolean il;

    @SerializedName("m")
    public String message;

    @SerializedName("p")
    private String playbackUrl;

    public CasResponse(String playbackUrl, Cas cas, Ad ad, CasError error, String message, boolean il) {
        this.playbackUrl = playbackUrl;
        this.cas = cas;
        this.ad = ad;
        this.error = error;
        this.message = message;
        this.il = il;
    }

    public Ad getAd() {
        return ad;
    }

    public Cas getCas() {
        return cas;
    }

    public CasError getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }

    public String getPlaybackUrl() {
        return playbackUrl == null ? "" : (playbackUrl.startsWith("http") ? playbackUrl : "https:" + playbackUrl);
    }

    /**
     * Cas is an inner non-static class, so constructing it in code needs an enclosing CasResponse
     * instance.
     */
    public class Cas {

        @SerializedName("i")
        public int time;

        @SerializedName("l")
        public String url;

        public Cas(String url, int time) {
            this.url = url;
            this.time = time;
        }

        public int getTime() {
            return time;
        }

        public String getUrl() {
            return url.startsWith("https") ? url :
                    (url.startsWith("http") ? url.replace("http", "https") : "https:" + url);
        }
    }
}
