package app.video.db;

import entity.ModuleEntity;

public interface ModuleDao {
    void insertModule(ModuleEntity module);

    /**
     * getModule returns its entity directly and takes no d_2, unlike the other DAOs here.
     */
    ModuleEntity getModule(int id);

    void clear();
}
