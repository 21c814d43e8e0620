package com.taltelin.mobile.checkout.interactors

import com.taltelin.mobile.checkout.CheckoutService
import com.taltelin.mobile.checkout.domain.InstacartAccessTokenResponse
import com.taltelin.mobile.checkout.domain.InstacartConfirmationCodeRequest
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.service.PostExecutionThread
import com.taltelin.mobile.util.app.ErrorResponse
import java.io.IOException
import java.util.concurrent.Executor
import javax.inject.Inject

/**
 * Runs one Instacart account call per execute() on the injected executor and reports the result
 * through the listener on the post-execution thread.
 */
class InstacartAccountManagerInteractor @Inject constructor(
    private val executor: Executor,
    private val mainThread: PostExecutionThread,
    private val taltelinContext: TaltelinContext,
    private val checkoutService: CheckoutService
) : Runnable {

    enum class ACTION {
        GET_ACCOUNT, SETUP_ACCOUNT, VERIFY, REQUEST_NEW_CODE
    }
    /**
     * These fields are overwritten by every execute() and read later in run(), so a second
     * execute() before the first run() starts can make both runs use the second call's action,
     * listener and code.
     */
    private lateinit var action: ACTION
    private lateinit var listener: InstacartAccountManagerCallBack
    private lateinit var banner: String
    private var codeToVerify: String? = null

    fun execute(
        action: ACTION,
        listener: InstacartAccountManagerCallBack,
        codeToVerify: String?
    ) {
        this.action = action
        this.listener = listener
        // The banner key is read on the calling thread when execute() is called, not when run()
        // executes on the executor.
        this.banner = taltelinContext.banner.bannerKey
        this.codeToVerify = codeToVerify
        // run() must not be called before execute(), because the lateinit fields would throw on
        // first access.
        executor.execute(this)
    }

    override fun run() {
        when (action) {
            ACTION.GET_ACCOUNT -> {
                getExistingAccount()
            }
            ACTION.SETUP_ACCOUNT -> {
                createNewAccount()
            }
            ACTION.VERIFY -> {
                verifyCode()
            }
            ACTION.REQUEST_NEW_CODE -> {
                requestNewCode()
            }
        }
    }

    /**
     * Each action has three outcomes: a success callback, an error callback with the parsed error
     * body, or a failure callback if an IOException occurs. Exceptions other than IOException are
     * not caught and propagate on the executor thread.
     */
    private fun getExistingAccount() {
        try {
            val response = checkoutService.getInstacartExistingAccount(banner).execute()
            if (response.isSuccessful) {
                // All listener callbacks are posted to the main thread, so listeners can touch UI.
                // The response is captured in the lambda and read after the post.
                mainThread.post {
                    listener.onInstacartAccountSuccessResponse(
                        response.body(),
                        ACTION.GET_ACCOUNT
                    )
                }
            } else {
                mainThread.post {
                    listener.onInstacartAccountErrorResponse(
                        response.error(),
                        ACTION.GET_ACCOUNT
                    )
                }
            }
        } catch (e: IOException) {
            mainThread.post {
                listener.onInstacartAccountFailure(ACTION.GET_ACCOUNT)
            }
        }
    }

    private fun createNewAccount() {
        try {
            val response = checkoutService.createInstacartAccount(banner).execute()
            if (response.isSuccessful) {
                mainThread.post {
                    listener.onInstacartAccountSuccessResponse(
                        response.body(),
                        ACTION.SETUP_ACCOUNT
                    )
                }
            } else {
                mainThread.post {
                    listener.onInstacartAccountErrorResponse(
                        response.error(),
                        ACTION.SETUP_ACCOUNT
                    )
                }
            }
        } catch (e: IOException) {
            mainThread.post {
                listener.onInstacartAccountFailure(ACTION.SETUP_ACCOUNT)
            }
        }
    }

    private fun verifyCode() {
        // VERIFY needs a non-null code. A null code throws IllegalArgumentException on the
        // executor thread before any request is made, and no callback fires.
        val code = requireNotNull(codeToVerify)
        try {
            val response = checkoutService.verifyInstacartCode(
                banner,
                InstacartConfirmationCodeRequest(code)
            ).execute()
            if (response.isSuccessful) {
                mainThread.post {
                    listener.onInstacartAccountSuccessResponse(
                        response.body(),
                        ACTION.VERIFY
                    )
                }
            } else {
                mainThread.post {
                    listener.onInstacartAccountErrorResponse(response.error(), ACTION.VERIFY)
                }
            }
        } catch (e: IOException) {
            mainThread.post {
                listener.onInstacartAccountFailure(ACTION.VERIFY)
            }
        }
    }

    /**
     * A successful code request has no token, so the success callback always gets null for
     * REQUEST_NEW_CODE.
     */
    private fun requestNewCode() {
        try {
            val response = checkoutService.requestNewInstacartCode(banner).execute()
            if (response.isSuccessful) {
                mainThread.post {
                    listener.onInstacartAccountSuccessResponse(
                        null,
                        ACTION.REQUEST_NEW_CODE
                    )
                }
            } else {
                mainThread.post {
                    listener.onInstacartAccountErrorResponse(
                        response.error(),
                        ACTION.REQUEST_NEW_CODE
                    )
                }
            }
        } catch (e: IOException) {
            mainThread.post {
                listener.onInstacartAccountFailure(ACTION.REQUEST_NEW_CODE)
            }
        }
    }

    /**
     * Every callback carries the ACTION that produced it, so one listener can tell the four
     * requests apart.
     */
    interface InstacartAccountManagerCallBack {
        fun onInstacartAccountSuccessResponse(
            instacartTokenResponse: InstacartAccessTokenResponse?,
            action: ACTION
        )

        fun onInstacartAccountErrorResponse(errorResponse: ErrorResponse?, action: ACTION)

        fun onInstacartAccountFailure(action: ACTION)
    }
}
