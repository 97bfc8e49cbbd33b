/*
 * Storage usage figures, with the free space worked out from them.
 */
package ua.lormelor.common.models

data class StorageInfo(
    val used: Int,
    val usedLormelor: Float,
    val size: Int
) {
    /**
     * Only 90% of size counts as usable, so size 100 and used 30 give 90 - 30 = 60; the result
     * goes negative once used passes that 90% mark.
     */
    val freeSpace: Int
        get() = (size * 0.9f).toInt() - used
}
