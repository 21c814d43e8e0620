package com.taltelin.mobile.singlesignon.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.customer.profile.model.CustomerProfile
import com.taltelin.mobile.customer.profile.util.CustomerProfileUtil
import com.taltelin.mobile.singlesignon.auth.AccountManagerInteractor
import com.taltelin.mobile.user.TaltelinUserManagerComponent
import javax.inject.Inject
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

/**
 * This view model is responsible for providing the required interactions with the side
 * effects(account manager).
 */
class SSOViewModel @Inject constructor(
    private val taltelinContext: TaltelinContext,
    private val accountManagerInteractor: AccountManagerInteractor,
    private val userManagerComponent: TaltelinUserManagerComponent
) : ViewModel() {
    /**
     * Set by the caller before an approval and never read or cleared here.
     */
    var requestingApp: String? = null
    var returnUrl: String? = null
    /**
     * Built from the banner's package name, so each banner app answers its own action.
     */
    val ssoAuthAction = "${taltelinContext.banner.packageName}.action.IS_USER_AUTHENTICATED"

    /**
     * Indicates whether the user is already authenticated.
     */
    fun isUserAuthenticated(): Boolean = userManagerComponent.isAuthenticated()

    /**
     * Provide the customer information which includes the customer's email address
     */
    fun getCustomerInfo(): CustomerProfile? = CustomerProfileUtil.getCustomerProfile(taltelinContext)

    /**
     * Perform the approval asynchronously and on an IO thread
     */
    fun approveSSORequest(customerInfo: CustomerProfile): Deferred<Boolean> =
        viewModelScope.async(Dispatchers.IO) {
            // The email is passed as given; the account is named by it, so a different email
            // yields a different account.
            val emailAddress = customerInfo.emailAddress
            // Runs on the IO dispatcher because account manager calls block; the job is cancelled
            // with the view model, so callers awaiting it can see a cancellation.
            accountManagerInteractor.createOrRecreateAccount(emailAddress)
        }
}
