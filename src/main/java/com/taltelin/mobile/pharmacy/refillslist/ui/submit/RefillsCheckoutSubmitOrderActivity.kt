package com.taltelin.mobile.pharmacy.refillslist.ui.submit

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import com.taltelin.fragments.common.FragmentHelper
import com.taltelin.mobile.pharmacy.BasePharmacyFragmentActivity
import com.taltelin.mobile.pharmacy.home.PharmacyHomeActivity

/**
 * This class holds the layout for the refills checkout submit order screen.
 */
class RefillsCheckoutSubmitOrderActivity : BasePharmacyFragmentActivity() {

	private var refillsCheckoutSubmitOrderFragment: RefillsCheckoutSubmitOrderFragment? = null

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		// Must run after super.onCreate so the toolbar set up by the base activity exists.
		replaceDrawerIconWithBackButton()

		loadFragment()
	}

	/**
	 * Sets up the fragment that should be displayed in this activity.
	 */
	private fun loadFragment() {
		// Looks up the fragment by tag first so a recreated activity reuses the restored fragment
		// instead of adding a second copy.
		refillsCheckoutSubmitOrderFragment = FragmentHelper.getFragmentByTag(
			this,
			"Primary"
		) as RefillsCheckoutSubmitOrderFragment?

		if (refillsCheckoutSubmitOrderFragment == null) {
			refillsCheckoutSubmitOrderFragment = RefillsCheckoutSubmitOrderFragment.buildFragment()
			FragmentHelper.addFragmentToActivity(
				this,
				refillsCheckoutSubmitOrderFragment,
				"Primary"
			)
		}
	}

	override fun getFragmentAnalyticsFeatureName(): String? {
        return null
    }

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		return when (item.itemId) {
			// The toolbar back arrow follows the same route as the system back button.
			android.R.id.home -> {
				onBackPressed()
				true
			}
			else -> super.onOptionsItemSelected(item)
		}
	}

	override fun onBackPressed() {
		val startMain = PharmacyHomeActivity.buildPharmacyHomeActivity(this)
		// CLEAR_TOP with SINGLE_TOP brings an existing pharmacy home back to the top and drops the
		// screens above it rather than stacking a new instance.
		startMain.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
		startActivity(startMain)

        // Finishes this screen after home is started, so back never returns to the submitted
        // order.
        super.onBackPressed()
    }

	companion object {
		/**
		 * Identifier tag for this class.
		 */
		const val TAG = "RefillsCheckoutSubmitOrderActivity"

		/**
		 * Generates the intent for this Activity.
		 */
		@JvmStatic
		fun buildIntent(context: Context): Intent =
			Intent(context, RefillsCheckoutSubmitOrderActivity::class.java)
	}
}
