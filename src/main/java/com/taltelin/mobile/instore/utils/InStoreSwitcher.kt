package com.taltelin.mobile.instore.utils

import com.taltelin.mobile.FeatureSet
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper
import com.taltelin.mobile.configuration.ConfigurationComponent
import com.taltelin.mobile.user.TaltelinUserManagerComponent
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.jvm.JvmOverloads

/**
 * Responsible for enabling or disabling InStore mode.
 * Changes the display mode from {@link DisplayMode#NORMAL} to {@link DisplayMode#IN_STORE}
 * and vice-versa.
 * InStore mode is enabled via the Bootstrap flag.
 * When the user toggles InStore mode, that preference will expire after time limit set by toggle
 *
 */
@Singleton
class InStoreSwitcher @Inject constructor(
        private val configurationComponent: ConfigurationComponent,
        private val inStorePreferences: InStorePreferences,
        private val userManager: TaltelinUserManagerComponent
) {
    /**
     * The display mode lives only in memory, is reset to NORMAL on each process start and is not
     * persisted.
     */
    private enum class DisplayMode {
        NORMAL, IN_STORE
    }

    /**
     * Any user-disabled expiration left over from an earlier process is cleared once, when this
     * singleton is created.
     */
    init {
        inStorePreferences.clearInStoreUserDisabledExpirationPref()
    }

    private var displayMode: DisplayMode = DisplayMode.NORMAL

    /**
     * This returns the duration the user is disabled InStore Mode for.
     * This is based on the PS "Feature Toggle", 60 minutes when it is not set.
     */
    private val exitInStoreDurationMinutes: Int
        get() {
            // The toggle value is read every time it is requested, so config changes apply to the
            // next exit. A value that is not an integer makes toInt throw.
            val instoreDurationValue = configurationComponent
                    .getFeatureToggleValue(FeatureSet.FeatureToggle.FEATURE_TOGGLE_IN_STORE_REENTER_MINUTES)
            var durationInMinutes = 60
            if (instoreDurationValue != null) {
                durationInMinutes = instoreDurationValue.toInt()
            }
            return durationInMinutes
        }

    /**
     * Verifies if the user is authenticated or not
     *
     * @return true if the user is authenticated
     */
    val isUserAuthenticated get() = userManager.isAuthenticated

    /**
     * Determine if the user has the InStore feature turned off from enabling
     * and disabling the feature.
     *
     * @return True if the user has the InStore Feature turned off.
     */
    fun inStoreUserDisabled(): Boolean =
            System.currentTimeMillis() < inStorePreferences.inStoreUserDisabledExipration

    /**
     * Gets the state of the bootstrap feature flag for enable/disable InStore Mode.
     *
     * @return true if in store is enabled
     */
    val isInStoreEnabled: Boolean
        get() = configurationComponent
                .isBootstrapFeatureEnabled(BootstrapFeatureWrapper.BootstrapFeature.INSTORE_MODE)

    /**
     * checks if instore mode is enabled and the app is currently set to be in store.
     *
     * @return true if instore mode is enabled and in store, false otherwise.
     */
    fun isInStore(): Boolean {
        // Both the bootstrap flag and the saved preference must be true; turning the flag off
        // hides a saved in-store state without clearing it.
        return isInStoreEnabled && inStorePreferences.isInStore
    }

    /**
     * Puts the app into the InStore Display mode.
     */
    fun startInStoreMode() {
        // Enter InStore Mode
        inStorePreferences.clearInStoreUserDisabledExpirationPref()
        // The expiration is cleared first, so a manual start overrides any cooldown the user had
        // running.
        inStorePreferences.setInStore(true)
        displayMode = DisplayMode.IN_STORE
    }

    /**
     * Takes the app out of the InStore Display mode.
     * @param clearPreferences set to true if the in-store session preferences should be cleared else False.
     */
    @JvmOverloads
    fun stopInStoreMode(clearPreferences: Boolean = true) {
        // Leave InStore Mode
        displayMode = DisplayMode.NORMAL
        // The saved flag is always reset, while session preferences are kept only when the caller
        // passes false.
        inStorePreferences.setInStore(false)
        if (clearPreferences) {
            inStorePreferences.clearInStoreSessionPrefs()
        }
    }

    /**
     * Exiting in-store mode manually by the user.
     * The duration of the time it is disabled is based on the PS "Feature Toggle"
     *
     * @param clearPreferences set to true if the in-store session preferences should be cleared else False.
     */
    fun userExitInStoreMode(clearPreferences: Boolean = true) {
        // Example: with the 60-minute default, the expiration is now plus 60 * 60 * 1000 =
        // 3,600,000 ms, and inStoreUserDisabled stays true until then.
        inStorePreferences.setInStoreUserDisabledExipration(
                System.currentTimeMillis()
                        + exitInStoreDurationMinutes * 60 * 1000)
        stopInStoreMode(clearPreferences)
    }

    /**
     * shut off timer, and re-enable InStore Mode
     */
    fun userEnableInStoreMode() {
        // Only the cooldown is cleared; in-store mode itself is not started here.
        inStorePreferences.clearInStoreUserDisabledExpirationPref()
    }

    /**
     * Determines if the app is in the normal display mode
     *
     * @return True if the display mode is normal, false if it is in-store.
     */
    fun isDisplayModeNormal(): Boolean {
        // Reflects only this object's in-memory mode, which can differ from the persisted
        // isInStore flag after a restart.
        return displayMode === DisplayMode.NORMAL
    }
}
