package ua.lormelor.androidtv.viewmodels

import androidx.paging.PagingConfig
import androidx.paging.PagingSource
import androidx.paging.PagingState
import api.result.ApiResult
import kotlinx.coroutines.CancellationException

/**
 * Pages of a list the repositories serve by 1-based page number. A page shorter than [pageSize]
 * is the last one. An API error ends the load with an exception whose message is the status code,
 * which is what hasApiError() on the adapter's load states reads.
 */
internal class ApiPagingSource<T : Any>(
    private val pageSize: Int,
    private val loadPage: suspend (page: Int) -> Any?,
) : PagingSource<Int, T>() {

    override fun getRefreshKey(state: PagingState<Int, T>): Int? = null

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, T> {
        val page = params.key ?: 1
        val result = try {
            loadPage(page)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // A failing load is reported as an error state, not thrown into the pager.
            return LoadResult.Error(e)
        }
        return when (result) {
            is ApiResult.Success<*> -> {
                @Suppress("UNCHECKED_CAST")
                val items = (result.data as? List<T>) ?: emptyList()
                LoadResult.Page(items, null, if (items.size < pageSize) null else page + 1)
            }
            is ApiResult.Error -> LoadResult.Error(Exception(result.apiError.status.toString()))
            else -> LoadResult.Error(Exception("0"))
        }
    }

    companion object {
        /** The repositories fetch 20 items a page (offset = (page - 1) * 20). */
        const val PAGE_SIZE = 20

        val config = PagingConfig(pageSize = PAGE_SIZE, initialLoadSize = PAGE_SIZE, enablePlaceholders = false)
    }
}
