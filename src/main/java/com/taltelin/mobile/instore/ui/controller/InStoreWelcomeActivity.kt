package com.taltelin.mobile.instore.ui.controller

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.taltelin.mobile.R
import com.taltelin.mobile.instore.ui.view.InStoreWelcomeFragment
import com.taltelin.mobile.store.model.TaltelinStore
import dagger.android.support.DaggerAppCompatActivity

/**
 * The welcome to in-store mode, shown when the customer is found at a store: the store in its
 * intent goes to [InStoreWelcomeFragment], which leads on to the in-store home screen.
 */
class InStoreWelcomeActivity : DaggerAppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_in_store_welcome)
        val store: TaltelinStore? = intent.getParcelableExtra(TALTELIN_STORE)
        if (store == null) {
            finish()
            return
        }
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.fragment_container,
                    InStoreWelcomeFragment.buildInStoreWelcomeFragment(store),
                    FRAGMENT_TAG
                )
                .commit()
        }
    }

    companion object {
        const val TALTELIN_STORE = "TALTELIN_STORE"
        private const val FRAGMENT_TAG = "InStoreWelcome"

        @JvmStatic
        fun buildTaltelinStoreIntent(context: Context, store: TaltelinStore): Intent =
            Intent(context, InStoreWelcomeActivity::class.java).putExtra(TALTELIN_STORE, store)
    }
}
