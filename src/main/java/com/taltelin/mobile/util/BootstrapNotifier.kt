package com.taltelin.mobile.util

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.taltelin.mobile.context.TaltelinComponent
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.core.application.ApplicationComponent
import com.taltelin.mobile.viewmodel.MultiObserverSingleLiveEvent
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class BootstrapNotifier @Inject constructor() : ApplicationComponent {
    enum class STATUS {
        SUCCESS, FAILURE
    }

    /**
     * One-shot event for observers that only need success or failure, separate from the persistent
     * LiveData below.
     */
    private val bootstrapNotifier = MultiObserverSingleLiveEvent<STATUS>()

    fun getBootstrapSingleEvent(): LiveData<STATUS> {
        return bootstrapNotifier
    }

    private var bootstrapLiveData = MutableLiveData<BootstrapCallStatus>()

    fun getBootstrapLiveData(): LiveData<BootstrapCallStatus> {
        return bootstrapLiveData
    }

    /**
     * Publishes to both streams; any status other than Success maps to FAILURE.
     */
    fun bootstrapRefreshed(status: BootstrapCallStatus) {
        // postValue makes this callable from background threads; rapid repeated posts before the
        // main thread runs may deliver only the last value.
        bootstrapLiveData.postValue(status)
        bootstrapNotifier.postValue(if (status is BootstrapCallStatus.Success) STATUS.SUCCESS else STATUS.FAILURE)
    }

    override fun onCreate(taltelinContext: TaltelinContext) {
        //Do Nothing.
    }

    override fun onLoad(taltelinContext: TaltelinContext) {
        //Do Nothing.
    }

    override fun getComponentDependencies(): List<Class<out TaltelinComponent>>? = null

    /**
     * Success carries the authentication state; Failure carries no data.
     */
    sealed class BootstrapCallStatus{
        class Success(val authState: AuthenticationState) : BootstrapCallStatus()
        object Failure: BootstrapCallStatus()
    }

    enum class AuthenticationState {
        Authenticated,
        Unauthenticated
    }
}
