package app.repository

import ua.lormelor.common.models.vod.ModulePage

/**
 * Local copy of the VOD module pages (tbl_module), read before the network.
 */
interface LocalModuleStore {

    /** Drops every stored module page. */
    suspend fun resetConsent()

    /** The stored page of the module, or null. */
    suspend fun getModule(id: Int): ModulePage?

    suspend fun saveModule(modulePage: ModulePage)
}
