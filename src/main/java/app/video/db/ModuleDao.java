package app.video.db;

import entity.ModuleEntity;

public interface ModuleDao {
    void insertModule(ModuleEntity module);

    /**
     * getModule returns its entity directly and takes no Continuation, unlike the other DAOs here.
     */
    ModuleEntity getModule(int id);

    void clear();
}
