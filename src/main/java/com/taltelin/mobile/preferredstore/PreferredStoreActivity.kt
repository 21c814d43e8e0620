package com.taltelin.mobile.preferredstore

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.taltelin.mobile.R
import com.taltelin.mobile.registration.ui.RegistrationLocationFragment
import com.taltelin.mobile.registration.ui.RegistrationPickPreferredStoreFragment
import com.taltelin.mobile.store.model.TaltelinStore
import com.taltelin.mobile.storelocator.StoreRepo

/**
 * Picking the preferred store outside registration (the welcome screen's "not now" and sign-in
 * without a store): the location search of [RegistrationLocationFragment]; once a store is picked
 * and saved the customer goes on to the screen the caller named.
 */
class PreferredStoreActivity : AppCompatActivity(), RegistrationPickPreferredStoreFragment.Host {

    override var lastFindStoresResult: StoreRepo.FindStoresResult? = null

    override var lastStoreSelection: TaltelinStore? = null

    override var lastValidation: Boolean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_preferred_store)
        title = getString(R.string.preferred_store_title)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, RegistrationLocationFragment(), FRAGMENT_TAG)
                .commit()
        }
    }

    /**
     * The store is saved: on to the screen the caller asked to return to.
     */
    override fun handleFinishFlow(itemIndex: Int) {
        val returnTo = intent.getStringExtra(EXTRA_RETURN_TO)
        if (returnTo != null) {
            try {
                startActivity(
                    Intent(this, Class.forName(returnTo)).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                )
            } catch (e: ClassNotFoundException) {
                // Nothing to return to: the screen underneath shows again.
            }
        }
        finish()
    }

    /**
     * Builds the intent that opens this screen.
     */
    class IntentBuilder(private val context: Context) {

        /**
         * @param from the class name of the calling screen
         * @param analyticsComponent the analytics component the caller was opened from, if any
         * @param returnTo the class name of the screen to open once the store is saved
         */
        fun buildIntent(from: String, analyticsComponent: String?, returnTo: String): Intent =
            Intent(context, PreferredStoreActivity::class.java)
                .putExtra(EXTRA_FROM, from)
                .putExtra(EXTRA_ANALYTICS_COMPONENT_NAME, analyticsComponent)
                .putExtra(EXTRA_RETURN_TO, returnTo)
    }

    companion object {
        const val EXTRA_FROM = "EXTRA_FROM"
        const val EXTRA_ANALYTICS_COMPONENT_NAME = "EXTRA_ANALYTICS_COMPONENT_NAME"
        const val EXTRA_RETURN_TO = "EXTRA_RETURN_TO"
        private const val FRAGMENT_TAG = "PreferredStoreLocation"
    }
}
