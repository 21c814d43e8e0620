package com.taltelin.mobile.digitalcoupons.ui.view

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.taltelin.fragments.common.AbstractFragment
import com.taltelin.mobile.Content
import com.taltelin.mobile.Error
import com.taltelin.mobile.R
import com.taltelin.mobile.analyticsmanager.ErrorMessenger
import com.taltelin.mobile.analyticsmanager.HttpErrorEvent.ErrorEventConstants
import com.taltelin.mobile.cart.domain.CartProduct
import com.taltelin.mobile.digitalcoupons.coupondetail.state.CouponState
import com.taltelin.mobile.digitalcoupons.coupondetail.state.CouponStateActions
import com.taltelin.mobile.digitalcoupons.domain.Coupon
import com.taltelin.mobile.digitalcoupons.ui.SpecialOffer
import com.taltelin.mobile.digitalcoupons.ui.vm.CouponDetailsViewModel
import com.taltelin.mobile.digitalcoupons.utils.CouponAnalytics
import com.taltelin.mobile.http.error.NetworkFailureException
import com.taltelin.mobile.productcatalog.addproduct.usecase.ProductManager
import com.taltelin.mobile.productcatalog.productdetails.ui.ProductDetailFragmentActivity
import com.taltelin.mobile.user.registration.LoyaltyLinkOptionsFragmentActivity
import com.taltelin.mobile.user.ui.LoginToApplicationActivity
import com.taltelin.mobile.util.app.AccessibilityUtil
import javax.inject.Inject

class CouponDetailsFragment : AbstractFragment(), CouponDetailsAdapter.CouponDetailListener,
    CouponStateActions {

    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    private val couponDetailViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(CouponDetailsViewModel::class.java)
    }

    private val adapter by lazy {
        CouponDetailsAdapter(
            taltelinContext = taltelinContext,
            coupon = couponDetailViewModel.coupon,
            couponDetailListener = this,
            lifeCycleScope = lifecycleScope
        )
    }

    companion object {
        private const val EXTRA_ANALYTICS = "EXTRA_ANALYTICS"
        private const val EXTRA_COUPON = "EXTRA_COUPON"

        @JvmStatic
        @JvmName("build")
        fun build(coupon: Coupon, analytics: CouponAnalytics): CouponDetailsFragment {
            return CouponDetailsFragment().apply {
                this.arguments = Bundle().apply {
                    putParcelable(EXTRA_COUPON, coupon)
                    putParcelable(EXTRA_ANALYTICS, analytics)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both arguments are required; build() always supplies them, so a fragment created any
        // other way fails here rather than later inside the adapter or view model.
        couponDetailViewModel.coupon = arguments?.getParcelable(EXTRA_COUPON) ?: throw NullPointerException()
        couponDetailViewModel.analytics = arguments?.getParcelable(EXTRA_ANALYTICS) ?: throw NullPointerException()
        // Observers are registered before initializeCouponProgramsAndCategories and
        // loadQualifyingProducts run, so values those calls post reach the adapter.
        observeStateChange()
        observeCouponAddRemoveLce()
        observeAdapterData()
        couponDetailViewModel.apply {
            initializeCouponProgramsAndCategories()
        }
        // The adapter is built here in onCreate, before any view exists; onViewCreated only
        // attaches it to the recycler.
        setUpCouponItemsView()

        // The lifecycle observer is added last, after the coupon and analytics are set on the view
        // model.
        lifecycle.addObserver(couponDetailViewModel.couponUpdateLifecycleObserver)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setUpDetailRecycler()
    }

    override fun getLayoutId(): Int {
        return R.layout.coupon_view_details
    }

    override fun onResume() {
        super.onResume()
        getState().onResume(this)
        couponDetailViewModel.apply {
            refreshCache()
            updateQuantities()
        }
    }

    private fun setUpCouponItemsView() {
        if (couponDetailViewModel.userManagerComponent.isAuthenticated) {
            adapter.setItemsEnabled(true)
            couponDetailViewModel.loadQualifyingProducts()
        } else {
            adapter.setItemsEnabled(false)
        }
    }

    private fun setUpDetailRecycler() {
        requireView().findViewById<RecyclerView>(R.id.coupon_details_recycler)?.adapter = adapter

        val itemAnimator = DefaultItemAnimator()
        // Change animations are off so repeated item updates, such as pending, loading or quantity
        // changes, redraw in place instead of cross-fading.
        itemAnimator.supportsChangeAnimations = false
        requireView().findViewById<RecyclerView>(R.id.coupon_details_recycler)?.itemAnimator =
            itemAnimator
    }

    override fun onCouponAction() {
        getState().onTap(this)
    }

    override fun onProductClick(product: CartProduct, position: Int) {
        val activity = activity ?: return
        val analytic = couponDetailViewModel.newBaseProductAnalytic()
            .withItemPosition(position)
            .build()
        ProductDetailFragmentActivity.launchForProduct(activity, product.upc, analytic)
    }

    override fun getAnalyticsFeatureName(): String {
        return "coupon details"
    }

    private fun observeAdapterData() {
        couponDetailViewModel.qualifyingProductsLiveData.observe(this, Observer {
            adapter.setProducts(it.orEmpty())
        })
        couponDetailViewModel.couponPendingLiveData.observe(this, Observer {
            adapter.setPending(it ?: false)
        })
        couponDetailViewModel.couponProgramsLiveData.observe(this, Observer {
            adapter.setCouponPrograms(it)
        })
        couponDetailViewModel.couponCategoryTextLiveData.observe(this, Observer {
            adapter.setCouponCategoryText(it)
        })
    }

    private fun observeCouponAddRemoveLce() {
        observeCouponAddLce()
        observeCouponRemoveLce()
    }

    private fun observeCouponAddLce() {
        couponDetailViewModel.couponAddToCardLceLiveData.observe(this, Observer { response ->
            if (response is Content) {
                // Assigning state writes through to the view model, so the state observer then
                // updates the button and the coupon's addedToCard flag.
                setState(CouponState.Added)
            } else if (response is Error) {
                // Errors arriving while no view exists are dropped without any message.
                view?.let { view ->
                    when (response.applicationException) {
                        is NetworkFailureException -> {
                            // A network failure is shown as a pending message rather than as an
                            // error.
                            Snackbar.make(view, R.string.coupon_pending_message, Snackbar.LENGTH_LONG).show()
                        }
                        else -> {
                            // Show error snackbar
                            val messenger = ErrorMessenger.from(taltelinContext)
                            messenger.showSnackbar(
                                view,
                                response.applicationException.messageToDisplay,
                                analyticsFeatureName,
                                "app:coupon:detail",
                                ErrorEventConstants.COUPONS
                            )
                        }
                    }
                }
            }
        })
    }

    private fun observeCouponRemoveLce() {
        couponDetailViewModel.couponRemoveFromCardLceLiveData.observe(this, Observer {
            // Only success changes the state on removal; a failed removal shows nothing here.
            if (it is Content) setState(CouponState.Removed)
        })
    }

    private fun adjustActionButton(
        @DrawableRes backgroundDrawableId: Int,
        @StringRes textResource: Int,
        enabled: Boolean
    ) {
        // Only the SignedOut state is treated as not loading; every other state, including a null
        // state, passes isLoading as true.
        val isLoading = couponDetailViewModel.state != CouponState.SignedOut
        adapter.adjustActionButton(backgroundDrawableId, textResource, enabled, isLoading)
    }

    private fun showCouponUnavailable() {
        context?.let { Toast.makeText(it, R.string.coupon_not_available, Toast.LENGTH_LONG).show() }
    }

    private fun observeStateChange() {
        couponDetailViewModel.stateLiveData.observe(this, Observer { state ->

            state?.couponStateParameters?.let { actionButton ->
                adjustActionButton(
                    backgroundDrawableId = actionButton.buttonDrawable,
                    textResource = actionButton.buttonText,
                    enabled = actionButton.buttonEnabled
                )
            }

            // for all other states
            when (state) {
                CouponState.Removed -> {
                    // The local coupon flag is kept in step with the state, so the adapter reads
                    // the new added or removed status.
                    couponDetailViewModel.coupon.addedToCard = false
                    AccessibilityUtil.announcement(
                        view,
                        getString(R.string.coupon_removed_from_card_ada)
                    )
                }
                CouponState.Added -> {
                    couponDetailViewModel.coupon.addedToCard = true
                    AccessibilityUtil.announcement(
                        view,
                        getString(R.string.coupon_added_to_card_ada)
                    )
                }
                CouponState.Unavailable -> {
                    showCouponUnavailable()
                }
                else -> {}
            }
        })
    }

    override fun addCouponToCard() {
        couponDetailViewModel.addCouponToCard()
    }

    override fun removeCouponFromCard() {
        couponDetailViewModel.removeCouponFromCard()
    }

    override fun getState(): CouponState = couponDetailViewModel.state ?: CouponState.None

    override fun setState(state: CouponState) {
        couponDetailViewModel.setState(state)
    }

    override fun reInitializeState() {
        // Loading is cleared before the view model recomputes its state, so the button set by the
        // resulting state is not left in a loading look.
        adapter.setLoading(false)
        couponDetailViewModel.updateState()
    }

    override fun onProductAction(
        product: CartProduct,
        itemAction: ProductManager.ItemAction,
        position: Int
    ) {
        val analytic = couponDetailViewModel.newBaseProductAnalytic()
            .withItemPosition(position)
            .build()
        couponDetailViewModel.addProduct(product, itemAction, analytic)
    }

    override fun registerCard() {
        // Without an attached activity there is nothing to launch from, so the tap is ignored.
        val activity: FragmentActivity = getActivity() ?: return
        startActivity(
            LoyaltyLinkOptionsFragmentActivity.buildLoyaltyLinkOptionsIntent(
                activity,
                activity.javaClass,
                false
            )
        )
    }

    override fun showSpecialCouponMessage() {
        SpecialOffer.buildSpecialOfferDialog(activity, taltelinContext).show()
    }

    override fun signIn() {
        // The login screen is started for a result with request code 1; handling of that result is
        // left to the base class.
        startActivityForResult(
            LoginToApplicationActivity.IntentBuilder
                .builder(taltelinContext)
                .withAnalyticsDetails(
                    analyticsFeatureName,
                    "app:coupon:detail"
                )
                .withBreadCrumbClass(activity?.javaClass?.name)
                .create(),
            1
        )
    }
}
