package app.video.db;

import entity.DataEntity;
import entity.FullDataEntity;

import app.coroutines.d_2;

public interface DataDao {

    Object insert(DataEntity data, d_2 continuation);

    Object insertFull(FullDataEntity fullData, d_2 continuation);

    /**
     * getById takes a String id, unlike the numeric ids of the other DAOs here.
     */
    Object getById(String id, d_2 continuation);

    Object clearAll(d_2 continuation);

    Object getAll(d_2 continuation);
}
