package db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import app.video.entity.UserEntity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room DAO of tbl_token, which holds the JWT of the signed-in user (one row at most).
 */
@Dao
public interface UserDao {
    @Query("select * from tbl_token limit 1")
    Object getUser(Continuation<? super UserEntity> continuation);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Object insert(UserEntity user, Continuation<? super Unit> continuation);

    @Query("delete from tbl_token")
    Object deleteAll(Continuation<? super Unit> continuation);
}
