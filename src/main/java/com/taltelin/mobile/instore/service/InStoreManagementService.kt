package com.taltelin.mobile.instore.service

import android.app.Activity
import android.content.Context
import androidx.annotation.VisibleForTesting
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.home.HomeActivity
import com.taltelin.mobile.instore.service.location.NearbyStoreLocationService
import com.taltelin.mobile.instore.ui.controller.InStoreWelcomeActivity
import com.taltelin.mobile.instore.ui.view.InStoreWelcomeFragment
import com.taltelin.mobile.instore.utils.InStoreBootstrapHelper
import com.taltelin.mobile.instore.utils.InStoreShoppingContextManager
import com.taltelin.mobile.instore.utils.InStoreSwitcher
import com.taltelin.mobile.preferredstore.UserStoreManagerComponent
import com.taltelin.mobile.store.model.TaltelinStore
import com.taltelin.mobile.store.utils.ShoppingContextUtils
import com.taltelin.mobile.storelocator.domain.StoreMapper
import com.taltelin.mobile.user.TaltelinUserManagerComponent
import com.taltelin.mobile.util.BootstrapNotifier
import com.taltelin.mobile.util.permission.PermissionUtil
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch

@Singleton
class InStoreManagementService @Inject constructor(
    private val taltelinContext: TaltelinContext,
    private val inStoreSwitcher: InStoreSwitcher,
    private val nearbyStoreLocationService: NearbyStoreLocationService,
    private val inStoreBootstrapHelper: InStoreBootstrapHelper,
    private val inStoreShoppingContextManager: InStoreShoppingContextManager,
    private val userManagerComponent: TaltelinUserManagerComponent,
    private val bootstrapNotifier: BootstrapNotifier
) : LiveData<TaltelinStore>(), NearbyStoreLocationService.NearbyStoreChangedCallback {

    internal val job: CompletableJob = SupervisorJob()
    /**
     * Main dispatcher plus a SupervisorJob, so one failed child does not cancel the others or the
     * scope.
     */
    internal val scope: CoroutineScope = CoroutineScope(Dispatchers.Main + job)

    /**
     * Utility method to see if in-store mode is enabled.
     */
    fun isInStore(): Boolean = inStoreSwitcher.isInStore()

    /**
     * Utility method to see if an authenticated user inside the geofence has disabled in-store mode.
     *
     * Will return null if there is no last nearby store.
     */
    fun getInStoreButDisabled(): Boolean? = nearbyStoreLocationService.lastNearbyStore?.let {
        userManagerComponent.isAuthenticated() &&
                it.isInGeofence &&
                inStoreSwitcher.inStoreUserDisabled()
    }

    override fun onActive() {
        if (inStoreSwitcher.isInStoreEnabled) {
            nearbyStoreLocationService.attach(this, this)
        }
    }

    override fun onInactive() {
        // isRunning is checked as well, so updates started earlier are detached even after
        // in-store mode has been disabled since.
        if (nearbyStoreLocationService.isRunning || inStoreSwitcher.isInStoreEnabled) {
            nearbyStoreLocationService.detach(this, this)
        }

        // Cancels only the children of the SupervisorJob; the job itself stays active, so scope
        // can launch again when observers return.
        job.cancelChildren()
    }

    override suspend fun onNearbyStoreChanged(
        store: TaltelinStore?,
        isInGeofence: Boolean
    ) {

        // All five conditions must hold to enter in-store mode; otherwise mode is left only if it
        // is currently on, so an idle normal mode is not restored again.
        if (isInGeofence && store != null &&
            userManagerComponent.isAuthenticated() &&
            inStoreBootstrapHelper.isTaltelinStoreBootstrapEnabled(store) &&
            !inStoreSwitcher.inStoreUserDisabled()
        ) {
            startInStoreMode(store)
        } else if (inStoreSwitcher.isInStore()) {
            stopInStoreMode()
        }
    }

    /**
     * Utility method to set up In Store Mode observers for an activity.
     *
     * @param owner             - Activity the observers are attached to.
     * @param isInStoreComponent - True if the observer needs to be set up for the
     * In Store Component. False otherwise.
     * @param extraStoreObserver      - An extra observer that needs to be called in addition to the
     * default one.
     */
    @JvmOverloads
    fun observe(
        owner: AppCompatActivity,
        isInStoreComponent: Boolean = false,
        extraStoreObserver: Observer<TaltelinStore>? = null
    ) {
        val storeObserver = if (isInStoreComponent) {
            buildInStoreObserver(
                owner, inStoreSwitcher, extraStoreObserver
            )
        } else {
            if (isInStore()) {
                // A valid stored in-store context for an authenticated user lets the activity go
                // straight to the in-store home without the welcome screen; return skips all
                // observer setup for this activity.
                taltelinContext.getComponent(UserStoreManagerComponent::class.java)?.instoreShoppingContext?.let {
                    if (ShoppingContextUtils.isValid(it)) {
                        val storeMapper = StoreMapper()
                        val instoreStore = storeMapper.map(it.location.destination.store)
                        if (userManagerComponent.isAuthenticated()) {
                            displayInStoreModeNoWelcome(owner, instoreStore)
                            return
                        }
                    }
                }

                /* If we reach this line of code, we couldn't show in-store mode from the
                in-store shopping context. Let's try to restore / bootstrap.
                 */
                scope.launch(Dispatchers.IO) {
                    inStoreShoppingContextManager.restorePreferredStoreShoppingContext(::stopInStoreObservers)
                }
            }

            buildNormalObserver(owner)
        }

        bootstrapNotifier.getBootstrapLiveData().observe(owner, Observer {
            // Rechecks in-store state only after a successful authenticated bootstrap while
            // in-store mode is off.
            if (!inStoreSwitcher.isInStore() &&
                it is BootstrapNotifier.BootstrapCallStatus.Success &&
                it.authState == BootstrapNotifier.AuthenticationState.Authenticated
            ) {
                checkInStoreAuthentication(this, isInStoreComponent, owner)
            }
        })

        addAuthenticationObserver(owner, isInStoreComponent)

        // Calls LiveData.observe, so the store observer is bound to the activity lifecycle and
        // drives onActive and onInactive.
        observe(owner, storeObserver)
    }

    @VisibleForTesting
    internal fun startInStoreMode(store: TaltelinStore?) {
        if (inStoreSwitcher.isDisplayModeNormal()) {
            inStoreSwitcher.startInStoreMode()
        }

        // postValue is used because callers run on Dispatchers.IO; observers get the store on the
        // main thread later.
        postValue(store)

        // The shopping context is updated after posting, so observers can react before the context
        // update completes.
        inStoreShoppingContextManager.updateShoppingContext(store)
    }

    private suspend fun stopInStoreMode() {
        inStoreShoppingContextManager.restorePreferredStoreShoppingContext(::stopInStoreObservers)
    }

    @VisibleForTesting
    internal fun stopInStoreObservers(postStore: TaltelinStore? = null) {
        inStoreSwitcher.stopInStoreMode()

        // postStore is ignored; a null value always signals observers to leave in-store mode.
        postValue(null) // null makes the in-store observer switch back to normal mode
    }

    @VisibleForTesting
    internal fun manuallyStopObservers(postStore: TaltelinStore? = null) {
        inStoreSwitcher.userExitInStoreMode()

        // Unlike stopInStoreObservers, this records that the user left, which inStoreUserDisabled
        // reads later to block automatic restarts.
        postValue(null)
    }

    private fun checkStartInStoreMode() {
        val nearbyStoreLocation = nearbyStoreLocationService.lastNearbyStore

        if (nearbyStoreLocation != null &&
            userManagerComponent.isAuthenticated() &&
            nearbyStoreLocation.isInGeofence &&
            !inStoreSwitcher.inStoreUserDisabled()
        ) {
            startInStoreMode(nearbyStoreLocation.store)
        }
    }

    private fun addAuthenticationObserver(activity: AppCompatActivity, isInStoreComponent: Boolean) {
        activity.lifecycle.addObserver(object : LifecycleObserver {
            // Runs on every resume, so mode changes made elsewhere are applied whenever the
            // activity returns.
            @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
            fun onResume(owner: LifecycleOwner): Job =
                checkInStoreAuthentication(this@InStoreManagementService, isInStoreComponent, owner)
        })
    }

    private fun checkInStoreAuthentication(
        inStoreService: InStoreManagementService,
        isInStoreComponent: Boolean,
        owner: LifecycleOwner?
    ) =
        inStoreService.scope.launch(Dispatchers.IO) {
            val inStoreEnabled = inStoreService.inStoreSwitcher.isInStoreEnabled

            when {
                // In-store enabled but not active
                inStoreEnabled && !inStoreService.inStoreSwitcher.isInStore()
                        && inStoreService.value != null -> {
                    // Restarts with the last posted store; the null check avoids starting with no
                    // store.
                    inStoreService.startInStoreMode(inStoreService.value)
                }

                // In-store disabled but active
                !inStoreEnabled && (inStoreService.inStoreSwitcher.isInStore() || isInStoreComponent) -> {
                    inStoreService.stopInStoreMode()
                }

                // User is no longer authenticated and is in in-store mode
                !inStoreService.userManagerComponent.isAuthenticated() &&
                        (inStoreService.inStoreSwitcher.isInStore() || isInStoreComponent) -> {
                    // stopInStoreObservers is guarded so an unauthenticated user on the in-store
                    // component is still sent away, without posting null twice when in-store mode
                    // is already off.
                    if (inStoreService.inStoreSwitcher.isInStore()) inStoreService.stopInStoreObservers()
                    // finishAndRemoveTask runs only when the owner is an Activity; a plain
                    // LifecycleOwner is left open.
                    if (owner is Activity) owner.finishAndRemoveTask()
                }

                // Check to see if we can/should start in-store mode
                inStoreEnabled && !isInStoreComponent -> {
                    inStoreService.checkStartInStoreMode()
                }
            }

            when {
                owner is Context &&
                        PermissionUtil.isLocationEnabled(owner) -> {
                    val nearbyStoreInitialized =
                        inStoreService.nearbyStoreLocationService.isRunning
                    when {
                        // Attach if we aren't already attached but
                        // have active observers and enabled
                        !nearbyStoreInitialized && inStoreService.hasActiveObservers()
                                && inStoreEnabled -> {
                            inStoreService.nearbyStoreLocationService
                                .attach(this@InStoreManagementService, this@InStoreManagementService)
                        }
                        // Detach if we are attached but
                        // in-store is disabled
                        nearbyStoreInitialized && !inStoreEnabled -> {
                            inStoreService.nearbyStoreLocationService
                                .detach(this@InStoreManagementService, this@InStoreManagementService)
                        }
                    }
                }
                // Reached only when location is off or the owner is not a Context, so in-store
                // mode cannot continue without location and is stopped.
                owner is Context && inStoreEnabled && inStoreService.inStoreSwitcher.isInStore() -> {
                    inStoreService.stopInStoreMode()
                }
            }
        }

    fun userEnableInStoreMode() {
        inStoreSwitcher.userEnableInStoreMode()
        // Starts at once only if the last nearby store is known and inside the geofence.
        checkStartInStoreMode()
    }

    fun manuallyExitInStoreMode(): Job = scope.launch(Dispatchers.IO) {
        inStoreShoppingContextManager.restorePreferredStoreShoppingContext(::manuallyStopObservers)
    }

    fun buildNormalObserver(owner: Activity): Observer<TaltelinStore> =
        Observer { store: TaltelinStore? ->
            if (store != null && userManagerComponent.isAuthenticated()) {
                displayInStoreMode(owner, store)
            }
        }

    fun buildInStoreObserver(
        owner: Activity,
        inStoreSwitcher: InStoreSwitcher,
        extraStoreObserver: Observer<TaltelinStore>?
    ): Observer<TaltelinStore> =
        Observer { store: TaltelinStore? ->
            if (store == null) {
                displayNormalMode(owner, inStoreSwitcher)
            } else if (extraStoreObserver != null) {
                extraStoreObserver.onChanged(store)
            }
        }

    companion object {
        private fun displayInStoreMode(owner: Activity, store: TaltelinStore) {
            owner.startActivity(InStoreWelcomeActivity.buildTaltelinStoreIntent(owner, store))
            // Finishing the current activity keeps normal and in-store screens from stacking.
            owner.finish()
        }

        private fun displayInStoreModeNoWelcome(owner: Activity, store: TaltelinStore) {
            owner.startActivity(InStoreWelcomeFragment.buildInStoreHomeIntent(owner))
            owner.finish()
        }

        private fun displayNormalMode(activity: Activity, inStoreSwitcher: InStoreSwitcher) {

            // Goes home when in-store is disabled, or when display mode is normal and the user is
            // signed in.
            if (!inStoreSwitcher.isInStoreEnabled ||
                (inStoreSwitcher.isDisplayModeNormal() && inStoreSwitcher.isUserAuthenticated)
            ) {
                swapToHomeActivity(activity)
            } else if (inStoreSwitcher.isInStoreEnabled &&
                inStoreSwitcher.isDisplayModeNormal() &&
                !inStoreSwitcher.isUserAuthenticated
            ) {
                // A signed-out user in normal display mode with in-store enabled only has this
                // activity closed, with no home screen started.
                activity.finish()
            }
        }

        private fun swapToHomeActivity(activity: Activity) {

            activity.startActivity(HomeActivity.buildHomeActivityIntent(activity))
            activity.finish()
        }
    }
}
