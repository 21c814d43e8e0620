/*
 * Hosts the substitutions flow in a single fragment container. onCreate builds the view model with
 * the injected factory, observes its screen value and asks it to load the order for the token
 * extra. Each screen value either swaps in a fragment, shows the submission error dialog, or only
 * toggles the loading overlay. The fragments and the dialog fetch the same activity-scoped view
 * model, so the order and the choices live there. Both the system back action and the toolbar up
 * arrow ask the view model to step back first.
 */
package com.taltelin.mobile.substitutions

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.taltelin.fragments.common.AbstractFragmentActivity
import com.taltelin.mobile.R
import com.taltelin.mobile.substitutions.fragments.SubstitutionsActionFragment
import com.taltelin.mobile.substitutions.fragments.SubstitutionsCompletedFragment
import com.taltelin.mobile.substitutions.fragments.SubstitutionsConfirmationFragment
import com.taltelin.mobile.substitutions.fragments.SubstitutionsGetOrderErrorFragment
import com.taltelin.mobile.substitutions.fragments.SubstitutionsIntroFragment
import com.taltelin.mobile.substitutions.fragments.SubstitutionsSubmissionErrorDialogFragment
import com.taltelin.mobile.substitutions.viewmodels.SubstitutionsViewModel
import com.taltelin.mobile.substitutions.viewmodels.SubstitutionsViewModel.Screen
import javax.inject.Inject

/**
 * Opened from a substitutions link (/s/{token}): loads the order for the token and shows the
 * screen that the view model's step calls for.
 */
class SubstitutionsActivity : AbstractFragmentActivity() {

    /**
     * Must be set before onCreate reaches the ViewModelProviders call, or the lateinit access
     * throws.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel: SubstitutionsViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_substitutions)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setTitle(R.string.substitutions_title)

        // Scoped to this activity, so the instance survives recreation and is the one that every
        // substitutions fragment gets through requireActivity().
        viewModel = ViewModelProviders.of(this, viewModelFactory)[SubstitutionsViewModel::class.java]
        // LiveData gives the latest screen again to a new observer, so after recreation show()
        // puts the current fragment back.
        viewModel.screen.observe(this, Observer { show(it) })
        // Runs on every onCreate; the token is null when the extra is absent.
        viewModel.loadOrder(intent.getStringExtra(EXTRA_TOKEN))
    }

    private fun show(screen: Screen?) {
        // Set before the when, so every screen change updates the overlay; it shows only for
        // LOADING and SUBMITTING, including null as hidden.
        findViewById<View>(R.id.substitutions_loading).visibility =
            if (screen == Screen.LOADING || screen == Screen.SUBMITTING) View.VISIBLE else View.GONE
        when (screen) {
            Screen.INTRO -> replace(SubstitutionsIntroFragment())
            Screen.ACTION -> replace(SubstitutionsActionFragment())
            Screen.CONFIRMATION -> replace(SubstitutionsConfirmationFragment())
            Screen.COMPLETED -> replace(SubstitutionsCompletedFragment())
            Screen.GET_ORDER_ERROR -> replace(SubstitutionsGetOrderErrorFragment())
            Screen.SUBMISSION_ERROR -> {
                // A re-sent SUBMISSION_ERROR, or one that arrives after the fragment manager
                // restored the dialog, must not stack a second dialog.
                if (supportFragmentManager.findFragmentByTag(SubstitutionsSubmissionErrorDialogFragment.TAG) == null) {
                    SubstitutionsSubmissionErrorDialogFragment()
                        .show(supportFragmentManager, SubstitutionsSubmissionErrorDialogFragment.TAG)
                }
            }
            // These only change the overlay; the fragment already in the container stays beneath
            // it.
            Screen.LOADING, Screen.SUBMITTING, null -> Unit
        }
    }

    /**
     * commitAllowingStateLoss lets a screen change that arrives after state is saved go through
     * instead of throwing, at the cost that the change may not survive a restore.
     */
    private fun replace(fragment: Fragment) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.substitutions_fragment_container, fragment)
            .commitAllowingStateLoss()
    }

    override fun onBackPressed() {
        // Only when back() returns false does the default handling run and close the activity.
        if (!viewModel.back()) {
            super.onBackPressed()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        if (item.itemId == android.R.id.home) {
            // Sends the up arrow through the same view-model step as the system back action.
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }

    companion object {
        private const val EXTRA_TOKEN = "EXTRA_SUBSTITUTIONS_TOKEN"
        private const val EXTRA_LINK = "EXTRA_SUBSTITUTIONS_LINK"

        /**
         * The intent for the substitutions link: [token] is the link's last path segment.
         */
        @JvmStatic
        fun newInstance(context: Context, token: String?, link: Uri): Intent =
            Intent(context, SubstitutionsActivity::class.java)
                .putExtra(EXTRA_TOKEN, token)
                .putExtra(EXTRA_LINK, link)
    }
}
