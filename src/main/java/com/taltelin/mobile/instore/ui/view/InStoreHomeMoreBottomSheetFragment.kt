package com.taltelin.mobile.instore.ui.view

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.view.ContextThemeWrapper
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import com.google.zxing.redux.BarcodeFormat
import com.taltelin.fragments.common.AlertDialogFragment
import com.taltelin.mobile.R
import com.taltelin.mobile.analytics.events.common.StartNavigateEvent
import com.taltelin.mobile.analytics.events.instore.InStoreDisplayAlertEvent
import com.taltelin.mobile.banner.BannerizeHelper
import com.taltelin.mobile.barcode.encode.BarcodeEncoder
import com.taltelin.mobile.circular.view.WeeklyAdCircularsActivity
import com.taltelin.mobile.components.extensions.visibleIf
import com.taltelin.mobile.fragments.common.AbstractBottomSheetDialogFragment
import com.taltelin.mobile.instore.model.InStoreHomeViewModel
import com.taltelin.mobile.instore.utils.InStoreComponentUtils
import com.taltelin.mobile.pharmacy.home.PharmacyHomeActivity
import com.taltelin.mobile.util.app.AccessibilityUtil
import com.taltelin.mobile.yellowtag.ui.controller.YellowTagItemsActivity

import javax.inject.Inject

import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Fragment for the in store more options bottom sheet.
 */
class InStoreHomeMoreBottomSheetFragment @Inject constructor() :
    AbstractBottomSheetDialogFragment() {

    @Inject
    lateinit var inStoreComponentUtils: InStoreComponentUtils

    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Created lazily because the injected factory is only available after injection; touching the
     * view model before then would throw on the uninitialized lateinit.
     */
    private val inStoreHomeViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory)
            .get(InStoreHomeViewModel::class.java)
    }

    /**
     * Page and feature names are null, so the base class gets no analytics names from this sheet.
     */
    override fun getAnalyticsPageName(): String? = null

    override fun getAnalyticsFeatureName(): String? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates through a themed wrapper so the sheet picks up the bottom-dialog theme
        // regardless of the host activity's theme.
        val contextThemeWrapper =
            ContextThemeWrapper(activity, R.style.Theme_Buckyball_BottomDialogTheme)
        val localInflater = inflater.cloneInContext(contextThemeWrapper)

        return localInflater.inflate(R.layout.in_store_home_more_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The loyalty block, the weekly ad button, the other buttons and the exit row are all
        // looked up from requireView(), so this setup only works once the view exists.
        configureLoyaltyBlock()
        requireView().findViewById<InStoreButton>(R.id.btn_weekly_ad).setOnClickListener {
            startWeeklyAd()
            vibrate(it)
        }

        configureButtons()

        requireView().findViewById<LinearLayout>(R.id.container_exit).setOnClickListener {
            promptExitStoreMode()
            vibrate(it)
        }
    }

    private fun configureLoyaltyBlock() {
        // Non-loyal users get the card container hidden entirely, so no barcode listener is
        // registered for them.
        when {
            inStoreHomeViewModel.isLoyal() -> {
                val container = requireView().findViewById<LinearLayout>(R.id.container_loyalty_card)
                container.visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.loyalty_banner_image).setImageResource(
                    inStoreHomeViewModel.getLoyaltyBanner().logoResourceId
                )
                val cardName = BannerizeHelper.bannerize(
                    getString(R.string.in_store_loyalty_card_name),
                    taltelinContext,
                    inStoreHomeViewModel.getLoyaltyBanner()
                )
                val cardNameTextView =
                    requireView().findViewById<TextView>(R.id.loyalty_banner_card_name)
                cardNameTextView.text = cardName
                val loyaltyId = inStoreHomeViewModel.getLoyaltyId()
                val loyaltyCardNumber =
                    requireView().findViewById<TextView>(R.id.loyalty_card_number)
                loyaltyCardNumber.text = loyaltyId

                requireView().findViewById<ImageView>(R.id.loyalty_barcode_image).apply {
                    // The accessibility description carries the id formatted by AccessibilityUtil,
                    // so screen readers announce the number rather than describe an image.
                    contentDescription = getString(
                        R.string.in_store_more_loyalty_ada,
                        AccessibilityUtil.formatNumber(loyaltyId)
                    )
                }
                val loyaltyBarcodeImageView =
                    requireView().findViewById<ImageView>(R.id.loyalty_barcode_image)

                // The barcode is sized to the laid-out image width, so draw it after the first layout pass
                loyaltyBarcodeImageView.viewTreeObserver.addOnGlobalLayoutListener(object :
                        ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        // Removed first so later layout passes don't re-encode the barcode; every
                        // global layout after the first would otherwise rebuild the bitmap.
                        requireView().findViewById<ImageView>(R.id.loyalty_barcode_image)
                            .viewTreeObserver.removeOnGlobalLayoutListener(this)
                        val loyaltyBarcodeImage =
                            requireView().findViewById<ImageView>(R.id.loyalty_barcode_image)
                        val imageWidth = loyaltyBarcodeImage.measuredWidth
                        // Caps the encoded size at the barcode_width dimension, but never wider
                        // than the laid-out view; if the dimension is 300px and the view measures
                        // 250px, the bitmap is 250px square.
                        val qrCodeDimension = min(
                            resources.getDimension(R.dimen.barcode_width).roundToInt(),
                            imageWidth
                        )
                        // A 13-character loyalty id is encoded as EAN-13; every other length falls
                        // back to UPC-A, so the id length decides which symbology the scanner
                        // sees.
                        val barcodeFormat =
                            when (loyaltyId.length) {
                                13 -> BarcodeFormat.EAN_13.toString()
                                else -> BarcodeFormat.UPC_A.toString()
                            }
                        // The extras are read by BarcodeEncoder by key; the key strings and the
                        // format name must match what it expects, or the image comes out empty or
                        // wrong.
                        val encodeIntent = Intent()
                            .putExtra("ENCODE_DATA", loyaltyId)
                            .putExtra(
                                "ENCODE_SHOW_CONTENTS", true
                            )
                            .putExtra(
                                "ENCODE_TYPE",
                                "TEXT_TYPE"
                            )
                            .putExtra(
                                "ENCODE_FORMAT", barcodeFormat
                            )

                        val bitmap =
                            BarcodeEncoder(activity, encodeIntent, qrCodeDimension)
                                .encodeAsBitmap()
                        requireView().findViewById<ImageView>(R.id.loyalty_barcode_image)
                            .setImageBitmap(bitmap)
                    }
                })
            }
            else -> {
                val container = requireView().findViewById<LinearLayout>(R.id.container_loyalty_card)
                container.visibility = View.GONE
            }
        }
    }

    private fun vibrate(v: View) {
        v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
    }

    private fun configureButtons() {
        // Sale items and prescriptions buttons are shown or hidden from the view model flags;
        // their click listeners are attached either way.
        requireView().findViewById<InStoreButton>(R.id.btn_sale_items).visibleIf(
            inStoreHomeViewModel.shouldShowSaleItems
        )
        requireView().findViewById<InStoreButton>(R.id.btn_sale_items).setOnClickListener {
            startYellowTag()
            vibrate(it)
        }
        requireView().findViewById<InStoreButton>(R.id.btn_prescriptions).visibleIf(
            inStoreHomeViewModel.shouldShowPrescriptions
        )
        requireView().findViewById<InStoreButton>(R.id.btn_prescriptions).setOnClickListener {
            startPrescriptions()
            vibrate(it)
        }
    }

    private fun startWeeklyAd() {
        // Does nothing when the fragment is detached; requireActivity() inside is then reached
        // only while a context is present.
        context?.let {
            val activity = requireActivity()
            val intent = Intent(it, WeeklyAdCircularsActivity::class.java)
            intent.putExtra("isInStoreComponent", true)
            inStoreComponentUtils.startActivityWithTransition(activity, intent)
            // The analytics event is posted only after the navigation is started, and only when a
            // context was available.
            StartNavigateEvent(
                taltelinContext,
                "weekly ads",
                "in store",
                "app:home:in-store"
            ).post()
        }
    }

    private fun startYellowTag() {
        context?.let {
            val activity = requireActivity()
            val saleItemsIntent = Intent(it, YellowTagItemsActivity::class.java)
            saleItemsIntent.putExtra("isInStoreComponent", true)
            inStoreComponentUtils.startActivityWithTransition(activity, saleItemsIntent)
            StartNavigateEvent(
                taltelinContext,
                "sale items",
                "in store",
                "app:home:in-store"
            ).post()
        }
    }

    private fun startPrescriptions() {
        context?.let {
            val activity = requireActivity()
            val pharmacyHomeIntent = Intent(it, PharmacyHomeActivity::class.java)
            pharmacyHomeIntent.putExtra("isInStoreComponent", true)
            inStoreComponentUtils.startActivityWithTransition(activity, pharmacyHomeIntent)
            StartNavigateEvent(
                taltelinContext,
                "prescriptions",
                "in store",
                "app:home:in-store"
            ).post()
        }
    }

    /**
     * Logs the alert display first, then shows a confirm dialog; store mode is exited only on the
     * positive button.
     */
    private fun promptExitStoreMode() {
        val exitStoreModeTitle = getString(R.string.exit_store_mode_title)
        InStoreDisplayAlertEvent(
            taltelinContext,
            "app:home:in-store",
            "in store",
            exitStoreModeTitle,
            "in store"
        ).post()

        AlertDialogFragment
            .alertDialogFragment(
                getString(R.string.exit_store_mode_ok),
                BannerizeHelper.bannerize(
                    getString(
                        R.string.exit_store_mode_message
                    ),
                    taltelinContext
                )
            )
            .withTitle(exitStoreModeTitle)
            .withCancelButton(
                getString(R.string.exit_store_mode_cancel)
            )
            .withClickListener(
                object :
                    AlertDialogFragment.AlertDialogClickListener {
                    override fun onClick(
                        dialog: Int,
                        which: Int
                    ) {
                        // Any button other than positive, including cancel, leaves store mode
                        // untouched and keeps the sheet open.
                        when (which) {
                            DialogInterface.BUTTON_POSITIVE -> {
                                StartNavigateEvent(
                                    taltelinContext,
                                    "exit in store",
                                    "exit store modal",
                                    "app:home:in-store"
                                ).post()
                                // Exits store mode through the view model before closing this
                                // sheet.
                                inStoreHomeViewModel.exitInStoreMode()
                                dismiss()
                            }
                            else -> {
                                // Cancel
                            }
                        }
                    }
                },
                0
            ).build().show(
                requireFragmentManager(),
                "AlertDialogWithListener"
            )
    }

    companion object {
        /**
         * Tag to use when showing this sheet through a fragment manager.
         */
        const val FRAGMENT_TAG = "IN_STORE_HOME_MORE_FRAGMENT_TAG"
    }
}
