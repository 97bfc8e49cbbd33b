// Stand-in for the app's ad display (the ads module, which is not rebuilt).
// A stand-in: a screen that implements it is asked to show an ad the CAS attached; none are shown.
package ua.lormelor.common.ads;

/** Implemented by a player screen that can put an ad on top of playback. */
public interface AdsDisplay {
    void displayAd(Ad ad, AdsDisplayListener listener);
}
