/*
 * Declares data access in suspend style: each method takes a Kotlin Continuation and returns
 * Object, which is how Kotlin suspend functions look from Java.
 */
package app.video.db;

import entity.DataEntity;
import entity.FullDataEntity;

import kotlin.coroutines.Continuation;

public interface DataDao {

    Object insert(DataEntity data, Continuation continuation);

    Object insertFull(FullDataEntity fullData, Continuation continuation);

    Object getById(String id, Continuation continuation);

    Object clearAll(Continuation continuation);

    Object getAll(Continuation continuation);
}
