package com.taltelin.mobile.checkout.payment

import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.wallet.CardRequirements
import com.google.android.gms.wallet.IsReadyToPayRequest
import com.google.android.gms.wallet.PaymentDataRequest
import com.google.android.gms.wallet.PaymentMethodTokenizationParameters
import com.google.android.gms.wallet.PaymentsClient
import com.google.android.gms.wallet.TransactionInfo
import com.google.android.gms.wallet.Wallet
import com.google.android.gms.wallet.WalletConstants
import com.taltelin.mobile.FeatureSet
import com.taltelin.mobile.configuration.ConfigurationClient
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.util.app.ApplicationException

import java.math.BigDecimal

import javax.inject.Inject

/**
 * Class which builds the Google Payments client & payment data required for checkout with Google Pay
 */
class GooglePaymentsProvider @Inject constructor(
        val taltelinContext: TaltelinContext
) {

    /**
     * The gateway and merchant id are sent unchanged as tokenization parameters in every payment
     * data request.
     */
    private val gateway = "worldpay"
    private val merchantId = "YOUR_GATEWAY_MERCHANT_ID"

    /**
     * Builds the [PaymentsClient] used by Google Pay to check for availability
     */
    fun providePaymentsClient(): PaymentsClient {
        // The toggle is read each time a client is built, so a change to it only takes effect on
        // the next call.
        return Wallet.getPaymentsClient(
                taltelinContext.applicationContext,
                Wallet.WalletOptions.Builder()
                        .setEnvironment(
                                if (ConfigurationClient.isFeatureToggleEnabled(taltelinContext, FeatureSet.FeatureToggle.FEATURE_TOGGLE_GOOGLE_PAY_ENV_TEST)) {
                                    // The test environment returns test payment data rather than
                                    // charging real cards.
                                    WalletConstants.ENVIRONMENT_TEST
                                } else {
                                    WalletConstants.ENVIRONMENT_PRODUCTION
                                }
                        )
                        .build()
        )
    }

    /**
     * Checks if Google Pay is available for cart checkout
     */
    fun isGooglePayAvailable(
            paymentsClient: PaymentsClient,
            lambda: (Boolean) -> Unit
    ) {
        // allowed payment method 2
        val request = IsReadyToPayRequest.newBuilder()
                .addAllowedPaymentMethod(2)
                .build()
        // The result arrives asynchronously on the task's completion, so lambda must not be
        // assumed to run before this method returns.
        paymentsClient.isReadyToPay(request)
                .addOnCompleteListener(object : OnCompleteListener<Boolean> {
                    override fun onComplete(task: Task<Boolean>) {
                        try {
                            // getResult rethrows the task's ApiException, and the catch below
                            // handles it.
                            lambda(task.getResult(ApiException::class.java) ?: false)
                        } catch (e: ApiException) {
                            lambda(false)
                            // The callback has already been given false before this rethrow, so
                            // the caller always gets an answer even when the check fails.
                            throw ApplicationException(e.localizedMessage)
                        }
                    }
                })
    }

    /**
     * Builds the [PaymentDataRequest] with the value of [price] to be processed by Google Pay
     */
    fun buildGooglePaymentDataRequest(price: BigDecimal): PaymentDataRequest {
        // raw Google Pay API values for price status, payment method, card networks & tokenization type
        val request = PaymentDataRequest.newBuilder()
                .setTransactionInfo(
                        TransactionInfo.newBuilder()
                                .setTotalPriceStatus(2)
                                .setTotalPrice(price.toString())
                                .setCurrencyCode("USD")
                                .build()
                )
                .addAllowedPaymentMethod(2)
                .setCardRequirements(
                        CardRequirements.newBuilder()
                                .addAllowedCardNetworks(
                                        listOf(1, 5, 2, 4, 6, 3)
                                )
                                .build()
                )
                .setPaymentMethodTokenizationParameters(
                        PaymentMethodTokenizationParameters.newBuilder()
                                .setPaymentMethodTokenizationType(1)
                                .addParameter("gateway", gateway)
                                .addParameter("gatewayMerchantId", merchantId)
                                .build()
                ).build()

        // The total price is the plain string form of price, so its scale carries through
        // unchanged (for example, 12.50 is sent as "12.50").
        return request
    }
}
