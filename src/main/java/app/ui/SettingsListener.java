/*
 * Declares one callback method that is handed a DevicesFragment instance.
 */
package app.ui;

public interface SettingsListener {
    void onSelected(DevicesFragment fragment);
}
