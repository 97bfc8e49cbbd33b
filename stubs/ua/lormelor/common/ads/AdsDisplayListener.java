// Stand-in for the listener of the app's ad display (the ads module, which is not rebuilt).
// A stand-in: no ad is ever shown, so nothing reports to it.
package ua.lormelor.common.ads;

/** Told by an {@link AdsDisplay} about the ad it shows. */
public interface AdsDisplayListener {
}
