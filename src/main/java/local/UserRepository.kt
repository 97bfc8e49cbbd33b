package local

import app.video.entity.UserEntity

/**
 * The signed-in user's JWT kept in Room (tbl_token); UserRepositoryImpl stores it through UserDao.
 */
interface UserRepository {

    suspend fun getUser(): UserEntity?

    /** Replaces the stored row: name is the JWT. */
    suspend fun saveUser(name: String)

    suspend fun deleteUser()

    suspend fun getToken(): String? = getUser()?.name

    suspend fun saveToken(token: String) = saveUser(token)

    suspend fun clearLocalData() = deleteUser()
}
