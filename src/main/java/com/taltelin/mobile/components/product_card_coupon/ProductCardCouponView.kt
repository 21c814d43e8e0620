package com.taltelin.mobile.components.product_card_coupon

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.constraintlayout.widget.Guideline
import com.taltelin.mobile.HasApplicationComponent
import com.taltelin.mobile.R
import com.taltelin.mobile.commons.viewmodel.MostRelevantCoupon
import com.taltelin.mobile.components.recyclerview.ProductCouponActionListener
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.digitalcoupons.ui.SpecialOffer
import com.taltelin.mobile.digitalcoupons.utils.CouponAnalytics
import com.taltelin.mobile.productcatalog.productdetails.ui.ProductCouponListActivity
import com.taltelin.mobile.user.registration.LoyaltyLinkOptionsFragmentActivity
import com.taltelin.mobile.util.app.GUIUtil
import javax.inject.Inject
import kotlin.math.roundToInt

/**
 * Product card view which displays information about the most relevant coupon for a product.
 */
class ProductCardCouponView(context: Context, attrs: AttributeSet) :
    ConstraintLayout(context, attrs), ProductCardCouponViewContract {

    /**
     * The presenter containing the buiness logic of [ProductCardCouponView].
     */
    @Inject
    lateinit var productCardCouponPresenter: ProductCardCouponPresenter
    private var actionButtons: List<View> = listOf()
    private var inStoreMode: Boolean = false

    companion object {

        /**
         * Styled attribute value that selects the in-store coupon layout.
         */
        const val IN_STORE_COUPON_MODE = "inStoreMode"

        const val ANGLE_OFFSET_COLLAPSED = 0f
        const val ANGLE_OFFSET_EXPANDED = 90f
    }

    /**
     * The type of product card coupon can be set at creation time.
     */
    init {
        context.obtainStyledAttributes(
            attrs,
            R.styleable.ProductCardCouponView,
            0,
            0
        ).apply {
            // Only the first attribute of the styleable is read; any value other than exactly
            // IN_STORE_COUPON_MODE, including none, selects the normal layout.
            if (getString(0) == IN_STORE_COUPON_MODE) {
                View.inflate(context, R.layout.product_card_coupon_in_store, this@ProductCardCouponView)
                inStoreMode = true
                // In-store mode wires only the title click; actionButtons stays empty, so
                // showActionButton, hideCouponActionButtons and enableClick touch no action
                // buttons here.
                findViewById<TextView>(R.id.couponTitle).setOnClickListener { productCardCouponPresenter.onCouponClicked() }
            } else {
                View.inflate(context, R.layout.product_card_coupon, this@ProductCardCouponView)
                setNormalActions()
            }
            // Recycling is needed after reading the typed array; it must come after every
            // getString call in this block.
            recycle()
        }
    }

    override fun navigateToProductCouponListActivity(upc: String, couponAnalytics: CouponAnalytics) {
        ProductCouponListActivity.startActivityFromProductCard(
            listOf(),
            couponAnalytics,
            context,
            upc
        )
    }

    /**
     * Sets the data for the view.
     */
    fun setData(
        mostRelevantCoupon: MostRelevantCoupon,
        couponsCount: Int,
        upc: String,
        productCouponActionListener: ProductCouponActionListener? = null,
        isCouponExpanded: Boolean
    ) {

        // A new component is built and injected on every call, so each setData replaces the
        // presenter with a freshly injected one; click listeners set in init read the property at
        // click time and therefore reach the latest presenter.
        val component = DaggerProductCouponCardViewComponent.builder()
            .appComponent((context.applicationContext as HasApplicationComponent).appComponent)
            .build()
        component.inject(this)

        // The presenter is initialised before inStoreMode is copied and before the view is
        // attached, so init cannot see the in-store flag or call back into this view.
        productCardCouponPresenter.init(
            mostRelevantCoupon,
            couponsCount,
            upc,
            productCouponActionListener,
            isCouponExpanded
        )

        productCardCouponPresenter.setInStoreMode(inStoreMode)
        // Attaching last means any view calls the presenter makes on attach find the data and mode
        // already set.
        productCardCouponPresenter.attachView(this)
    }

    /**
     * Expanding rotates the scissors to 90 degrees and pushes the bottom guideline up by the
     * kds_space_16 dimension, rounded to whole pixels.
     */
    override fun expandCoupon() {
        findViewById<ImageView>(R.id.imgScissors).rotation = ANGLE_OFFSET_EXPANDED
        findViewById<Group>(R.id.couponDetailContainer).visibility = View.VISIBLE
        findViewById<Guideline>(R.id.guidelineBottom).setGuidelineEnd(
            context.resources.getDimension(R.dimen.kds_space_16).roundToInt()
        )
    }

    override fun collapseCoupon() {
        findViewById<ImageView>(R.id.imgScissors).rotation = ANGLE_OFFSET_COLLAPSED
        findViewById<Group>(R.id.couponDetailContainer).visibility = View.GONE
        // Action buttons and view more are hidden on collapse; expanding does not reshow them, so
        // the presenter must call a show method again afterwards.
        hideCouponActionButtons()
        findViewById<Guideline>(R.id.guidelineBottom).setGuidelineEnd(0)
    }

    override fun setCouponTitle(title: String) {
        findViewById<TextView>(R.id.couponTitle).text = title
    }

    override fun showCouponLoadedStatus() {
        findViewById<ImageView>(R.id.couponStatusTag).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.couponStatusTag).setImageResource(R.drawable.ic_coupon_loaded)
    }

    override fun showSpecialCouponLoadedStatus() {
        findViewById<ImageView>(R.id.couponStatusTag).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.couponStatusTag).setImageResource(R.drawable.ic_specialcoupon_purple_loaded)
    }

    override fun showCouponNotLoadedStatus() {
        findViewById<ImageView>(R.id.couponStatusTag).visibility = View.GONE
    }

    override fun setHideCouponAsTitle() {
        findViewById<TextView>(R.id.couponTitle).text = context.resources
            .getString(R.string.product_card_hide_coupons_text)
    }

    override fun setCouponLoadedAsTitle() {
        findViewById<TextView>(R.id.couponTitle).text = context.resources
            .getString(R.string.product_card_coupon_loaded_text)

        // In in-store mode the title is made non-clickable once the coupon is loaded, which
        // disables the click listener set in init.
        findViewById<TextView>(R.id.couponTitle).isClickable = !inStoreMode
    }

    override fun registerCard() {
        val intent = LoyaltyLinkOptionsFragmentActivity.buildLoyaltyLinkOptionsIntent(
            context,
            ProductCardCouponView::class.java, true
        )
        context.startActivity(intent)
    }

    override fun showSpecialCouponDialog(taltelinContext: TaltelinContext) {
        SpecialOffer.buildSpecialOfferDialog(context, taltelinContext).show()
    }

    override fun showRemoveCoupon() {
        showActionButton(findViewById(R.id.removeCouponButton))
    }

    override fun showLoadCoupon() {
        showActionButton(findViewById(R.id.loadCouponButton))
    }

    override fun showSpecialCoupon() {
        showActionButton(findViewById(R.id.specialCouponButton))
    }

    override fun showRegisterCard() {
        showActionButton(findViewById(R.id.registerCardButton))
    }

    override fun stopLoading() {
        findViewById<ProgressBar>(R.id.couponProgressBar).visibility = View.GONE
    }

    override fun showError(errorMessage: String) {
        GUIUtil.displayMessage(context, errorMessage)
    }

    override fun showNetworkError() {
        GUIUtil.displayMessage(context, context.getString(R.string.no_active_network))
    }

    override fun showViewMoreButton() {
        findViewById<TextView>(R.id.viewMore).visibility = View.VISIBLE
    }

    override fun hideViewMoreButton() {
        findViewById<TextView>(R.id.viewMore).visibility = View.GONE
    }

    override fun navigateToLoyaltyCardPage() {
        val intent = LoyaltyLinkOptionsFragmentActivity.buildLoyaltyLinkOptionsIntent(
            context,
            ProductCardCouponView::class.java, true
        )
        context.startActivity(intent)
    }

    override fun startLoading() {
        // The progress bar is one of actionButtons, so showing it hides every other action button;
        // stopLoading only hides the bar and brings none back.
        showActionButton(findViewById(R.id.couponProgressBar))
    }

    override fun setDescriptions(shortDescription: String, requirementDescription: String) {
        findViewById<TextView>(R.id.couponShortDescription).text = shortDescription
        findViewById<TextView>(R.id.couponRequirementDescription).text = requirementDescription
    }

    override fun setFilterTags(filterTagDescription: String?) {
        findViewById<TextView>(R.id.couponFilterTags).text = filterTagDescription
    }

    override fun setExpiryDate(
        formattedCouponExpirationDate: String,
        actualExpirationDate: String
    ) {
        findViewById<TextView>(R.id.couponExpiryDate).text =
            formattedCouponExpirationDate
        // The visible text is the formatted date while screen readers hear the accessibility
        // string filled with the actual date.
        findViewById<TextView>(R.id.couponExpiryDate).contentDescription =
            String.format(
                context.resources.getString(
                    R.string.product_card_coupon_expiry_date_accessibility
                ),
                actualExpirationDate
            )
    }

    /**
     * Exactly one of actionButtons is left visible. A view not in the list, such as any view in
     * in-store mode, is shown without hiding the others.
     */
    private fun showActionButton(actionButton: View) {
        (actionButtons - actionButton).forEach {
            it.visibility = View.GONE
        }
        actionButton.visibility = View.VISIBLE
    }

    private fun hideCouponActionButtons() {
        actionButtons.forEach {
            it.visibility = View.GONE
        }
        // View more sits outside actionButtons, so it is hidden here separately.
        findViewById<TextView>(R.id.viewMore).visibility = View.GONE
    }

    /**
     * To enable or disable click on coupon.
     * @param isClickable if the click is enable
     */
    fun enableClick(isClickable: Boolean) {
        actionButtons.forEach {
            it.isClickable = isClickable
        }
        // Only clickability changes; visibility is kept, so hidden buttons stay hidden.
        findViewById<TextView>(R.id.viewMore).isClickable = isClickable
    }

    private fun setNormalActions() {
        // This list is the set of mutually exclusive actions that showActionButton switches
        // between; a new action button must be added here to hide the others when shown.
        actionButtons = arrayListOf<View>(
            findViewById(R.id.removeCouponButton),
            findViewById(R.id.loadCouponButton),
            findViewById(R.id.specialCouponButton),
            findViewById(R.id.registerCardButton),
            findViewById<ProgressBar>(R.id.couponProgressBar)
        )

        findViewById<TextView>(R.id.couponTitle).setOnClickListener { productCardCouponPresenter.toggleCoupon() }
        findViewById<Button>(R.id.loadCouponButton).setOnClickListener { productCardCouponPresenter.onCouponLoadAction() }
        findViewById<Button>(R.id.removeCouponButton).setOnClickListener { productCardCouponPresenter.onCouponRemoveAction() }
        findViewById<Button>(R.id.specialCouponButton).setOnClickListener { productCardCouponPresenter.onSpecialCouponClicked() }
        findViewById<TextView>(R.id.viewMore).setOnClickListener { productCardCouponPresenter.onCouponViewMoreClick() }
        findViewById<Button>(R.id.registerCardButton).setOnClickListener { productCardCouponPresenter.onRegisterCardClicked() }
    }
}
