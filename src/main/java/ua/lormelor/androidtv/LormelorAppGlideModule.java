package ua.lormelor.androidtv;

/**
 * Glide module implementation for the Application
 */
@com.bumptech.glide.annotation.GlideModule
public class LormelorAppGlideModule extends com.bumptech.glide.module.AppGlideModule {

    /**
     * Glide needs a public no-argument constructor to create the annotated module.
     */
    public LormelorAppGlideModule() {
    }
}
