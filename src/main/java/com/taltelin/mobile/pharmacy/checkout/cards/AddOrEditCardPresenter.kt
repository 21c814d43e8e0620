package com.taltelin.mobile.pharmacy.checkout.cards

import com.google.gson.GsonBuilder
import com.taltelin.mobile.checkout.utils.CheckoutUrlHelper
import com.taltelin.mobile.checkout.utils.WebUrlJsHolder
import com.taltelin.mobile.pharmacy.domain.repos.PharmacyUserRepo
import com.taltelin.mobile.pharmacy.refillslist.model.RefillsOrderModel
import javax.inject.Inject

/**
 * Presenter for Add or Edit payment card
 */
class AddOrEditCardPresenter @Inject constructor(
        private val checkoutUrlHelper: CheckoutUrlHelper,
        private val webUrlJsHolder: WebUrlJsHolder,
        private val pharmacyUserRepo: PharmacyUserRepo
) : AddOrEditCardContract.Presenter() {

    private lateinit var addEditUrl: String
    private var editCardId: String = ""
    private var launchedFromPayment: Boolean = false

    val model: RefillsOrderModel
        get() = pharmacyUserRepo.refillsOrderModel

    override fun onViewAttached() {
        getView()?.showLoading()
    }

    override fun initialize(editCardId: String, launchedFromPayment: Boolean) {
        this.editCardId = editCardId
        this.launchedFromPayment = launchedFromPayment

        // An empty edit card ID means add mode; a non-empty one selects the edit URL, and the
        // matching model URL must be non-null or this throws.
        addEditUrl = if (isEditMode()) {
            webUrlJsHolder.transformEditCardUrl(model.editCardUrl!!, editCardId)
        } else {
            webUrlJsHolder.transformAddCardUrl(model.addCardUrl!!)
        }

        // Store URL in url helper so loaded pages can be matched against it
        checkoutUrlHelper.setAddOrEditCardUrl(addEditUrl)
        checkoutUrlHelper.setAddEditCardCompleteUrl(webUrlJsHolder.addEditCardCompleteUrl)
        getView()?.loadPage(webUrlJsHolder.signInUrl)
    }

    override fun onRedirect(url: String?): Boolean {
        if (checkoutUrlHelper.matchesHome(url)) {
            // User fell out of Add/Edit card flow recover back onto this flow
            getView()?.loadPage(addEditUrl)
            // Returning true tells the caller the redirect was handled here.
            return true
        }
        if (checkoutUrlHelper.matchesAddEditComplete(url)) {
            // User has completed Add/Edit card process.
            // Navigate back with a card ID to be the selected card in process flow
            getView()?.loadPage(webUrlJsHolder.homeUrl)
            // The view loads home before routing back; url is non-null here only because it just
            // matched the complete URL.
            routeUserBack(checkoutUrlHelper.getCardIdFromAddEditCompleteUrl(url!!))
            return true
        }
        return false
    }

    override fun onPageLoaded(url: String?) {

        when {
            checkoutUrlHelper.matchesAddOrEditCard(url) -> {
                getView()?.showWebView()
            }
            checkoutUrlHelper.matchesSignIn(url) -> {
                if (pharmacyUserRepo == null) {
                    throw IllegalStateException("Pharmacy User Repo not available")
                }

                // Sign-in pages are answered by injecting stored credentials, so a missing or
                // signed-out pharmacy user is treated as a broken state and throws rather than
                // showing the page.
                if (!pharmacyUserRepo.isUserPharmacySignedIn) {
                    throw IllegalStateException("User was not authenticated in Pharmacy during Payment " +
                            "add/edit card")
                }

                val pharmacyUser = pharmacyUserRepo.pharmacyUser ?: throw IllegalStateException(
                        "Pharmacy User missing from Pharmacy User Repo")

                val userId = pharmacyUser.userId
                val password = pharmacyUser.password

                getJavaScriptString(userId, password).let {
                    getView()?.signInToWebView(it)
                }
            }
        }
    }

    override fun onWebViewError() {
        getView()?.showErrorNavigateBack()
    }

    override val addOrEditCardUrl: String
        get() = addEditUrl

    override fun onNavigateBack() {
        routeUserBack(null)
    }

    private fun routeUserBack(cardId: String?) {
        // Only a launch from payment finishes the activity with the card ID; otherwise the card ID
        // is dropped.
        if (launchedFromPayment) {
            getView()?.navigateBackFinishActivity(cardId)
        } else {
            getView()?.navigateBack()
        }
    }

    private fun isEditMode(): Boolean = editCardId.isNotEmpty()

    private fun getJavaScriptString(userName: String, password: String): String {
        // Serialises as {"account":{"email":...,"password":...}}, with the user ID placed in the
        // email field.
        val bannerAuth = GsonBuilder().create().toJson(
                BannerAuthModel(Account(userName, password))
        )
        val javascriptString = webUrlJsHolder.javascriptString
        val replacements = arrayOf(webUrlJsHolder.homeUrl, bannerAuth)
        // The template is filled positionally: first placeholder gets the home URL, second the
        // JSON credentials, so the template's placeholders must match this order.
        return String.format(javascriptString, *replacements)
    }

    data class Account(val email: String, val password: String)
    data class BannerAuthModel(val account: Account)
}
