/*
 * Saving a user first deletes all stored users and then inserts one with the given name, which
 * replaces the earlier user.
 */
package app.repository

import db.UserDao
import local.UserRepository
import app.video.entity.UserEntity

class UserRepositoryImpl(private val userDao: UserDao) : UserRepository {

    override suspend fun getUser(): UserEntity? {
        return userDao.getUser()
    }

    override suspend fun saveUser(name: String) {
        userDao.deleteAll()
        val user = UserEntity(name = name)
        userDao.insert(user)
    }

    override suspend fun deleteUser() {
        userDao.deleteAll()
    }

}
