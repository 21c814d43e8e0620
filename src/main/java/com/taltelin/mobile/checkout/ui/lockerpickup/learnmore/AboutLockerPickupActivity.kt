package com.taltelin.mobile.checkout.ui.lockerpickup.learnmore

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.taltelin.fragments.common.AbstractFragmentActivity
import com.taltelin.mobile.R

/**
 * Activity used to showing information about locker pickup
 *
 */
class AboutLockerPickupActivity : AbstractFragmentActivity() {

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)		
		setContentView(R.layout.activity_about_locker_pickup)
		setUpActionBar()
	}
	
	private fun setUpActionBar() {
		// The layout must contain a Toolbar with id toolbar; the cast fails otherwise.
		setSupportActionBar(findViewById<View>(R.id.toolbar) as Toolbar)
		val actionbar = supportActionBar
		if (actionbar != null) {
			actionbar.setHomeButtonEnabled(true)
			actionbar.setDisplayHomeAsUpEnabled(true)
			actionbar.setDisplayShowHomeEnabled(true)
		}
	}
	
	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		when (item.itemId) {
			android.R.id.home -> {
				onBackPressed()
				return true
			}
		}
		// Items other than home are left unhandled so other handlers may still consume them.
		return false
	}
	
	/**
	 * Plays the slide-out animation after the default back handling, so the toolbar up button,
	 * which routes here, animates the same way as the system back key.
	 */
	override fun onBackPressed() {
		super.onBackPressed()
		overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right)
	}
	companion object {
		@JvmStatic
		fun buildIntent(context: Context): Intent {
			return Intent(context, AboutLockerPickupActivity::class.java)
		}
	}

}
