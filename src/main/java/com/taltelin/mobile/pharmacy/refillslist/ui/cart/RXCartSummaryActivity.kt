package com.taltelin.mobile.pharmacy.refillslist.ui.cart

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem

import com.taltelin.fragments.common.FragmentHelper
import com.taltelin.mobile.pharmacy.BasePharmacyFragmentActivity
import com.taltelin.mobile.pharmacy.refillslist.RefillsOrderSummaryRetailActivity

class RXCartSummaryActivity : BasePharmacyFragmentActivity(),
    RxCartSummaryFragment.RxCartSummaryFragmentHost {

    private var rxCartSummaryFragment: RxCartSummaryFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        replaceDrawerIconWithBackButton()
        loadFragment()
    }

    private fun loadFragment() {
        // After a configuration change the fragment manager restores the fragment under the
        // "Primary" tag, so it is looked up first to avoid adding a second copy.
        rxCartSummaryFragment = FragmentHelper.getFragmentByTag(
            this,
            "Primary"
        ) as RxCartSummaryFragment?
        if (rxCartSummaryFragment == null) {
            rxCartSummaryFragment = RxCartSummaryFragment.buildFragment()
            FragmentHelper.addFragmentToActivity(
                    this,
                    rxCartSummaryFragment,
                    "Primary"
            )
        }
        // The host is not kept across recreation, so it is set on every create, whether the
        // fragment is new or restored.
        rxCartSummaryFragment!!.setHost(this)
    }

    override fun backToRefillsButtonClicked() {
        onBackPressed()
    }

    /**
     * Checkout opens the retail order summary on top of this screen, which stays on the back
     * stack.
     */
    override fun checkoutButtonClicked() {
        getOrderSummaryData()
    }

    private fun getOrderSummaryData() {
        startActivity(RefillsOrderSummaryRetailActivity.buildIntent(this))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar home icon acts as back, matching the back button that replaces the drawer
        // icon.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Null means this screen reports no fragment analytics feature name.
     */
    override fun getFragmentAnalyticsFeatureName(): String? = null

    companion object {
        @JvmStatic
        fun buildIntent(context: Context): Intent {
            return Intent(context, RXCartSummaryActivity::class.java)
        }
    }
}
