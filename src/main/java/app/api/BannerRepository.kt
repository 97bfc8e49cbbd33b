/*
 * Fetches the top banners through Api, wrapping the request in ApiResult.call.
 */
package app.api

import api.result.ApiResult
import ua.lormelor.common.remote.Api

class BannerRepository(private val api: Api) : BannerApi {
    override suspend fun getTopBanners() =
        ApiResult.call(
            work = {
                api.getTopBanners()
            }
        )
}
