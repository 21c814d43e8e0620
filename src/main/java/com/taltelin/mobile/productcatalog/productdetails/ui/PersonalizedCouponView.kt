package com.taltelin.mobile.productcatalog.productdetails.ui

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindString
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Optional
import com.taltelin.mobile.R
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.couponsreformation.repository.CouponRepository
import com.taltelin.mobile.digitalcoupons.domain.Coupon
import com.taltelin.mobile.digitalcoupons.provider.CouponRetriever
import com.taltelin.mobile.digitalcoupons.ui.CouponActionHelperAnalyticsContract
import com.taltelin.mobile.digitalcoupons.ui.SpecialOffer
import com.taltelin.mobile.digitalcoupons.ui.adapter.CouponsAdapter
import com.taltelin.mobile.digitalcoupons.ui.controller.CouponDetailsActivity
import com.taltelin.mobile.digitalcoupons.utils.CouponAnalytics
import com.taltelin.mobile.http.NetworkComponentProvider
import com.taltelin.mobile.productcatalog.productdetails.config.coupons.DaggerPersonalizedCouponComponent
import com.taltelin.mobile.productcatalog.productdetails.config.coupons.PersonalizedCouponComponent
import com.taltelin.mobile.productcatalog.productdetails.config.coupons.PersonalizedCouponModule
import com.taltelin.mobile.user.registration.LoyaltyLinkOptionsFragmentActivity
import com.taltelin.mobile.user.ui.LoginToApplicationActivity
import com.taltelin.mobile.util.LayoutTypeSpecifications
import com.taltelin.mobile.util.app.AccessibilityUtil
import com.taltelin.mobile.util.app.GUIUtil
import javax.inject.Inject

/**
 * A layout which can show personalized coupons in a list.
 *
 * It contains coupon actions, the coupons list and a See more button for all the available coupons.
 */
class PersonalizedCouponView(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs),
    PersonalizedCouponViewContract.View, CouponActionHelperAnalyticsContract {

    val LINEAR_LAYOUT = 0
    val GRID_LAYOUT = 1

    private var isSeeMoreEnabled: Boolean = false
    var layoutManager: Int = 0
    var couponInRow: Int = 0

    @Inject lateinit var presenter: PersonalizedCouponViewContract.Presenter
    @Inject lateinit var couponRepository: CouponRepository
    private lateinit var adapter: CouponsAdapter
    private var onSeeMoreCouponsListener: SeeMoreCouponsListener? = null
    private lateinit var componentName: String
    private lateinit var pageName: String
    private var clazz: Class<*>? = null
    private lateinit var listener: CouponActionHelperAnalyticsContract

    @BindView(R.id.coupon_list)
    lateinit var couponList: RecyclerView

    @BindString(R.string.product_detail_coupons_see_more)
    lateinit var seeMoreCouponRawString: String

    @BindView(R.id.see_more_coupons)
    lateinit var seeMoreCouponsButton: TextView

    @BindView(R.id.available_coupons)
    lateinit var availableCouponsTextView: TextView

    @BindView(R.id.coupon_loading)
    lateinit var coponProgressBar: LinearLayout

    init {
        val teb = context.obtainStyledAttributes(attrs, R.styleable.PersonalizedCouponView, 0, 0)

        try {
            // styleable indices: 0 layout manager, 1 coupons per row, 2 see more enabled
            isSeeMoreEnabled = teb.getBoolean(2, false)
            layoutManager = teb.getInt(0, LINEAR_LAYOUT)
            couponInRow = teb.getInt(1, 2)
        } finally {
            // The TypedArray must be returned to its pool even if a read throws; the finally block
            // guarantees that.
            teb.recycle()
        }
        // Runs after the attributes are read, so inflation and view binding never see default
        // layout or see-more values from before the XML was applied.
        init(context)
    }

    private fun init(context: Context) {
        val view: View = View.inflate(context, R.layout.personalized_coupon_view, this)
        ButterKnife.bind(this, view)
    }

    /**
     * Method called to initialize members
     */
    fun initAdapter(
        taltelinContext: TaltelinContext,
        clazz: Class<*>,
        analyticsFeatureName: String,
        listener: CouponActionHelperAnalyticsContract,
        onSeeMoreCouponsListener: SeeMoreCouponsListener?
    ) {
        this.clazz = clazz
        pageName = analyticsFeatureName
        componentName = analyticsFeatureName
        this.listener = listener
        this.onSeeMoreCouponsListener = onSeeMoreCouponsListener
        // Dagger injects presenter and couponRepository here; any call that touches them before
        // initAdapter fails with an uninitialized lateinit. isSeeMoreEnabled is passed in from the
        // XML attribute read at construction.
        DaggerPersonalizedCouponComponent.builder()
                .networkComponent(NetworkComponentProvider.INSTANCE.component)
                .personalizedCouponModule(PersonalizedCouponModule(isSeeMoreEnabled, taltelinContext))
                .build()
                .inject(this)

        // The adapter is built after attachView and receives the presenter, so the presenter must
        // already hold this view when the adapter starts forwarding coupon actions.
        presenter.attachView(this)
        adapter = CouponsAdapter(taltelinContext, presenter, false, false,
                        analyticsFeatureName, true, this, false)

        // The layout manager is set before the adapter so the RecyclerView lays out its first
        // items with the configured linear or grid arrangement.
        setLayoutManager(layoutManager, couponInRow)
        couponList.adapter = adapter
    }

    /**
     * Method called from initAdapter to set the layout manager of the coupon list
     */
    private fun setLayoutManager(layoutManager: Int, couponInRow: Int) {
        // A value other than LINEAR_LAYOUT or GRID_LAYOUT sets no layout manager at all, and the
        // list then shows nothing.
        if (layoutManager == LINEAR_LAYOUT) {
            couponList.layoutManager = LinearLayoutManager(context)
        } else if (layoutManager == GRID_LAYOUT) {
            // GRID_LAYOUT falls back to a single linear column when the device should not show
            // multiple columns, yet the item spacing decoration below is still added in both
            // cases.
            if (LayoutTypeSpecifications.shouldShowMultipleColumns(context)) {
                couponList.layoutManager = GridLayoutManager(context, couponInRow)
            } else {
                couponList.layoutManager = LinearLayoutManager(context)
            }
            // Decorations accumulate, so calling initAdapter more than once on the same view adds
            // this spacing again.
            couponList.addItemDecoration(ItemOffsetDecoration(context,
                R.dimen.Buckyball_Padding_6dp))
        }
    }

    /**
     * Clears the adapter as well as hiding the list, so stale coupons do not flash when hideLoader
     * shows the list again. Requires initAdapter to have run first.
     */
    fun showLoader() {
        coponProgressBar.visibility = VISIBLE
        couponList.visibility = GONE
        adapter.refresh(emptyList())
        adapter.notifyDataSetChanged()
    }

    fun hideLoader() {
        coponProgressBar.visibility = GONE
        couponList.visibility = VISIBLE
    }

    /**
     * Method used to set coupon data
     */
    fun setData(coupons: List<Coupon>) {
        // Coupons go through the presenter, which decides what to refresh and whether to show the
        // see-more button and available-coupons text, rather than straight to the adapter.
        presenter.updateCouponView(coupons)
    }

    @Optional
    @OnClick(R.id.see_more_coupons)
    fun onSeeMoreCouponClick() {
        // The external listener is optional and is notified before the presenter handles the
        // click; analytics for this click always use position 0.
        onSeeMoreCouponsListener?.onSeeMoreClick()
        val couponAnalytics: CouponAnalytics = listener.buildCouponAnalytics(0)
        presenter.onSeeMoreCouponClick(couponAnalytics)
    }

    override fun showSeeMoreButton(couponCount: Int) {
        // seeMoreCouponRawString is a format string taking the count, e.g. a count of 5 fills its
        // placeholder with "5".
        val seeMoreCoupons: String = String.format(seeMoreCouponRawString, couponCount)
        seeMoreCouponsButton.text = seeMoreCoupons
        seeMoreCouponsButton.visibility = VISIBLE
    }

    override fun hideSeeMoreButton() {
        seeMoreCouponsButton.visibility = GONE
    }

    override fun refreshAdapter(coupons: List<Coupon>) {
        adapter.refresh(coupons)
    }

    override fun startProductCouponListActivity(coupons: List<Coupon>,
        couponAnalytics: CouponAnalytics) {
        ProductCouponListActivity.startActivityFromPDP(coupons, context, couponAnalytics)
    }

    override fun hideAvailableCouponsText() {
        availableCouponsTextView.visibility = GONE
    }

    override fun showAvailableCouponsText() {
        availableCouponsTextView.visibility = VISIBLE
    }

    override fun getCoupon(taltelinContext: TaltelinContext?, couponId: String?): com.taltelin.mobile.util.app.Optional<Coupon> {
        return CouponRetriever().fetchCoupon(taltelinContext, context.contentResolver, couponId)
    }

    override fun signIn(taltelinContext: TaltelinContext) {
        // With clazz still null, toString() is called on the null reference and the breadcrumb
        // becomes the text "null".
        val intent = LoginToApplicationActivity.IntentBuilder.builder(taltelinContext)
                .withBreadCrumbClass(clazz.toString())
                .create()
        context.startActivity(intent)
    }

    override fun registerCard() {
        val intent = LoyaltyLinkOptionsFragmentActivity.buildLoyaltyLinkOptionsIntent(context, clazz, true)
        context.startActivity(intent)
    }

    override fun showSpecialCouponDialog(taltelinContext: TaltelinContext?) {
        SpecialOffer.buildSpecialOfferDialog(context, taltelinContext).show()
    }

    override fun onCouponAdd(taltelinContext: TaltelinContext?,
                            coupon: Coupon?,
                          couponAnalytics: CouponAnalytics) {
        // The announcement is made even when coupon is null, but only a non-null coupon is added
        // to the card.
        AccessibilityUtil.announcement(this, context.getString(R.string.accessibility_coupon_added))
        if (coupon != null) {
            couponRepository.addCouponToCard(coupon, couponAnalytics)
        }
    }

    override fun showCouponDetailActivity(
        coupon: Coupon,
        couponType: String,
        couponAnalytics: CouponAnalytics) {
        // The cast throws if the view was inflated with a context that is not a FragmentActivity,
        // such as a wrapped or application context.
        CouponDetailsActivity.startWithTransition(context as FragmentActivity,
                CouponDetailsActivity.buildIntent(context, coupon, couponAnalytics))
    }

    override fun showErrorToast() {
        GUIUtil.displayMessage(context, context.resources.getString(R.string.coupon_detail_general_error_message))
    }

    override fun buildCouponAnalytics(position: Int): CouponAnalytics {
        return listener.buildCouponAnalytics(position)
    }

    override fun onAfterCouponRemoval(coupon: Coupon?, position: Int) {
    }

    override fun sendOnViewAllQualifyingProducts(position: Int, coupon: Coupon?) {
    }

    override fun sendOnShowCouponDetailAnalytics(position: Int, coupon: Coupon?) {
        listener.sendOnShowCouponDetailAnalytics(position, coupon)
    }

    /**
     * Call back for See more coupons click
     */
    interface SeeMoreCouponsListener {
        fun onSeeMoreClick()
    }
}
