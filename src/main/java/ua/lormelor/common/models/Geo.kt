package ua.lormelor.common.models

import s2.c_2

data class Geo(
    @c_2("id")
    val id: Int,
    @c_2("country")
    val country: String,
    @c_2("city")
    val city: String
){
    /**
     * Exact, case-sensitive match, so "UA" does not count.
     */
    val isUA get() = country == "ua"
}
