/*
 * Gate checked before banner and lite program fetches; it always returns true.
 */
package app.ipay;

public abstract class UpdateGate {
    public static boolean isEnabled() {
        return true;
    }
}
