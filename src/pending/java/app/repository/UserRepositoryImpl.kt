package app.repository

import app.video.db.DownloadDao2
import app.video.entity.UserEntity

class UserRepositoryImpl(private val userDao: DownloadDao2) : UserRepository {

    override suspend fun getUser(): UserEntity? {
        return userDao.getUser()
    }

    override suspend fun saveUser(name: String) {
        // Clearing first means saving replaces any earlier user instead of adding another.
        userDao.deleteAll()
        val user = UserEntity(name = name)
        userDao.insert(user)
    }

    override suspend fun deleteUser() {
        userDao.deleteAll()
    }

}
