package com.taltelin.mobile.pharmacy.refillslist.ui.review

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import com.taltelin.fragments.common.FragmentHelper
import com.taltelin.mobile.pharmacy.BasePharmacyFragmentActivity
import kotlin.jvm.JvmStatic

/**
 * Host activity for the RefillsCheckoutReviewOrderFragment.
 */
class RefillsCheckoutReviewOrderActivity : BasePharmacyFragmentActivity() {

    private var refillsCheckoutReviewOrderFragment: RefillsCheckoutReviewOrderFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        this.replaceDrawerIconWithBackButton()

        loadFragment()
    }

    private fun loadFragment() {
        // Reuses a fragment already added under the "Primary" tag, such as one restored after
        // recreation, so a second copy is not stacked on top.
        refillsCheckoutReviewOrderFragment = FragmentHelper.getFragmentByTag(this, "Primary") as RefillsCheckoutReviewOrderFragment?
        if (null == refillsCheckoutReviewOrderFragment) {
            refillsCheckoutReviewOrderFragment = RefillsCheckoutReviewOrderFragment.buildFragment()
            FragmentHelper.addFragmentToActivity(this, refillsCheckoutReviewOrderFragment!!, "Primary")
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar up button behaves exactly like the system back button.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Returns null, so this activity reports no feature name for fragment analytics.
     */
    override fun getFragmentAnalyticsFeatureName(): String? {
        return null
    }

    companion object {

        const val TAG = "RefillsCheckoutReviewOrderActivity"

        @JvmStatic
        fun buildIntent(context: Context): Intent {
            return Intent(context, RefillsCheckoutReviewOrderActivity::class.java)
        }
    }
}
