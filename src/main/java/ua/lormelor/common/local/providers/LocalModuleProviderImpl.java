/*
 * Caches module pages in a local database through ModuleDao, storing each page as one row of JSON
 * columns keyed by the module id. saveModule serializes the module, watched, digest and banner
 * parts with AppHelper.toJson, and getModule reads the row back and rebuilds the page with Gson.
 * The methods take a Kotlin Continuation but return their result directly, so each call finishes
 * on the caller's thread without suspending.
 */
package ua.lormelor.common.local.providers;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.video.db.ModuleDao;

import entity.ModuleEntity;

import app.repository.LocalModuleStore;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import ua.lormelor.common.AppHelper;
import ua.lormelor.common.models.TopBanner;
import ua.lormelor.common.models.vod.Module;
import ua.lormelor.common.models.vod.ModulePage;
import ua.lormelor.common.models.vod.Video;

public final class LocalModuleProviderImpl implements LocalModuleStore {

    private final ModuleDao moduleDao;

    public LocalModuleProviderImpl(ModuleDao moduleDao) {
        this.moduleDao = moduleDao;
    }

    @Override
    public Object resetConsent(Continuation<? super Unit> continuation) {
        moduleDao.clear();
        return Unit.INSTANCE;
    }

    @Override
    public Object saveModule(ModulePage modulePage, Continuation<? super Unit> continuation) {
        // Each part is stored as its own JSON text, so getModule can parse each one back with its
        // own type.
        moduleDao.insertModule(new ModuleEntity(
                modulePage.getModule().getId(),
                AppHelper.toJson(modulePage.getModule()),
                AppHelper.toJson(modulePage.getWatched()),
                AppHelper.toJson(modulePage.getDigest()),
                AppHelper.toJson(modulePage.getBanner())
        ));
        return Unit.INSTANCE;
    }

    @Override
    public Object getModule(int i, Continuation<? super ModulePage> continuation) {
        // A missing row leaves the result null, so callers must treat null as "not cached".
        ModuleEntity module = moduleDao.getModule(i);

        var result = (ModulePage) null;

        if (module != null) {
            Module mModule = new Gson().fromJson(module.getModuleJson(), new TypeToken<Module>() {}.getType());
            // Anonymous TypeToken subclasses keep the generic element type, so the lists come back
            // as List<Video> and List<TopBanner> rather than lists of raw maps.
            List<Video> mWatched = new Gson().fromJson(module.getWatchedJson(), new TypeToken<List<Video>>() {}.getType());
            List<Video> mDigest = new Gson().fromJson(module.getDigestJson(), new TypeToken<List<Video>>() {}.getType());
            List<TopBanner> mBanner = new Gson().fromJson(module.getBannerJson(), new TypeToken<List<TopBanner>>() {}.getType());
            result = new ModulePage(mModule, mWatched, mDigest, mBanner);
        }

        return result;
    }
}
