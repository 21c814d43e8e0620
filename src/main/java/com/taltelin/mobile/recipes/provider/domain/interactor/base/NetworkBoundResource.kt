package com.taltelin.mobile.recipes.provider.domain.interactor.base

import androidx.annotation.MainThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

import com.taltelin.mobile.recipes.provider.domain.model.BaseModel
import com.taltelin.mobile.recipes.provider.util.AppExecutors

/**
 * A generic class that can provide a resource backed by both the sqlite database and the network.
 *
 *
 * It basically follows the following process:
 *
 *  1. Check if the sqlite which is the data source of truth has data to show to the user.
 *  1. If not, it will fetch the data from the network.
 *  1. Finally, if the network request is successful, it will return a result.
 *
 *
 * @param ModelType Type of the model delivered to observers
 * @param T Type of the request parameters
 */
abstract class NetworkBoundResource<ModelType : BaseModel, T>(
    private val appExecutors: AppExecutors
) {
    // Called with the data in the database to decide whether it should be
    // fetched from the network.
    @MainThread
    abstract fun shouldFetch(data: ModelType?): Boolean

    // Called to get the cached data from the database
    @MainThread
    protected abstract fun loadFromDb(params: T): LiveData<ModelType>

    // Called to create the API call.
    @MainThread
    protected abstract fun createCall(params: T): LiveData<ModelType>

    abstract fun getLoadingObject(params: T): ModelType

    // Hook for fetch failures. The child class may want to reset components
    // like rate limiter.
    protected fun onFetchFailed() {
    }

    // Returns a LiveData object that represents the resource that's implemented
    // in the base class.
    private lateinit var result: MediatorLiveData<ModelType>

    /**
     * Each call creates its own LiveData, which receives only the updates for that call's
     * params.
     */
    fun execute(params: T): LiveData<ModelType> {
        val result = MediatorLiveData<ModelType>()
        this.result = result
        // postValue is used because execute may run off the main thread; the loading object is
        // delivered asynchronously.
        result.postValue(getLoadingObject(params))

        appExecutors.diskExecutor.execute {
            val dbSource = loadFromDb(params)
            appExecutors.mainThreadExecutor.execute {
                // addSource must run on the main thread, hence the hop back from the disk
                // executor.
                result.addSource(dbSource) { data ->
                    result.removeSource(dbSource)
                    // The source is removed first so the shouldFetch decision is made only once
                    // per execute.
                    if (shouldFetch(data)) {
                        this.result = result
                        fetchFromNetwork(params)
                    } else {
                        result.addSource(dbSource) {
                            // Observes dbSource again after the decision; the emitted value is the
                            // first loaded data, not later updates.
                            if (data != null) {
                                result.postValue(data)
                            }
                        }
                    }
                }
            }
        }

        return result
    }

    @MainThread
    private fun setValue(newValue: ModelType) {
        // postValue can coalesce rapid updates, so only the latest pending value may reach
        // observers.
        result.postValue(newValue)
    }

    private fun fetchFromNetwork(params: T) {
        val result = this.result
        appExecutors.networkExecutor.execute {
            val apiResponse = createCall(params)
            appExecutors.mainThreadExecutor.execute {
                // Only the first response is taken; the source is removed before delivering, and a
                // null response emits nothing.
                result.addSource(apiResponse) { response ->
                    result.removeSource(apiResponse)
                    if (response != null) {
                        result.postValue(response)
                    }
                }
            }
        }
    }
}
