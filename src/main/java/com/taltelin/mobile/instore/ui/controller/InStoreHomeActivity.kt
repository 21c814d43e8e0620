package com.taltelin.mobile.instore.ui.controller

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.view.HapticFeedbackConstants
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.appbar.AppBarLayout
import com.taltelin.design.extensions.gone
import com.taltelin.design.extensions.visible
import com.taltelin.fragments.common.AbstractMenuFragmentActivity
import com.taltelin.fragments.common.menu.ApplicationNavigationItem
import com.taltelin.mobile.R
import com.taltelin.mobile.analytics.events.common.StartNavigateEvent
import com.taltelin.mobile.analytics.events.instore.InStoreListAnalyticsWrapper
import com.taltelin.mobile.components.extensions.visibleIf
import com.taltelin.mobile.digitalcoupons.ui.controller.CouponsTabActivity
import com.taltelin.mobile.instore.model.InStoreHomeViewModel
import com.taltelin.mobile.instore.model.InStoreRewardsViewModel
import com.taltelin.mobile.instore.service.InStoreManagementService
import com.taltelin.mobile.instore.ui.view.InStoreButton
import com.taltelin.mobile.instore.ui.view.InStoreHomeMoreBottomSheetFragment
import com.taltelin.mobile.instore.utils.InStoreComponentUtils
import com.taltelin.mobile.instore.utils.setAllOnClickListener
import com.taltelin.mobile.krogerpay.TaltelinPayActivity
import com.taltelin.mobile.rewards.LoyaltyRewardsActivity
import com.taltelin.mobile.util.BootstrapNotifier
import javax.inject.Inject

/**
 * In Store Mode home screen
 */
class InStoreHomeActivity : AbstractMenuFragmentActivity() {

    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var inStoreListAnalyticsWrapper: InStoreListAnalyticsWrapper

    @Inject
    lateinit var inStoreComponentUtils: InStoreComponentUtils

    @Inject
    lateinit var inStoreManagementService: InStoreManagementService

    @Inject
    lateinit var moreBottomSheetDialog: InStoreHomeMoreBottomSheetFragment

    @Inject
    lateinit var bootstrapNotifier: BootstrapNotifier

    override fun getLayoutId(): Int {
        return R.layout.activity_in_store_home
    }

    private val inStoreHomeViewModel: InStoreHomeViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(
            InStoreHomeViewModel::class.java
        )
    }

    private val rewardsViewModel: InStoreRewardsViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(
            InStoreRewardsViewModel::class.java
        )
    }

    override fun getMenuBarComponentName(): String {
        return "in store menubar"
    }

    override fun getNavigationMenuSelectionId(): Int {
        return ApplicationNavigationItem.HOME
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered before the view setup so that images loaded by onResume's
        // loadBackgroundImageAsync have an observer waiting for them.
        observeBackgroundImage()

        // Set the custom toolbar as action bar
        val actionBarToolBar = this.findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(actionBarToolBar)

        // These flags act on the action bar of the custom toolbar installed on the lines above.
        val actionBar = supportActionBar
        actionBar?.apply {
            setHomeButtonEnabled(false)
            setDisplayHomeAsUpEnabled(false)
            setDisplayShowCustomEnabled(true)
            setDisplayShowTitleEnabled(false)
            setDisplayShowHomeEnabled(false)
        }

        // The drawer is disabled in this mode; syncState keeps the toggle indicator consistent
        // with that.
        disableDrawer()
        drawerToggle.syncState()

        findViewById<InStoreButton>(R.id.btn_list).setOnClickListener {
            startInStoreShoppingList()
            vibrate(it)
        }

        findViewById<InStoreButton>(R.id.btn_coupon).setOnClickListener {
            startCoupons()
            vibrate(it)
        }

        findViewById<InStoreButton>(R.id.btn_search).setOnClickListener {
            startSearch()
            vibrate(it)
        }

        findViewById<Button>(R.id.btn_pay).setOnClickListener {
            startTaltelinPay()
            vibrate(it)
        }

        findViewById<InStoreButton>(R.id.btn_more).setOnClickListener {
            showMoreMenu()
            vibrate(it)
        }

        // When Scan Bag Go is shown, this button replaces btn_more as the way to open the same
        // more menu (see the bootstrap observer below).
        findViewById<ImageButton>(R.id.btn_sbg_more).setOnClickListener {
            showMoreMenu()
            vibrate(it)
        }

        // The welcome text and its accessibility description both use the store's vanity name;
        // nothing is updated when a null store is emitted.
        inStoreManagementService.observe(this, true, Observer {
            it?.apply {
                findViewById<TextView>(R.id.current_store_text).apply {
                    text =
                        getString(
                            R.string.in_store_store_welcome_vanity_name_text,
                            vanityName
                        )
                    contentDescription = getString(
                        R.string.in_store_welcome_body_text
                    ) + ", " + vanityName
                }
            }
        })

        // Button visibility waits for bootstrap data and is refreshed each time it emits. Scan Bag
        // Go hides its own two buttons; otherwise the plain more button is hidden, so exactly one
        // more-menu button remains.
        bootstrapNotifier.getBootstrapLiveData()
            .observe(this, Observer {
                findViewById<Button>(R.id.btn_pay).apply {
                    visibleIf(inStoreHomeViewModel.shouldShowTaltelinPay)
                }

                if (!inStoreHomeViewModel.shouldShowScanBagGo) {
                    findViewById<ImageButton>(R.id.btn_sbg_more).apply {
                        gone()
                    }
                    findViewById<InStoreButton>(R.id.btn_sbg).apply {
                        gone()
                    }
                } else {
                    findViewById<InStoreButton>(R.id.btn_more).apply {
                        gone()
                    }
                }
            })

        val appBar = findViewById<AppBarLayout>(R.id.app_bar_layout)
        // Uses the background shape for the app bar's outline, which affects how its elevation
        // shadow is drawn.
        appBar.outlineProvider = android.view.ViewOutlineProvider.BACKGROUND

        configureFuelRewardsHeader()
    }

    private fun configureFuelRewardsHeader() {
        // Fuel points are loaded and observed only for loyal users with fuel rewards enabled; the
        // same condition decides the group visibility below, so the two must be changed together.
        if (rewardsViewModel.shouldShowFuelRewards && isLoyal()) {
            // start loading fuel rewards
            rewardsViewModel.loadRewardsSummaries()
            // The observer is registered once in onCreate, while onResume triggers further loads,
            // so each reload redraws these views through this same observer.
            rewardsViewModel.stateUpdates.observe(this, Observer {
                findViewById<TextView>(R.id.fuel_points_text).apply {
                    text =
                        getString(
                            R.string.in_store_fuel_points,
                            it.primaryFuelPointsSummary.points
                        )

                    contentDescription = getString(
                        R.string.in_store_fuel_points_ada,
                        it.primaryFuelPointsSummary.points
                    )
                }

                findViewById<TextView>(R.id.fuel_points_detail_point_text).apply {
                    text =
                        getString(
                            R.string.in_store_fuel_points,
                            it.primaryFuelPointsSummary.points
                        )

                    typeface = Typeface.DEFAULT_BOLD
                    contentDescription = getString(
                        R.string.in_store_fuel_points_ada,
                        it.primaryFuelPointsSummary.points
                    )
                }

                findViewById<ProgressBar>(R.id.fuel_points_detail_point_progress_bar).apply {
                    progress = it.primaryFuelPointsSummary.progressBarPercentage
                }

                findViewById<TextView>(R.id.fuel_points_next_rewards).apply {
                    text = it.primaryFuelPointsSummary.fuelSavings
                }

                // At maximum rewards a fixed message replaces the points-to-next-reward line, and
                // no span is built.
                if (it.primaryFuelPointsSummary.maxRewards) {
                    findViewById<TextView>(R.id.fuel_points_next_points_to_hit).apply {
                        text = getString(R.string.in_store_fuel_points_max)
                    }
                } else {
                    val text =
                        getString(
                            R.string.in_store_fuel_points_detail_points_to_hit,
                            it.primaryFuelPointsSummary.nextSavings
                        )

                    val spanned = SpannableString.valueOf(text)
                    // The larger text size covers the first nextSavings.length characters. This
                    // assumes the formatted string begins with the nextSavings value; if the
                    // string resource put other text first, the span would enlarge the wrong
                    // characters.
                    spanned.setSpan(
                        RelativeSizeSpan(1.18f),
                        0,
                        it.primaryFuelPointsSummary.nextSavings.length,
                        0
                    )

                    findViewById<TextView>(R.id.fuel_points_next_points_to_hit).apply {
                        this.text = spanned
                    }
                }
            })
        }

        findViewById<Group>(R.id.fuel_points_group).apply {
            visibleIf(rewardsViewModel.shouldShowFuelRewards && isLoyal())
        }

        findViewById<TextView>(R.id.set_up_plus_card_text).apply {
            visibleIf(rewardsViewModel.shouldShowFuelRewards && !isLoyal())
        }

        findViewById<Group>(R.id.reward_summary_group).setAllOnClickListener {
            startReward()
            vibrate(it)
        }

        // tapping on background tint will remove the header
        findViewById<View>(R.id.in_store_home_background_tint).setOnClickListener {
            // Tapping the tint only collapses the header when it is open; a tap while collapsed
            // does nothing, which keeps the toggle state in the view model in step with the views.
            if (rewardsViewModel.state.expended) {
                hideWhiteHeader()
            }
        }

        // the capsule toggles the details when fuel points are shown,
        // otherwise it opens rewards when the plus card set-up text is shown
        if (findViewById<Group>(R.id.fuel_points_group).visibility == View.VISIBLE) {
            findViewById<View>(R.id.fuel_points_capsule).setOnClickListener {
                onFuelPointClicked()
                vibrate(it)
            }
        } else if (findViewById<TextView>(R.id.set_up_plus_card_text).visibility == View.VISIBLE) {
            findViewById<View>(R.id.fuel_points_capsule).setOnClickListener {
                startReward()
                vibrate(it)
            }
        }
    }

    private fun onFuelPointClicked() {
        if (rewardsViewModel.state.expended) {
            hideWhiteHeader()
        } else {
            showWhiteHeader()
            // The analytic is sent only when the details are opened, never when they are closed.
            sentViewDetailAnalytic()
        }
    }

    private fun sentViewDetailAnalytic() {
        StartNavigateEvent(
            taltelinContext,
            "view details",
            "store mode header",
            "app:home:in-store"
        ).post()
    }

    /**
     * Collapses the details. The tint is made gone before its fade-out starts, so the animation
     * plays on a view that is already hidden. The capsule becomes fully transparent.
     */
    private fun hideWhiteHeader() {
        findViewById<ImageView>(R.id.fuel_points_chevron).apply {
            startAnimation(
                AnimationUtils.loadAnimation(
                    this@InStoreHomeActivity,
                    R.anim.rotation_180_reverse
                )
            )
        }

        findViewById<FrameLayout>(R.id.fuel_points_detail_view_container).apply {
            gone()
        }
        findViewById<View>(R.id.in_store_home_background_tint).apply {
            gone()
        }

        findViewById<View>(R.id.in_store_home_background_tint).apply {
            startAnimation(
                AnimationUtils.loadAnimation(
                    this@InStoreHomeActivity,
                    R.anim.fade_out_quick
                )
            )
        }

        // Called in both hide and show, so the view model's expended flag flips on every collapse
        // or expand. Calling either method twice in a row would leave the flag out of step with
        // the views.
        rewardsViewModel.onWhiteHeaderToggled()

        findViewById<Toolbar>(
            R.id.toolbar
        ).apply {
            background = getDrawable(R.drawable.custom_round_corner_view_bottom_right_corner_with_gradient)
        }

        findViewById<View>(R.id.fuel_points_capsule).apply {
            alpha = 0.0f
        }
    }

    /**
     * Expands the details: the tint fades in, the toolbar gets the plain gradient, and the detail
     * container runs its fall-down layout animation after it is made visible.
     */
    private fun showWhiteHeader() {
        findViewById<ImageView>(R.id.fuel_points_chevron).apply {
            startAnimation(
                AnimationUtils.loadAnimation(
                    this@InStoreHomeActivity,
                    R.anim.rotation_180
                )
            )
        }

        findViewById<View>(R.id.in_store_home_background_tint).apply {
            visible()
        }

        findViewById<View>(R.id.in_store_home_background_tint).apply {
            startAnimation(
                AnimationUtils.loadAnimation(
                    this@InStoreHomeActivity,
                    R.anim.fade_in_short
                )
            )
        }

        findViewById<Toolbar>(
            R.id.toolbar
        ).apply {
            background = getDrawable(R.drawable.header_gradient)
        }

        findViewById<FrameLayout>(R.id.fuel_points_detail_view_container).apply {
            visible()
        }

        findViewById<FrameLayout>(R.id.fuel_points_detail_view_container).apply {
            layoutAnimation =
                AnimationUtils.loadLayoutAnimation(this@InStoreHomeActivity, R.anim.layout_animation_fall_down)
        }

        findViewById<FrameLayout>(R.id.fuel_points_detail_view_container).startLayoutAnimation()

        rewardsViewModel.onWhiteHeaderToggled()

        findViewById<TextView>(R.id.fuel_points_detail_summary).apply {
            contentDescription = getString(R.string.in_store_fuel_points_rewards_ada)
        }

        findViewById<View>(R.id.fuel_points_capsule).apply {
            // The capsule is dimmed to 0.1 while the header is open, compared with 0.0 while it is
            // closed.
            alpha = 0.1f
        }
    }

    override fun onResume() {
        super.onResume()

        inStoreHomeViewModel.loadBackgroundImageAsync()
        val actionBarCustomizedTitle = findViewById<TextView>(
            R.id.current_title
        )

        actionBarCustomizedTitle.text = inStoreHomeViewModel.getTitleText()

        // Closes a bottom sheet that is still showing from before the activity was paused.
        if (moreBottomSheetDialog.isVisible) {
            moreBottomSheetDialog.dismiss()
        }

        if (rewardsViewModel.shouldShowFuelRewards && isLoyal()) {
            // start loading fuel rewards
            rewardsViewModel.loadRewardsSummaries()

            // Coming back from the rewards screen with the header open collapses it. isFromRewards
            // is cleared here, so it is only honoured once per trip to rewards.
            if (rewardsViewModel.state.expended && inStoreHomeViewModel.isFromRewards) {
                hideWhiteHeader()
                inStoreHomeViewModel.isFromRewards = false
            }
        }
    }

    /**
     * Every button gives the same virtual-key haptic feedback after starting its action.
     */
    private fun vibrate(v: View) {
        v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
    }

    private fun observeBackgroundImage() {
        inStoreHomeViewModel.backgroundImage.observe(this, Observer {
            findViewById<ImageView>(R.id.background_image).setImageDrawable(it)
        })
    }

    private fun startInStoreShoppingList() {
        val listIntent = InStoreShoppingListActivity.buildIntent(this)

        inStoreComponentUtils.startActivityWithTransition(this, listIntent)
    }

    private fun startTaltelinPay() {
        val intent = Intent(this, TaltelinPayActivity::class.java)
        // Each in-store destination receives this flag so it can tell it was opened from the
        // in-store screen.
        intent.putExtra("isInStoreComponent", true)

        inStoreComponentUtils.startActivityWithTransition(this, intent)

        StartNavigateEvent(
            taltelinContext,
            "pay now",
            "in store",
            "app:home:in-store"
        ).post()
    }

    private fun startCoupons() {
        val intent = Intent(this, CouponsTabActivity::class.java)
        intent.putExtra("isInStoreComponent", true)

        inStoreComponentUtils.startActivityWithTransition(this, intent)

        StartNavigateEvent(
            taltelinContext,
            "coupons",
            "in store",
            "app:home:in-store"
        ).post()
    }

    private fun startSearch() {
        val intent = Intent(this, InStoreHomeSearchActivity::class.java)
        intent.putExtra("isInStoreComponent", true)

        inStoreComponentUtils.startActivityWithTransition(this, intent)

        StartNavigateEvent(
            taltelinContext,
            "search",
            "in store",
            "app:home:in-store"
        ).post()
    }

    private fun startScanBagGo() {
    }

    private fun startReward() {
        // This flag is read in onResume to collapse the open fuel points header once the user
        // returns.
        inStoreHomeViewModel.isFromRewards = true
        val intent = Intent(this, LoyaltyRewardsActivity::class.java)
        intent.putExtra("isInStoreComponent", true)

        inStoreComponentUtils.startActivityWithTransition(this, intent)

        StartNavigateEvent(
            taltelinContext,
            "rewards summary",
            "store mode header",
            "app:home:in-store"
        ).post()
    }

    private fun showMoreMenu() {
        // Guards against showing the same injected fragment twice; a double tap would otherwise
        // try to add a fragment that is already added.
        if (!moreBottomSheetDialog.isAdded) {
            moreBottomSheetDialog.show(
                supportFragmentManager,
                "IN_STORE_HOME_MORE_FRAGMENT_TAG"
            )
        }
    }

    /**
     * One place for the loyalty check, which is used together with shouldShowFuelRewards
     * throughout.
     */
    private fun isLoyal(): Boolean { return inStoreHomeViewModel.isLoyal() }

    companion object {
        @JvmStatic
        fun buildIntent(context: Context): Intent {
            return Intent(context, InStoreHomeActivity::class.java)
        }
    }
}
