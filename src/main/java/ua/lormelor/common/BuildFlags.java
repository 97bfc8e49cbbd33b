package ua.lormelor.common;

public final class BuildFlags {
    public static final BuildFlags INSTANCE = new BuildFlags();
    /**
     * Compile-time constant inlined into callers, so changing it needs those callers recompiled.
     */
    public static final boolean DEBUG = true;

    private BuildFlags() {
    }
}
