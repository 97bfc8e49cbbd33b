package ua.lormelor.common.network

import retrofit2.Call
import retrofit2.Response
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import ua.lormelor.common.models.DataResponse
import ua.lormelor.common.models.vod.Collection
import ua.lormelor.common.models.vod.Configuration
import ua.lormelor.common.models.vod.ConfigurationResponse
import ua.lormelor.common.models.vod.Consent
import ua.lormelor.common.models.vod.Digest
import ua.lormelor.common.models.vod.FilterResponse
import ua.lormelor.common.models.vod.MainCollections
import ua.lormelor.common.models.vod.ModuleResponse
import ua.lormelor.common.models.vod.People
import ua.lormelor.common.models.vod.SeriesSeason
import ua.lormelor.common.models.vod.Stream
import ua.lormelor.common.models.vod.Video
import ua.lormelor.common.models.vod.Videos
import ua.lormelor.common.models.vod.VodResponse
import ua.lormelor.common.models.vod.VodSearch

/**
 * Retrofit service of the video catalogue (VOD base URL). Every reply is the envelope
 * {"code": 200, "result": "ok", "data": ...}, read as VodResponse, DataResponse or one of the
 * *Response models.
 *
 * Paths, relative to the base URL:
 * - GET    configuration                    getConfiguration, getConfiguration2 (Configuration)
 * - GET    consent                          getConsent (list of Consent)
 * - GET    modules/{id}                     getModule2 (Module)
 * - GET    modules/{id}/digest              getDigest2 (Digest)
 * - GET    modules/{id}/{type}              markModule, type "watched": the module's watched Videos
 * - GET    main                             getMain (MainCollections)
 * - GET    collection/{id}?page&per_page    getCollection: a user list ("watched" by default: the My
 *                                           Video history) by 1-based page (Collection)
 * - GET    collection/{id}?offset&limit     getCollection2 by slug (Collection)
 * - GET    collection/{id}?offset&limit&sort&genre&country&year&audio&subtitle&typhlo&sign
 *                                           getCollection2 with the filter dialog's choices (Collection)
 * - GET    category/{id}?offset&limit       getVideos (Collection)
 * - GET    catalog?service_type&genre&sort&q&year&country&actor&persons&quality&page&order
 *                                           getCategory2 (Videos)
 * - GET    filters                          getFilters2 (FilterResponse)
 * - GET    search?q&offset&limit            getSearchResult, searchSync (VodSearch)
 * - GET    favorites                        getFavorites (Videos)
 * - PUT    favorites/{id}?source            putToFavorites
 * - DELETE favorites/{id}?source            delFromFavorites
 * - PUT    video/{id}/dislike?source        putDislike
 * - GET    purchased                        getPurchased (Videos)
 * - GET    person/{id}                      getPerson (People)
 * - GET    video/{id}                       getVideo2 (Video)
 * - GET    video/{id}/trailer               getProgramTrailer2 (Stream of the trailer)
 * - GET    video/{id}/stream?trailer&lang   getStream2 (Stream)
 * - GET    season/{id}                      getSeriesSeason2 (SeriesSeason)
 * - GET    program/{id}                     getProgram2 (catch-up programme as Video)
 * - POST   stats/{id}?time&catchup          vodStats (watch time in seconds)
 */
interface VodApi {

    // ---------- configuration

    @GET("configuration")
    suspend fun getConfiguration(): Response<VodResponse<Configuration>>

    @GET("configuration")
    suspend fun getConfiguration2(): Response<ConfigurationResponse>

    @GET("consent")
    suspend fun getConsent(): Response<DataResponse<List<Consent>>>

    // ---------- modules

    @GET("modules/{id}")
    suspend fun getModule2(@Path("id") moduleId: Int): Response<ModuleResponse>

    @GET("modules/{id}/digest")
    suspend fun getDigest2(@Path("id") moduleId: Int): Response<DataResponse<Digest>>

    @GET("modules/{id}/{type}")
    suspend fun markModule(@Path("type") type: String, @Path("id") moduleId: Int): Response<DataResponse<Videos>>

    @GET("main")
    suspend fun getMain(): Response<VodResponse<MainCollections>>

    // ---------- collections and catalogue

    @GET("collection/{id}")
    suspend fun getCollection(
        @Path("id") id: String = "watched",
        @Query("page") page: Int? = null,
        @Query("per_page") pages: Int? = null
    ): Response<VodResponse<Collection>>

    @GET("collection/{id}")
    suspend fun getCollection2(
        @Path("id") id: String,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ): Response<VodResponse<Collection>>

    @GET("collection/{id}")
    suspend fun getCollection2(
        @Path("id") id: Int,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
        @Query("sort") sort: String?,
        @Query("genre") genre: String?,
        @Query("country") country: String?,
        @Query("year") year: String?,
        @Query("audio") audio: String?,
        @Query("subtitle") subtitle: String?,
        @Query("typhlo") typhlo: Int?,
        @Query("sign") sign: Int?
    ): Response<VodResponse<Collection>>

    @GET("category/{id}")
    suspend fun getVideos(
        @Path("id") id: Int,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ): Response<DataResponse<Collection>>

    @GET("catalog")
    suspend fun getCategory2(
        @Query("service_type") serviceType: Int,
        @Query("genre") genre: Int,
        @Query("sort") sort: Int,
        @Query("q") query: String?,
        @Query("year") year: String?,
        @Query("country") country: String?,
        @Query("actor") actor: String?,
        @Query("persons") persons: String?,
        @Query("quality") quality: String?,
        @Query("page") page: Int?,
        @Query("order") order: Int?
    ): Response<DataResponse<Videos>>

    @GET("filters")
    suspend fun getFilters2(): Response<DataResponse<FilterResponse>>

    // ---------- search

    @GET("search")
    suspend fun getSearchResult(
        @Query("q") query: String,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ): Response<DataResponse<VodSearch>>

    /**
     * The same search as a blocking Call, for the system search provider.
     */
    @GET("search")
    fun searchSync(
        @Query("q") query: String,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ): Call<VodResponse<VodSearch>>

    // ---------- user lists

    @GET("favorites")
    suspend fun getFavorites(): Response<VodResponse<Videos>>

    @PUT("favorites/{id}")
    suspend fun putToFavorites(@Path("id") id: Long, @Query("source") source: String): Response<Unit>

    @DELETE("favorites/{id}")
    suspend fun delFromFavorites(@Path("id") id: Long, @Query("source") source: String): Response<Unit>

    @PUT("video/{id}/dislike")
    suspend fun putDislike(@Path("id") id: Long, @Query("source") source: String): Response<Unit>

    @GET("purchased")
    suspend fun getPurchased(): Response<DataResponse<Videos>>

    // ---------- details and playback

    @GET("person/{id}")
    suspend fun getPerson(@Path("id") id: Long): Response<VodResponse<People>>

    @GET("video/{id}")
    suspend fun getVideo2(@Path("id") id: Long): Response<VodResponse<Video>>

    @GET("video/{id}/trailer")
    suspend fun getProgramTrailer2(@Path("id") id: Long): Response<VodResponse<Stream>>

    @GET("video/{id}/stream")
    suspend fun getStream2(
        @Path("id") id: Long,
        @Query("trailer") trailer: Boolean,
        @Query("lang") lang: String?
    ): Response<VodResponse<Stream>>

    @GET("season/{id}")
    suspend fun getSeriesSeason2(@Path("id") id: Long): Response<VodResponse<SeriesSeason>>

    @GET("program/{id}")
    suspend fun getProgram2(@Path("id") id: Long): Response<VodResponse<Video>>

    /**
     * watchTime is in seconds; catchup is true for archive programmes and left out otherwise.
     */
    @POST("stats/{id}")
    suspend fun vodStats(
        @Path("id") id: Long,
        @Query("time") watchTime: Long,
        @Query("catchup") catchup: Boolean?
    ): Response<Unit>
}
