package com.taltelin.mobile.krogerpay.ui.payment

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import com.taltelin.fragments.common.AbstractDialogFragment
import com.taltelin.fragments.common.AbstractFragment
import com.taltelin.fragments.common.AlertDialogFragment
import com.taltelin.mobile.CrashlyticsConfigComponent
import com.taltelin.mobile.R
import com.taltelin.mobile.analyticsmanager.ErrorMessenger
import com.taltelin.mobile.analyticsmanager.HttpErrorEvent.ErrorEventConstants
import com.taltelin.mobile.checkout.ui.CheckoutAlertDialog
import com.taltelin.mobile.components.extensions.visibleIf
import com.taltelin.mobile.krogerpay.data.Payment
import com.taltelin.mobile.krogerpay.viewmodel.PaymentSelectionViewState
import com.taltelin.mobile.krogerpay.viewmodel.PaymentsViewModel
import com.taltelin.mobile.util.app.AccessibilityUtil
import com.taltelin.mobile.util.app.ApplicationException
import com.taltelin.mobile.util.log.Log
import javax.inject.Inject

/**
 * Payment view fragment
 */
class TaltelinPayPaymentFragment : AbstractFragment() {

    override fun getAnalyticsFeatureName(): String = "taltelin pay"

    override fun getLayoutId(): Int = R.layout.fragment_taltelin_pay_payment

    /**
     * The view model is scoped to the activity, so its state and qrCode are shared with other
     * fragments in the same activity.
     */
    val paymentsViewModel: PaymentsViewModel by lazy {
        ViewModelProviders
            .of(requireActivity(), viewModelFactory)
            .get(PaymentsViewModel::class.java)
    }

    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var errorMessenger: ErrorMessenger

    /**
     * This throws ClassCastException if the hosting activity does not implement
     * TaltelinPayPaymentHost.
     */
    private val host: TaltelinPayPaymentHost
        get() = requireActivity() as TaltelinPayPaymentHost

    /**
     * The default matches the has-payments page until the first Content state arrives.
     */
    private var pageName: String = "app:krogerpay:qr-code"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<ImageView>(R.id.taltelin_pay_qr_image)
            .setOnClickListener {
            // Tapping does nothing until a QR image has been created; any dialog that is already
            // showing is removed first so two never stack.
            paymentsViewModel.qrCode?.let { qrCode ->
                fragmentManager?.let { fm ->
                    if (AbstractDialogFragment.doesDialogExist(fm)) {
                        AbstractDialogFragment.removeDialogFromFragment(this)
                    }

                    qrDialogFragment = QRcodeDialogFragment.newInstance(qrCode)
                    qrDialogFragment?.show(fm.beginTransaction(), "dialog")
                }
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Every section starts out GONE, and the observers below reveal only the one that matches
        // the current view state.
        hideAll()

        paymentsViewModel.paymentSelectionViewState.observe(this, Observer { state ->
            state?.let {
                // Loading only shows the spinner and leaves the other sections as they were;
                // Content hides the spinner again.
                if (state == PaymentSelectionViewState.Loading) {
                    requireView().findViewById<LinearLayout>(R.id.taltelin_pay_payment_loading)
                        .visibility = View.VISIBLE
                } else if (state is PaymentSelectionViewState.Content) {
                    requireView().findViewById<LinearLayout>(R.id.taltelin_pay_payment_loading)
                        .visibility = View.GONE
                    // A valid selected payment gets a QR code; an invalid one gets an explanatory
                    // header. When nothing is selected, the QR area is left untouched.
                    state.selectedPayment?.let {
                        if (it.isValid()) {
                            createQRImage(it)
                        } else {
                            adjustQRVisibility(it)
                        }
                    }

                    requireView().findViewById<LinearLayout>(R.id.taltelin_pay_no_payments)
                        .visibleIf(state.payments.isEmpty())

                    // Despite the name, this only updates pageName, which is later sent along with
                    // any error dialog's analytics.
                    sendPageViewEvent(state.payments.isNotEmpty())
                }
            }
        })

        paymentsViewModel.paymentsErrorMessage.observe(
            this,
            Observer { growlerEvent ->
                growlerEvent?.get()?.let { errorMessage ->

                    requireView().findViewById<LinearLayout>(R.id.taltelin_pay_payment_loading)
                        .visibility = View.GONE

                    val dialogProvider = CheckoutAlertDialog.createAlertDialog(
                        this,
                        6,
                        errorMessage,
                        paymentsViewModel.paymentsErrorTitle,
                        object : AlertDialogFragment.AlertDialogClickListener {
                            override fun onClick(dialogId: Int, which: Int) {
                                if (dialogId == 6) {
                                    host.navigateToHome()
                                }
                            }
                        }
                    )

                    fragmentManager?.let { fragMan ->
                        savedDialogFragment = dialogProvider
                        errorMessenger.showAlertDialog(
                            dialogProvider, fragMan, "AlertDialogWithListener",
                            errorMessage, analyticsFeatureName, pageName,
                            ErrorEventConstants.CHECKOUT
                        )
                    }
                }
            }
        )
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        inflater?.inflate(R.menu.settings_menu, menu)
    }

    override fun onResume() {
        super.onResume()

        // lets set the brightness to max currently
        val layout = requireActivity().window.attributes
        // A value of 1 forces full screen brightness while this fragment is resumed, which helps
        // scanners read the code.
        layout.screenBrightness = 1f
        requireActivity().window.attributes = layout

        // The cards and their payment tokens are loaded each time the screen is shown.
        paymentsViewModel.loadPayments()
    }

    override fun onPause() {
        super.onPause()

        // This is very crucial, we should always set the brightness back
        val lp = requireActivity().window.attributes
        // Brightness is handed back to the system on every pause, so the override never outlives
        // this screen.
        lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
        requireActivity().window.attributes = lp
        // The tokens' timer stops while the screen is away.
        paymentsViewModel.reset()

        // Both dialogs are dismissed and their references dropped on pause, so they do not stay
        // attached to a window after the fragment stops.
        savedDialogFragment?.dismiss()
        savedDialogFragment = null

        qrDialogFragment?.dismiss()
        qrDialogFragment = null
    }

    private fun sendPageViewEvent(hasPayments: Boolean) {
        pageName = if (hasPayments) {
            "app:krogerpay:qr-code"
        } else {
            "app:krogerpay:payment-info"
        }
    }

    /**
     * If the payment card is valid generate the QR code using this card's token
     */
    private fun createQRImage(payment: Payment) {
        val token = payment.paymentToken

        val qrText = resources.getString(
                R.string.taltelin_pay_qrcode_accessibility,
                payment.extendedDetails.name,
                AccessibilityUtil.formatNumber(payment.cardNumber))

        val qrCodeWriter = QRCodeWriter()
        // The token is encoded into a 500x500 matrix with a one-module quiet zone, and that matrix
        // is then enlarged by createScaledBitmap.
        val bitMatrix = qrCodeWriter.encode(token, BarcodeFormat.QR_CODE, 500, 500, mapOf(EncodeHintType.MARGIN to 1))
        val bitMatHeight = bitMatrix.height
        val bitMatWidth = bitMatrix.width

        // RGB_565 is enough because only black and white pixels are written, and it uses half the
        // memory of ARGB_8888.
        val bmp = Bitmap.createBitmap(bitMatWidth, bitMatHeight, Bitmap.Config.RGB_565)
        for (x in 0 until bitMatWidth) {
            for (y in 0 until bitMatHeight) {
                bmp.setPixel(x, y, if (bitMatrix[x, y]) Color.BLACK else Color.WHITE)
            }
        }

        requireView().findViewById<LinearLayout>(R.id.taltelin_pay_qr)
            .visibility = View.VISIBLE

        createScaledBitmap(bmp)?.also { actualImage ->
            paymentsViewModel.qrCode = actualImage

            requireView().findViewById<ImageView>(R.id.taltelin_pay_qr_image)
                .apply {
                    contentDescription = qrText
                }

            requireView().findViewById<ImageView>(R.id.taltelin_pay_qr_image)
                .setImageBitmap(actualImage)
            requireView().findViewById<ImageView>(R.id.taltelin_pay_qr_image)
                .visibility = View.VISIBLE

            requireView().findViewById<TextView>(R.id.taltelin_pay_payment_header)
                .text = resources.getString(R.string.taltelin_pay_payment_header)
            requireView().findViewById<TextView>(R.id.taltelin_pay_payment_header)
                .visibility = View.VISIBLE

            AccessibilityUtil.announcementNow(
                activity,
                    StringBuilder().append(qrText)
                    .append(".  ")
                    .append(resources.getString(R.string.taltelin_pay_payment_header))
                    .toString()
            )
        } ?: run {
            requireView().findViewById<TextView>(R.id.taltelin_pay_payment_header)
                .text = resources.getString(R.string.taltelin_pay_unable_to_generate_qr)
            requireView().findViewById<TextView>(R.id.taltelin_pay_payment_header)
                .visibility = View.VISIBLE

            AccessibilityUtil.announcementNow(
                activity,
                resources.getString(R.string.taltelin_pay_unable_to_generate_qr)
            )
        }
    }

    /**
     * If the payment card is invalid update the error state accordingly
     */
    private fun adjustQRVisibility(payment: Payment) {
        // INVISIBLE rather than GONE keeps the image's space, so the header does not shift when a
        // card is invalid.
        requireView().findViewById<ImageView>(R.id.taltelin_pay_qr_image)
            .visibility = View.INVISIBLE
        requireView().findViewById<LinearLayout>(R.id.taltelin_pay_qr)
            .visibility = View.VISIBLE

        // Expiry is checked before the billing address, so an expired card with no address is
        // reported as expired. Any other invalid case hides the header and says nothing.
        if (payment.isExpired) {
            requireView().findViewById<TextView>(R.id.taltelin_pay_payment_header)
                .text = resources.getString(R.string.taltelin_pay_card_expired)

            val expiredCardAlertMessage = resources.getString(
                R.string.taltelin_pay_expired_card_accessibility,
                payment.extendedDetails.name,
                AccessibilityUtil.formatNumber(payment.cardNumber)
            )
            AccessibilityUtil.announcementNow(activity, expiredCardAlertMessage)
        } else if (payment.billingAddress == null) {
            requireView().findViewById<TextView>(R.id.taltelin_pay_payment_header)
                .text = resources.getString(R.string.taltelin_pay_missing_billing_address)

            val missingBillingAddressAlertMessage = resources.getString(
                R.string.taltelin_pay_billing_address_accessibility,
                payment.extendedDetails.name,
                AccessibilityUtil.formatNumber(payment.cardNumber)
            )
            AccessibilityUtil.announcementNow(activity, missingBillingAddressAlertMessage)
        } else {
            requireView().findViewById<TextView>(R.id.taltelin_pay_payment_header)
                .visibility = View.INVISIBLE
        }
    }

    private fun hideAll() {
        requireView().findViewById<LinearLayout>(R.id.taltelin_pay_payment_loading)
            .visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.taltelin_pay_qr)
            .visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.taltelin_pay_no_payments)
            .visibility = View.GONE
    }

    /**
     * Scales the bitmap up, retrying at a tenth of the size if scaling fails
     */
    private fun createScaledBitmap(bmp: Bitmap): Bitmap? {
        var created: Bitmap?
        var attempts = 1
        var heightWidth = 3000
        // Each pass divides the edge by ten, so with MAX_BITMAP_ATTEMPTS of 2 the sizes tried are
        // 3000x3000 and then 300x300; the loop stops at the first one that succeeds.
        do {
            created = try {
                // Scaling is done without filtering so the QR modules stay hard-edged black and
                // white instead of being blurred into grey.
                Bitmap.createScaledBitmap(bmp, heightWidth, heightWidth, false)
            } catch (t: Throwable) {
                val t2 = Exception("Attempt $attempts of $MAX_BITMAP_ATTEMPTS to createScaledBitmap", t)
                getTaltelinContext().getComponent<CrashlyticsConfigComponent>(
                    CrashlyticsConfigComponent::class.java
                ).logException(t2)
                Log.e(FRAGMENT_TAG, t2.message, t2)
                null
            }
            heightWidth /= 10
        } while (created == null && ++attempts <= MAX_BITMAP_ATTEMPTS)
        // Reaching this point with null means every size failed; the caller then shows the "unable
        // to generate" header instead of an image.
        if (null == created) {
            val size = ApplicationException("Unable to create scaled bitmap")
            getTaltelinContext().getComponent<CrashlyticsConfigComponent>(CrashlyticsConfigComponent::class.java).logException(size)
            Log.e(FRAGMENT_TAG, size.message, size)
        }
        return created
    }

    /**
     * The host activity must implement this so that the error dialog can leave the payment flow.
     */
    interface TaltelinPayPaymentHost {
        fun navigateToHome()
    }

    //region Save state
    private var savedDialogFragment: DialogFragment? = null
    /**
     * Kept so it can be dismissed in onPause, and replaced each time the QR image is tapped.
     */
    private var qrDialogFragment: QRcodeDialogFragment? = null

    companion object {
        val FRAGMENT_TAG = TaltelinPayPaymentFragment::class.java.simpleName
        private const val MAX_BITMAP_ATTEMPTS = 2
        fun build(): TaltelinPayPaymentFragment {
            return TaltelinPayPaymentFragment()
        }
    }
}
