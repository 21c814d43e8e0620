package com.taltelin.mobile.checkout.cards

import com.google.gson.GsonBuilder
import com.taltelin.mobile.checkout.domain.ClickListCheckout
import com.taltelin.mobile.checkout.utils.CheckoutUrlHelper
import com.taltelin.mobile.checkout.utils.WebUrlJsHolder
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.user.TaltelinUserManagerComponent
import com.taltelin.mobile.user.impl.credentials.BasicAuthCredentials
import javax.inject.Inject

class AddEditCardPresenter @Inject constructor(
    private val taltelinContext: TaltelinContext,
    private val checkoutUrlHelper: CheckoutUrlHelper,
    private val webUrlJsHolder: WebUrlJsHolder,
    private val clickListCheckout: ClickListCheckout
) : AddEditCardContract.Presenter() {

    private lateinit var addEditUrl: String
    private var finishActivityAfterwards = false
    private var editCardId = ""

    override fun onViewAttached() {
        view?.showLoading()
    }

    override fun initialize(editCardId: String, finishActivityAfterwards: Boolean, autosaveCards: Boolean) {
        this.editCardId = editCardId
        this.finishActivityAfterwards = finishActivityAfterwards

        // An empty editCardId means add mode, so the add URL is built and autosaveCards is used
        // only there.
        addEditUrl = if (isEditMode()) {
            webUrlJsHolder.transformEditCardUrl(clickListCheckout.editCardUrl, editCardId)
        } else {
            webUrlJsHolder.transformAddCardUrl(clickListCheckout.addCardUrl, autosaveCards)
        }

        // The helper's matchers read these URLs, so they must be set before any page loads or
        // redirects are checked.
        checkoutUrlHelper.addOrEditCardUrl = addEditUrl
        checkoutUrlHelper.addEditCardCompleteUrl = webUrlJsHolder.addEditCardCompleteUrl
        // Sign-in loads first; the add or edit page is reached only after sign-in redirects to
        // home.
        view?.loadPage(webUrlJsHolder.signInUrl)
    }

    /**
     * Returning true consumes the redirect so the web view does not follow it itself.
     */
    override fun onRedirect(url: String?): Boolean {
        return when {
            checkoutUrlHelper.matchesHome(url) -> {
                view?.loadPage(addEditUrl)
                true
            }
            checkoutUrlHelper.matchesAddEditComplete(url) -> {
                // The web view goes back to home before the screen is left, and the card id from
                // the completion URL is passed back to the caller.
                view?.loadPage(webUrlJsHolder.homeUrl)
                routeUserBack(checkoutUrlHelper.getCardIdFromAddEditCompleteUrl(url!!))
                true
            }
            else -> false
        }
    }

    override fun onPageLoaded(url: String?) {
        if (checkoutUrlHelper.matchesAddOrEditCard(url)) {
            view?.showWebView()
        } else if (checkoutUrlHelper.matchesSignIn(url)) {
            val component = taltelinContext.getComponent(TaltelinUserManagerComponent::class.java)
            // An unauthenticated user has no stored credentials to inject, so this screen treats
            // it as a state error.
            if (component.isAuthenticated) {
                val credentials = component.user.getCredentials("BASIC_AUTH_TYPE") as BasicAuthCredentials
                val userName = credentials.username
                val password = credentials.password
                val jsForSignIn = getJavaScriptString(userName, password)

                view?.signInToWebView(jsForSignIn)
            } else {
                throw IllegalStateException("User was not authenticated during Payment add/edit card")
            }
        }
    }

    override fun onWebViewError() {
        view?.showErrorNavigateBack()
    }

    override fun getAddOrEditCardUrl(): String {
        return addEditUrl
    }

    override fun onNavigateBack() {
        // Leaving without completing passes no card id.
        routeUserBack(null)
    }

    private fun routeUserBack(cardId: String?) {
        if (finishActivityAfterwards) {
            view?.navigateBackFinishActivity(cardId)
        } else {
            view?.navigateBack()
        }
    }

    private fun isEditMode(): Boolean {
        return editCardId.isNotEmpty()
    }

    data class Account(val email: String, val password: String)
    data class BannerAuthModel(val account: Account)

    // Builds the script that signs the user in to the web view with the given credentials
    private fun getJavaScriptString(userName: String, password: String): String {
        val gson = GsonBuilder().create()
        val authJsonObject = gson.toJson(BannerAuthModel(Account(userName, password)))
        return String.format(
            webUrlJsHolder.javascriptString, webUrlJsHolder.homeUrl, authJsonObject
        )
    }
}
