package app.video.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The single row of tbl_token: name holds the user's JWT.
 */
@Entity(tableName = "tbl_token")
data class UserEntity(
    @PrimaryKey
    @ColumnInfo(name = "token_id")
    val id: Int = 0,
    @ColumnInfo(name = "toke_jwt")
    val name: String,
)
