/*
 * Loads search filters for a screen and publishes their state as LiveData of Resource. init
 * fetches search history and then calls refreshFilters, which posts a loading state at once and
 * then a success or error built from searchRepo.setSafeSearch run on the IO dispatcher. The loaded
 * flag records whether the last refresh succeeded, so ensureFiltersLoaded requests again only
 * before the first success or after a failure.
 */
package app.main

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.result.ApiResult
import api.result.Resource
import app.repository2.SearchRepository
import app.repository2.UserSession
import logging.Logger2 as Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class FilterViewModel2(private val appRepo: UserSession,
                                private val searchRepo:SearchRepository
) : ViewModel() {
    private val filtersLiveData: MutableLiveData<Resource<*>> by lazy { MutableLiveData<Resource<*>>() }
    private var loaded = false
    fun init(){
        viewModelScope.launch {
            searchRepo.getSearchHistory()
            refreshFilters()
        }
    }

    override fun onCleared() {
        // viewModelScope is cancelled once the ViewModel is cleared, so a separate IO scope is
        // used to let this call run past that point.
        CoroutineScope(Dispatchers.IO + SupervisorJob()).launch {
            searchRepo.getSearchHistory()
        }
        super.onCleared()
    }

    fun getFilters(): MutableLiveData<Resource<*>> = filtersLiveData
    fun refreshFilters(safeSearch:Boolean = true) {
        Logger.log("refreshFilters")
        // Set synchronously with value, so this must run on the main thread; the results below use
        // postValue because they arrive on the IO thread.
        getFilters().value = Resource.loading(true)
            viewModelScope.launch {
            withContext(Dispatchers.IO) {
                val result = searchRepo.setSafeSearch(safeSearch)
                if (result is ApiResult.Success){
                    Logger.log("result success")
                    loaded = true
                    getFilters().postValue(Resource.success(result.data))
                }
                else if(result is ApiResult.Error){
                    loaded = false
                    Logger.log("result error "+result.apiError)
                    getFilters().postValue(Resource.error(result.apiError))
                }
            }
        }
    }

    fun ensureFiltersLoaded(){
        // loaded stays false until a Success arrives, so a call while a refresh is still running
        // starts another one.
        if(!loaded){
            refreshFilters()
        }
    }


}
