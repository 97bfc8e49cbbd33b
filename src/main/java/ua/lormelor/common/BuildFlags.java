package ua.lormelor.common;

public final class BuildFlags {
    public static final BuildFlags INSTANCE = new BuildFlags();
    /**
     * Compile-time constant inlined into callers, so changing it needs those callers recompiled.
     */
    public static final boolean DEBUG = true;
    /**
     * Plays the downloaded intro clip before a video even when the settings name no clip URL.
     */
    public static final boolean showClip = false;

    private BuildFlags() {
    }
}
