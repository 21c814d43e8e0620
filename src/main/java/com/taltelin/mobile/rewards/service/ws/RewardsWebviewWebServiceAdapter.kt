package com.taltelin.mobile.rewards.service.ws

import com.taltelin.mobile.R
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.rewards.service.RewardsApi
import com.taltelin.mobile.rewards.service.domain.data.RewardsProgramSummary
import com.taltelin.mobile.rewards.service.domain.data.RewardsProgramTransaction
import com.taltelin.mobile.util.Either
import com.taltelin.mobile.util.app.ApplicationEnvironmentComponent
import com.taltelin.mobile.util.app.ApplicationException
import com.taltelin.mobile.util.app.ValidIdButNoShopperCardException
import com.taltelin.mobile.util.app.ValidIdButNotConfirmedException
import com.taltelin.mobile.util.io.StreamReader
import com.taltelin.mobile.util.ws.ExceptionHandlerUtil
import java.io.IOException
import java.net.MalformedURLException
import java.net.URL
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * This class uses the rewards API to fetch webview HTML and program data.
 */
public class RewardsWebviewWebServiceAdapter @Inject constructor(
    private val taltelinContext: TaltelinContext,
    private val rewardsApi: RewardsApi
) {

    /**
     * Blocking call that maps every outcome to Either: Right holds the summaries, Left holds the
     * error.
     */
    public fun getRewardsProgramSummaries(banner: String): Either<Exception, List<RewardsProgramSummary>> {
        // An IOException becomes a null response so that it shares the generic error branch below.
        val response = try {
            rewardsApi.getRewardsProgramSummaries(banner).execute()
        } catch (e: IOException) {
            null
        }
        return when {
            response == null -> {
                val message = taltelinContext.applicationContext
                    .getString(R.string.http_response_error)
                Either.ofLeft(ApplicationException(message))
            }
            !response.isSuccessful -> {
                // The unconfirmed-account check runs before the 410 check, so an account matching
                // both reports the unconfirmed exception.
                val exception = when {
                    ExceptionHandlerUtil.responseIsUnconfirmedAccount(response) -> {
                        ValidIdButNotConfirmedException()
                    }
                    response.code() == 410 -> {
                        // 410 GONE means the account has no shopper card
                        ValidIdButNoShopperCardException()
                    }
                    else -> {
                        val message = taltelinContext.applicationContext
                            .getString(R.string.http_response_error)
                        ApplicationException(message)
                    }
                }

                Either.ofLeft(exception)
            }
            else -> {
                // Only reached on a successful status.
                Either.ofRight(response.body().summaries)
            }
        }
    }

    /**
     * Runs the blocking call on the IO dispatcher so callers on the main thread are not blocked.
     */
    public suspend fun getRewardsProgramSummariesSuspend(
        banner: String
    ): Either<Exception, List<RewardsProgramSummary>> =
        withContext(Dispatchers.IO) { getRewardsProgramSummaries(banner) }

    public fun getRewardsProgramTransactions(
        banner: String,
        programNumber: Int
    ): Either<Exception, List<RewardsProgramTransaction>> {
        // Unlike the summaries call, every failure here, network or status, yields the same
        // generic ApplicationException.
        val response = try {
            rewardsApi.getRewardsProgramTransactions(banner, programNumber).execute()
        } catch (e: IOException) {
            null
        }

        return if (response == null || !response.isSuccessful) {
            val message = taltelinContext.applicationContext
                .getString(R.string.http_response_error)
            Either.ofLeft(ApplicationException(message))
        } else {
            Either.ofRight(response.body().transactionDetails)
        }
    }

    @Throws(
        ApplicationException::class,
        ValidIdButNotConfirmedException::class,
        ValidIdButNoShopperCardException::class
    )
    /**
     * Returns the page HTML as a string; network errors and failure statuses are thrown as
     * exceptions instead of returned.
     */
    public fun getLoyaltyRewardsFromWebviewService(urlToUse: String): String {
        val webViewPath = getWebViewPath(urlToUse)
        try {
            val response = rewardsApi.getRewardsHtml(webViewPath).execute()
            if (response.isSuccessful) {
                return StreamReader.toString(response.body().byteStream())
            } else {
                val errorResponse = response.error()
                // Uses the server's detail message when present, otherwise a generic localized
                // text.
                val detailMessage =
                    errorResponse?.detailMessage
                        ?: taltelinContext.applicationContext.getString(R.string.technical_difficulty_error)
                val httpResponseCode = response.code()
                if (ExceptionHandlerUtil.responseIsUnconfirmedAccount(response)) {
                    throw ValidIdButNotConfirmedException()
                } else if (httpResponseCode == 410) {
                    // 410 GONE means the account has no shopper card
                    throw ValidIdButNoShopperCardException()
                } else {
                    throw ApplicationException(detailMessage)
                }
            }
        } catch (ioException: IOException) {
            throw ApplicationException(
                ioException.message,
                taltelinContext.applicationContext.getString(R.string.http_response_error)
            )
        }
    }

    /**
     * Reduces an absolute URL to its path plus query for the API call; a value not starting with
     * the http constant is passed through unchanged.
     */
    private fun getWebViewPath(url: String): String {
        var urlToUse = url
        if (url.startsWith(http, ignoreCase = true)) {
            try {
                val urlObject = URL(url)
                val query = urlObject.query
                // For example, a URL of scheme, host and "/a/b?x=1" becomes "/a/b?x=1"; without a
                // query it becomes "/a/b".
                urlToUse = "${urlObject.path}" + if (query != null) "?$query" else ""
            } catch (exception: MalformedURLException) {
                throw ApplicationException("Invalid URL", exception.message)
            }
        }
        return urlToUse
    }

    public companion object {
        private const val http = "Http"
        public const val LOYALTY_REWARDS_WEBVIEW_OPEN_IN_BROWSER_PARAM: String = "krapptarget=browser"

        /**
         * Builds an absolute URL from the current environment's protocol, host and port plus the
         * banner key.
         */
        @JvmStatic
        public fun getInitialLoyaltyRewardsWebviewUrl(
            taltelinContext: TaltelinContext,
            programNumber: String?
        ): String {
            val banner = taltelinContext.banner.bannerKey
            val environment = taltelinContext.getComponent(ApplicationEnvironmentComponent::class.java)
                .currentApplicationEnvironment
            val host =
                environment.protocol + "://" + environment.webServiceHost + ":" + environment.port
            // A null program number gives the banner-level page; otherwise the program's own page
            // under "/programs/".
            return if (programNumber != null) {
                host + "/mobilerewards/api/v1/rewards/" + banner + "/programs/" + programNumber + ".html"
            } else {
                host + "/mobilerewards/api/v1/rewards/" + banner + ".html"
            }
        }
    }
}
