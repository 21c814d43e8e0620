package com.taltelin.mobile.digitalcoupons.ui.controller

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import com.taltelin.fragments.common.AbstractMenuFragmentActivity
import com.taltelin.fragments.common.menu.ApplicationNavigationItem
import com.taltelin.mobile.R
import com.taltelin.mobile.digitalcoupons.domain.Coupon
import com.taltelin.mobile.digitalcoupons.service.CouponOnboardingLifecycleObserver
import com.taltelin.mobile.digitalcoupons.ui.view.CouponDetailsFragment
import com.taltelin.mobile.digitalcoupons.utils.CouponAnalytics
import com.taltelin.mobile.onboarding.dagger.OnboardingDIProvider
import com.taltelin.mobile.push.PushNotificationOnboardingDisplayHelper
import javax.inject.Inject

class CouponDetailsActivity : AbstractMenuFragmentActivity(), CouponOnboardingLifecycleObserver.CouponOnboardingListener {
    @Inject
    internal lateinit var pushOnboardingDisplayHelper: PushNotificationOnboardingDisplayHelper

    /**
     * Created at construction but only registered in onCreate, after injection, so its callbacks
     * follow the activity lifecycle from then on.
     */
    private val onboardingObserver = CouponOnboardingLifecycleObserver(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injection must happen before the observer can call displayOnboarding, which reads
        // pushOnboardingDisplayHelper; an uninitialized lateinit would throw.
        OnboardingDIProvider.getInstance().dagger.inject(this)
        lifecycle.addObserver(onboardingObserver)

        setTitle(R.string.coupon_details_title)
        replaceDrawerIconWithBackButton()
        hideBottomNavigation()
        findViewById<CoordinatorLayout>(R.id.content_container_wrapper)
            .setBackgroundColor(ContextCompat.getColor(this, com.taltelin.mobile.digitalcoupons.R.color.material_grey_100))

        // Set coupon analytics feature name
        analyticsFeatureName = "coupon details"

        // Both extras are required; the !! makes a launch without buildIntent fail here with a
        // NullPointerException, so always build the intent through buildIntent.
        val coupon: Coupon = intent.getParcelableExtra(EXTRA_COUPON)!!
        val couponAnalytics: CouponAnalytics = intent.getParcelableExtra(EXTRA_COUPON_ANALYTICS)!!

        // replace, not add, so a recreated activity does not stack a second details fragment.
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.fragment_container, CouponDetailsFragment.build(coupon, couponAnalytics))
            .commit()
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // The toolbar back button, shown by replaceDrawerIconWithBackButton, routes through
        // onBackPressed so both exits use the same animation.
        return if (item?.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    /**
     * Plays the reverse of the transition used in startWithTransition, so leaving slides the
     * screen back out to the right.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right)
    }

    override fun getLayoutId() = R.layout.menu_fragment_container

    override fun getNavigationMenuSelectionId() = ApplicationNavigationItem.COUPONS

    override fun displayOnboarding() = pushOnboardingDisplayHelper.displayConditionally(taltelinContext, this)

    companion object {
        private const val EXTRA_COUPON = "EXTRA_COUPON"
        private const val EXTRA_COUPON_ANALYTICS = "EXTRA_COUPON_ANALYTICS"

        @JvmStatic
        fun buildIntent(context: Context, coupon: Coupon, couponAnalytics: CouponAnalytics): Intent {
            val intent = Intent(context, CouponDetailsActivity::class.java)
            intent.putExtra(EXTRA_COUPON, coupon as android.os.Parcelable)
            intent.putExtra(EXTRA_COUPON_ANALYTICS, couponAnalytics)
            return intent
        }

        // overridePendingTransition must follow startActivity immediately to apply to that launch.
        @JvmStatic
        fun startWithTransition(activity: Activity, intent: Intent) {
            activity.startActivity(intent)
            activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left)
        }
    }
}
