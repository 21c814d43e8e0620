package com.taltelin.mobile.alerts.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.TextView

import com.taltelin.fragments.common.AbstractMenuFragmentActivity
import com.taltelin.fragments.common.menu.ApplicationNavigationFactory
import com.taltelin.fragments.common.menu.ApplicationNavigationItem
import com.taltelin.mobile.R

class ImportantAlertDetailsActivity : AbstractMenuFragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        replaceDrawerIconWithBackButton()
        // The extra may be absent, in which case the message view is set to null and shows empty
        // text; the let block never skips on null.
        intent.getStringExtra(MESSAGE_EXTRA).let { alert ->
            val textView = findViewById<TextView>(R.id.important_message)
            textView.text = alert
        }
    }

    /**
     * Leaves the home entry selected in the navigation menu, since these details are reached from
     * the home alert.
     */
    override fun getNavigationMenuSelection(): ApplicationNavigationItem {
        return ApplicationNavigationFactory.getApplicationNavigationItemById(
            ApplicationNavigationItem.HOME
        )
    }

    /**
     * The toolbar's up arrow reports android.R.id.home and is treated as a back press, so the
     * previous screen comes back instead of a new parent being launched.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    companion object {
        const val MESSAGE_EXTRA = "MESSAGE_EXTRA"

        @JvmStatic
        fun buildIntent(context: Context, alert: String): Intent {
            // The alert text travels as an intent extra, so it is kept in the intent and survives
            // recreation of the activity.
            return Intent(context, ImportantAlertDetailsActivity::class.java).apply {
                putExtra(MESSAGE_EXTRA, alert)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_important_alert_details
    }
}
