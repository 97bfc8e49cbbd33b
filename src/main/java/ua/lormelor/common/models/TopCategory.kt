/*
 * A named category with its channels, where id and channels can be reassigned but name cannot.
 */
package ua.lormelor.common.models

import com.google.gson.annotations.SerializedName

data class TopCategory(
    var id: Long,
    @SerializedName("name")
    val name: String,
    @SerializedName("channels")
    var channels: ArrayList<Channel>
)
