package com.taltelin.mobile.checkout.ui.ordermethod

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.taltelin.mobile.FeatureSet.FeatureToggle
import com.taltelin.mobile.checkout.domain.ClickListCheckout
import com.taltelin.mobile.checkout.domain.InstacartAccessTokenResponse
import com.taltelin.mobile.checkout.interactors.InstacartAccountManagerInteractor
import com.taltelin.mobile.checkout.interactors.InstacartAccountManagerInteractor.ACTION
import com.taltelin.mobile.checkout.interactors.InstacartAccountManagerInteractor.InstacartAccountManagerCallBack
import com.taltelin.mobile.configuration.ConfigurationClient
import com.taltelin.mobile.util.app.ErrorResponse
import javax.inject.Inject

/**
 * Checks a six-character Instacart verification code and, when it succeeds, stores the third-party
 * access token on the checkout.
 */
class ThirdPartyAuthorizationCaptureViewModel @Inject constructor(
    private val clickListCheckout: ClickListCheckout,
    private val instacartAccountManagerInteractor: InstacartAccountManagerInteractor,
    private val configurationClient: ConfigurationClient
) : ViewModel(), InstacartAccountManagerCallBack {
    private val mutableStateLiveData = MutableLiveData<STATE>()

    internal val stateLiveData: LiveData<STATE>
        get() = mutableStateLiveData

    fun resendNewVerificationCode() {
        mutableStateLiveData.postValue(STATE.LOADING)
        instacartAccountManagerInteractor.execute(ACTION.REQUEST_NEW_CODE, this, null)
    }

    fun verifyCode(code: String?) {
        // LOADING is posted before validation, so an empty or wrong-length code replaces it with
        // an error state right away.
        mutableStateLiveData.postValue(STATE.LOADING)

        when {
            code.isNullOrBlank() -> mutableStateLiveData.postValue(STATE.EMPTY_CODE)
            // After the null-or-blank check, code is smart-cast to non-null, so its length can be
            // read.
            code.length != 6 -> mutableStateLiveData.postValue(STATE.INVALID_CODE)
            // While this toggle is enabled, the code is compared with the toggle's value and no
            // network call is made; a match stores a fixed token.
            configurationClient.isFeatureToggleEnabled(FeatureToggle.FEATURE_TOGGLE_ACCEPT_INSTACART_CODE) -> {
                if (code == configurationClient.getFeatureToggleValue(FeatureToggle.FEATURE_TOGGLE_ACCEPT_INSTACART_CODE)) {
                    clickListCheckout.setThirdPartyAccessToken("TEST_TOKEN")
                    mutableStateLiveData.postValue(STATE.TOKEN_FOUND)
                } else {
                    mutableStateLiveData.postValue(STATE.INVALID_CODE)
                }
            }
            else -> {
                instacartAccountManagerInteractor.execute(ACTION.VERIFY, this, code)
            }
        }
    }

    override fun onInstacartAccountSuccessResponse(
        instacartTokenResponse: InstacartAccessTokenResponse?,
        action: ACTION
    ) {
        when (action) {
            ACTION.REQUEST_NEW_CODE -> {
                mutableStateLiveData.postValue(STATE.RESEND_SUCCESS)
            }
            ACTION.VERIFY -> {
                when {
                    (instacartTokenResponse != null && !instacartTokenResponse.accessToken.isNullOrBlank()) -> {
                        clickListCheckout.setThirdPartyAccessToken(instacartTokenResponse.accessToken)
                        mutableStateLiveData.postValue(STATE.TOKEN_FOUND)
                    }
                    else -> {
                        mutableStateLiveData.postValue(STATE.INVALID_CODE)
                    }
                }
            }
            else -> {
                mutableStateLiveData.postValue(STATE.SERVICE_ERROR)
            }
        }
    }

    override fun onInstacartAccountErrorResponse(
        errorResponse: ErrorResponse?,
        action: ACTION
    ) {
        mutableStateLiveData.postValue(STATE.SERVICE_ERROR)
    }

    /**
     * A transport failure is kept separate from an error returned by the service, so the UI can
     * tell the two apart.
     */
    override fun onInstacartAccountFailure(action: ACTION) {
        mutableStateLiveData.postValue(STATE.NETWORK_ERROR)
    }

    enum class STATE {
        LOADING,
        TOKEN_FOUND,
        RESEND_SUCCESS,
        SERVICE_ERROR,
        NETWORK_ERROR,
        INVALID_CODE,
        EMPTY_CODE
    }

    companion object {
        const val THIRD_PARTY_AUTHORIZATION_VIEW_MODEL = "THIRD_PARTY_AUTHORIZATION_VIEW_MODEL"
    }
}
