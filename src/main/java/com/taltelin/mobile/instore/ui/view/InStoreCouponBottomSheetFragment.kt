/*
 * Shows a bottom sheet with the details of one coupon and a button for loading it, driven by an
 * InStoreShoppingListItemViewModel shared at activity scope. After the view is created,
 * setUpObserver subscribes to the product and load-status streams and wires the button to
 * loadCoupon. Product updates fill the title, description, filter tag and image, while status
 * updates relabel or disable the button and raise error toasts. Views are looked up by id on each
 * use, so every handler needs the view to exist, which the viewLifecycleOwner binding provides.
 * onDestroyView clears the text and image before the view goes away.
 */
package com.taltelin.mobile.instore.ui.view

import android.os.Bundle
import android.text.SpannableString
import android.text.style.TextAppearanceSpan
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.taltelin.design.extensions.disable
import com.taltelin.design.extensions.loadSpinner
import com.taltelin.mobile.R
import com.taltelin.mobile.analyticsmanager.ErrorMessenger
import com.taltelin.mobile.analyticsmanager.HttpErrorEvent.ErrorEventConstants
import com.taltelin.mobile.banner.BannerizeHelper
import com.taltelin.mobile.commons.viewmodel.EnrichedProduct
import com.taltelin.mobile.fragments.common.AbstractBottomSheetDialogFragment
import com.taltelin.mobile.instore.model.InStoreShoppingListItemViewModel
import javax.inject.Inject

class InStoreCouponBottomSheetFragment @Inject constructor() : AbstractBottomSheetDialogFragment() {

    /**
     * Supplied by injection and must be set before onViewCreated, since setUpObserver reads it to
     * build the ViewModel.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    companion object {
        const val FRAGMENT_TAG = "IN_STORE_COUPON_BOTTOM_SHEET_FRAGMENT_TAG"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates through a clone of the inflater wrapped in the bottom dialog theme, so the
        // layout's themed attributes resolve against that style rather than the activity's; the
        // view is not attached to container here.
        return inflater
            .cloneInContext(
                ContextThemeWrapper(
                    activity, R.style.Theme_Buckyball_BottomDialogTheme
                )
            )
            .inflate(
                R.layout.fragment_in_store_coupon_details,
                container, false
            )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpObserver()
    }

    private fun setUpObserver(){
        // Runs only while attached to an activity; if activity is null, no observers or click
        // listener are set. The ViewModel comes from the activity scope, so it outlives this
        // sheet, and any other fragment of the same activity asking for this class gets the same
        // instance.
        activity?.run {
            val viewModel = ViewModelProviders
                    .of(this, viewModelFactory)
                    .get(InStoreShoppingListItemViewModel::class.java)
            // Observers use viewLifecycleOwner, so they stop when this view is destroyed and are
            // added again on the next onViewCreated without piling up.
            viewModel.productLiveData.observe(viewLifecycleOwner, Observer {
                loadCouponDetail(it)
            })
            viewModel.couponLoadStatusLiveData.observe(viewLifecycleOwner, Observer {
                observeCouponLoadStatus(it, viewModel)
            })
            requireView().findViewById<Button>(R.id.load_coupon_button).setOnClickListener {
                viewModel.loadCoupon()
            }
        }
    }

    /**
     * Maps each load status to the button's label and enabled state. The button is disabled for
     * loading, both error kinds and unavailable coupons, while ADDED_TO_CARD and any other status
     * change only the text and leave the enabled state as it was.
     */
    internal fun observeCouponLoadStatus(
            shoppingListItemLoadStatus: InStoreShoppingListItemViewModel.CouponLoadStatus,
            inStoreShoppingListItemViewModel: InStoreShoppingListItemViewModel
    ) {
        // Resolves the string through the application resources and passes it with taltelinContext
        // to BannerizeHelper, returning the CharSequence used as the button text.
        fun bannerize(stringRes: Int): CharSequence {
            return BannerizeHelper.bannerize(
                    taltelinContext.applicationContext.resources.getString(stringRes),
                taltelinContext
            )
        }

        when (shoppingListItemLoadStatus) {
            InStoreShoppingListItemViewModel.CouponLoadStatus.LOADING -> {
                (requireView().findViewById(R.id.load_coupon_button) as Button).text = bannerize(
                    R.string.loading_coupons
                )
                (requireView().findViewById(R.id.load_coupon_button) as Button).disable()
            }
            InStoreShoppingListItemViewModel.CouponLoadStatus.ADDED_TO_CARD -> {
                (requireView().findViewById(R.id.load_coupon_button) as Button).text = bannerize(
                    R.string.in_store_loaded_to_card_text
                )
            }
            InStoreShoppingListItemViewModel.CouponLoadStatus.NETWORK_ERROR -> {
                showNetworkError()
                (requireView().findViewById(R.id.load_coupon_button) as Button).disable()
            }
            InStoreShoppingListItemViewModel.CouponLoadStatus.ERROR -> {
                // The toast text comes from the ViewModel's errorMessageToDisplay; showError turns
                // a null message into an empty string.
                showError(inStoreShoppingListItemViewModel.errorMessageToDisplay)
                (requireView().findViewById(R.id.load_coupon_button) as Button).disable()
            }
            InStoreShoppingListItemViewModel.CouponLoadStatus.COUPON_NOT_AVAILABLE -> {
                (requireView().findViewById(R.id.load_coupon_button) as Button).text = bannerize(
                    R.string.in_store_shopping_list_coupon_details_button_text
                )
                (requireView().findViewById(R.id.load_coupon_button) as Button).disable()
            }
            else -> {
                (requireView().findViewById(R.id.load_coupon_button) as Button).text = bannerize(
                    R.string.in_store_shopping_list_coupon_details_button_text
                )
            }
        }
    }

    private fun loadCouponDetail(product: EnrichedProduct){
        (requireView().findViewById(R.id.coupon_title) as TextView).text = product.displayTitle
        showCouponDetails(product)
    }

    private fun showCouponDetails(product: EnrichedProduct){
        // A null couponDetails or coupon falls through to the fallbacks below: the not-available
        // string, an empty requirement and a null image URL.
        val coupon = product.couponDetails?.mostRelevantCoupon
        // The filter tag text and the three-line limit are set only when a tag description exists;
        // otherwise both keep what they held before, and onDestroyView resets only the text.
        if(coupon?.filterTagDescription != null){
            (requireView().findViewById(R.id.coupon_filter_tag_text) as TextView).text = coupon.filterTagDescription
            (requireView().findViewById(R.id.coupon_desc_text) as TextView).maxLines = 3
        }
        val shortDescription = coupon?.shortDescription ?: taltelinContext.applicationContext.resources.getString(R.string.coupon_not_available)

        val requirementDescription = coupon?.requirementDescription ?: ""
        loadCouponDescText(shortDescription, requirementDescription)
        loadImage(coupon?.imageUrl)

    }

    private fun loadCouponDescText(boldPart: String, normalPart: String) {
        // Joins the two parts with a space and styles only the second, because the span starts one
        // past the first part. For example, 'Save 1.00' and 'on 2 items' give 20 characters, with
        // the style on 10 to 20. An empty second part gives an empty span at the end.
        val labelText = boldPart.plus(" ").plus(normalPart)
        val span = SpannableString(labelText)
        // The span is built from the description view's own context, so the text appearance
        // resolves under the sheet's theme.
        span.setSpan(
            TextAppearanceSpan(
                requireView().findViewById<TextView>(R.id.coupon_desc_text).context,
                R.style.Buckyball_TextAppearance_Title_Small_Subdued
            ), boldPart.length + 1, span.length, 0
        )

        val couponDescTextView: TextView = requireView().findViewById(R.id.coupon_desc_text)
        couponDescTextView.text = span
    }



    /**
     * Hands the URL, which may be null, to loadSpinner along with the image_unavailable drawable.
     */
    private fun loadImage( url: String?) {
        (requireView().findViewById(R.id.coupon_image) as ImageView).loadSpinner(
                url,
                R.drawable.image_unavailable
        )
    }


    /**
     * Both error helpers do nothing when the fragment has no context. They report through
     * ErrorMessenger with this sheet's analytics names and a COUPONS or NO_SERVICE event constant.
     */
    private fun showError(string: String?) {
        context?.run {
            ErrorMessenger.from(taltelinContext).showToast(
                    this,
                    string ?: "",
                    analyticsFeatureName,
                    analyticsPageName,
                    ErrorEventConstants.COUPONS
            )
        }
    }

    private fun showNetworkError() {
        context?.run {
            ErrorMessenger.from(taltelinContext).showToast(
                    this,
                    R.string.no_active_network,
                    analyticsFeatureName,
                    analyticsPageName,
                    ErrorEventConstants.NO_SERVICE
            )
        }
    }


    /**
     * Clears the title, description and filter tag and resets the image while the view still
     * exists, before the superclass tears it down.
     */
    override fun onDestroyView() {
        (requireView().findViewById(R.id.coupon_title) as TextView).text = ""
        (requireView().findViewById(R.id.coupon_desc_text) as TextView).text =
            ""
        (requireView().findViewById(R.id.coupon_filter_tag_text) as TextView).text = ""
        (requireView().findViewById(R.id.coupon_image) as ImageView).setImageResource(
            R.drawable.image_unavailable
        )
        super.onDestroyView()
    }

    /**
     * These analytics names are read by showError and showNetworkError when reporting toasts.
     */
    override fun getAnalyticsFeatureName(): String {
        return "coupon-view"
    }

    override fun getAnalyticsPageName(): String {
        return "app:coupon:detail"
    }

}
