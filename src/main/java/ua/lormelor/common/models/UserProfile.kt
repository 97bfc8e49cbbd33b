/*
 * Pairs an optional jwt string with an optional User, and either may be null.
 */
package ua.lormelor.common.models

data class UserProfile(
    val jwt: String?,
    val user: User?
)
