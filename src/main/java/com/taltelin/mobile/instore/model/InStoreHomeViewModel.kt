package com.taltelin.mobile.instore.model

import android.graphics.drawable.Drawable
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.taltelin.mobile.FeatureSet
import com.taltelin.mobile.R
import com.taltelin.mobile.banner.BannerHelper
import com.taltelin.mobile.banner.Banners
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper
import com.taltelin.mobile.checkout.payment.CustomerProfileProvider
import com.taltelin.mobile.configuration.ConfigurationComponent
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.instore.service.InStoreManagementService
import com.taltelin.mobile.instore.service.images.InStoreHomeImageRepository
import com.taltelin.mobile.user.TaltelinUserManagerComponent
import com.taltelin.mobile.util.time.PeriodOfDay
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * ViewModel for the In Store home
 */
class InStoreHomeViewModel @Inject constructor(
    val taltelinContext: TaltelinContext,
    val customerProfileProvider: CustomerProfileProvider,
    private val userManager: TaltelinUserManagerComponent,
    private val inStoreHomeImageRepository: InStoreHomeImageRepository,
    private val inStoreManagementService: InStoreManagementService,
    private val configurationComponent: ConfigurationComponent
) : ViewModel() {

    private var imagePeriod: PeriodOfDay? = null
    val backgroundImage = MutableLiveData<Drawable>()
    var isFromRewards = false

    /**
     * These flags read the configuration on every access, so a toggle change is seen without
     * recreating the ViewModel.
     */
    val shouldShowTaltelinPay: Boolean
        get() = configurationComponent.isBootstrapFeatureEnabled(
            BootstrapFeatureWrapper.BootstrapFeature.TALTELIN_PAY
        )
    val shouldShowScanBagGo: Boolean
        get() = configurationComponent.isFeatureToggleEnabled(
            FeatureSet.FeatureToggle.FEATURE_TOGGLE_ENHANCED_SCAN_BAG_GO
        )
    val shouldShowPrescriptions: Boolean
        get() = configurationComponent.isBootstrapFeatureEnabled(
            BootstrapFeatureWrapper.BootstrapFeature.PHARMACY_FEATURE_ID
        )
    val shouldShowSaleItems: Boolean
        get() = configurationComponent.isBootstrapFeatureEnabled(
            BootstrapFeatureWrapper.BootstrapFeature.YELLOW_TAG_FEATURE_ID
        )

    fun isUserAuthenticated(): Boolean = userManager.isAuthenticated()

    /**
     * Both a missing profile and an empty card number count as not loyal.
     */
    fun isLoyal(): Boolean {
        val loyaltyCardNumber = customerProfileProvider.getCustomerProfile()?.loyaltyCardNumber
        return !loyaltyCardNumber.isNullOrEmpty()
    }

    fun getLoyaltyId(): String {
        // Returns an empty string when there is no profile or no card number, matching the false
        // case of isLoyal.
        return customerProfileProvider.getCustomerProfile()?.loyaltyCardNumber ?: ""
    }

    fun getLoyaltyBanner(): Banners {
        // Falls back to the TALTELIN banner when no loyalty-card banner is resolved.
        return Banners.fromKey(BannerHelper.getBannerForLoyaltyCard(taltelinContext, Banners.TALTELIN).bannerKey)
    }

    /**
     * The image is refetched only when the period of day has changed since the last successful
     * load, so repeated calls in the same period do nothing.
     */
    fun loadBackgroundImageAsync(): Job = viewModelScope.launch {
        val period = PeriodOfDay.now
        if (period != imagePeriod) {
            withContext(Dispatchers.IO) {
                // postValue is used because this runs on the IO dispatcher, off the main thread.
                backgroundImage.postValue(inStoreHomeImageRepository.getImage(period))
                // The period is recorded only after the fetch returns; if getImage throws,
                // imagePeriod stays unchanged and the next call retries.
                imagePeriod = period
            }
        }
    }

    fun getTitleText(): String {
        var titleText: String = when (PeriodOfDay.now) {
            PeriodOfDay.MORNING -> taltelinContext.applicationContext.getString(
                R.string.in_store_greeting_morning
            )
            PeriodOfDay.AFTERNOON -> taltelinContext.applicationContext.getString(
                R.string.in_store_greeting_afternoon
            )
            PeriodOfDay.EVENING -> taltelinContext.applicationContext.getString(
                R.string.in_store_greeting_evening
            )
            PeriodOfDay.UNKNOWN -> taltelinContext.applicationContext.getString(
                R.string.in_store_greeting_generic
            )
        }
        // The greeting is wrapped with the first name only when one exists; for example "Good
        // morning" plus "Sam" goes through in_store_home_greeting_text, otherwise the plain
        // greeting is returned.
        customerProfileProvider.getCustomerProfile()?.firstName?.let {
            titleText = taltelinContext.applicationContext
                .getString(R.string.in_store_home_greeting_text, titleText, it)
        }
        return titleText
    }

    fun exitInStoreMode(): Job {
        return inStoreManagementService.manuallyExitInStoreMode()
    }
}
