package com.taltelin.mobile.user.service.ws

import com.google.gson.JsonSyntaxException
import com.taltelin.mobile.R
import com.taltelin.mobile.analyticsmanager.UserFacingErrorEvent
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.customerprofile.service.CustomerProfileApi
import com.taltelin.mobile.oauth.manager.OAuthTokenManager
import com.taltelin.mobile.registration.domain.LoyaltyType
import com.taltelin.mobile.registration.service.RegistrationRequest
import com.taltelin.mobile.registration.util.RegistrationAnalyticsUtil
import com.taltelin.mobile.user.service.UserService
import com.taltelin.mobile.user.service.UserService.GoogleSocialLinkResult
import com.taltelin.mobile.user.service.ws.CreateUserWebServiceAdapter.CreateUserResult.CreateUserError
import com.taltelin.mobile.user.service.ws.CreateUserWebServiceAdapter.CreateUserResult.CreateUserSuccessGoogleLinkError
import com.taltelin.mobile.user.service.ws.CreateUserWebServiceAdapter.CreateUserResult.Success
import javax.inject.Inject

/**
 * CreateUserWebServiceAdapter contains the logic for initiating API calls regarding the users.
 */
class CreateUserWebServiceAdapter @Inject constructor(
    private val taltelinContext: TaltelinContext,
    private val customerProfileApi: CustomerProfileApi,
    private val oauthTokenManager: OAuthTokenManager,
    private val userService: UserService
) {

    /**
     * Creates the account, stores the returned OAuth tokens, then optionally links a Google
     * account. A failed Google link still leaves the account created, so it is reported as
     * CreateUserSuccessGoogleLinkError rather than CreateUserError.
     */
    fun createUser(
        registrationRequest: RegistrationRequest,
        loyaltyType: LoyaltyType?,
        googleIdToken: String?
    ): CreateUserResult {
        // Any exception while resolving the banner or executing the call returns CreateUserError
        // with the exception message, which may be null.
        val result = try {
            val bannerKey = taltelinContext.getBanner().getBannerKey()
            customerProfileApi.createNewUserWithAuthentication(
                bannerKey,
                registrationRequest
            ).execute()
        } catch (e: Exception) {
            return CreateUserError(e.message)
        }

        if (result != null && result.isSuccessful) {
            // A successful response is assumed to carry a body; a null body throws here, outside
            // the try above.
            val oAuthTokenResponse = result.body()!!

            // Clear any tokens to verify we are starting with a clean slate before we fetch new tokens.
            oauthTokenManager.clearTokens()

            // Store the OAuth tokens
            oauthTokenManager.putToken(oAuthTokenResponse)

            // When a Google token is given, every branch returns from inside the when, so the
            // "traditional" analytics below only fire for accounts created without a Google token.
            if (googleIdToken != null) {
                // The link call runs after the new tokens are stored, since it depends on the
                // freshly created session.
                return when (val googleLinkResponse = userService.googleSocialLink(googleIdToken)) {
                    GoogleSocialLinkResult.Success -> {
                        // Generate register account created for a linked account
                        RegistrationAnalyticsUtil.registrationAnalyticAccountCreated(
                            taltelinContext,
                            registrationRequest.defaultEmailPreferenceOption(),
                            registrationRequest.defaultAdvertisingPreferenceOption(),
                            loyaltyType,
                            "google"
                        ).post()
                        Success
                    }
                    is GoogleSocialLinkResult.AccountNotFound -> {
                        /*
                            This is an unlikely scenario as the account is created with OAT token,
                            and a social link should be available by now
                         */
                        CreateUserSuccessGoogleLinkError(
                            taltelinContext
                                .applicationContext
                                .getString(R.string.social_linking_error)
                        )
                    }
                    is GoogleSocialLinkResult.AccountFoundNotLinked -> {
                        /*
                            This is an unlikely scenario as the account is created with the OAT token,
                            and an override link should be available by now
                         */
                        CreateUserSuccessGoogleLinkError(
                            taltelinContext
                                .applicationContext
                                .getString(R.string.social_linking_error)
                        )
                    }
                    is GoogleSocialLinkResult.Unauthorized -> {
                        CreateUserSuccessGoogleLinkError(
                            errorMessage = googleLinkResponse.errorMessage
                        )
                    }
                    is GoogleSocialLinkResult.GoogleLinkError -> {
                        // Only the GoogleLinkError branch posts a user-facing error event; the
                        // other link failures just return their message.
                        val analytics = UserFacingErrorEvent(
                            taltelinContext,
                            "create account",
                            "app:account:create:step1",
                            "v1/connect/social",
                            "account",
                            null,
                            "We\u2019re having trouble connecting this account",
                            412,
                            true
                        )
                        analytics.post()
                        CreateUserSuccessGoogleLinkError(
                            errorMessage = googleLinkResponse.errorMessage
                        )
                    }
                    is GoogleSocialLinkResult.Error -> {
                        CreateUserSuccessGoogleLinkError(
                            errorMessage = googleLinkResponse.errorMessage
                        )
                    }
                }
            }

            // Generate register account created
            RegistrationAnalyticsUtil.registrationAnalyticAccountCreated(
                taltelinContext,
                registrationRequest.defaultEmailPreferenceOption(),
                registrationRequest.defaultAdvertisingPreferenceOption(),
                loyaltyType,
                "traditional"
            ).post()
            return Success
        } else { // this is not the 2xx range
            // A malformed error body is treated like a missing one, so a JSON parse failure falls
            // back to the generic HTTP error string.
            val regError = try {
                result?.error()
            } catch (e: JsonSyntaxException) {
                null
            }
            // Only the first detail message is shown; an empty or absent details list uses the
            // generic string.
            val message =
                regError?.details?.firstOrNull()?.message ?: taltelinContext.applicationContext
                    .getString(R.string.http_response_error)

            return CreateUserError(message)
        }
    }

    /**
     * Success carries no data; both error types may hold a null message.
     */
    sealed class CreateUserResult {
        object Success : CreateUserResult()
        data class CreateUserError(val errorMessage: String?) : CreateUserResult()
        data class CreateUserSuccessGoogleLinkError(val errorMessage: String?) : CreateUserResult()
    }
}
