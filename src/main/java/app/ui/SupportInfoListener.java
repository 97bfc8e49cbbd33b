/*
 * Declares one callback method that is handed a SupportInfoFragment instance.
 */
package app.ui;

public interface SupportInfoListener {
    void onAccountShown(SupportInfoFragment fragment);
}
