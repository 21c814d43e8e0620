/*
 * Handles a single sign-on request from another app using an SSOViewModel that is scoped to this
 * activity. When the intent action equals the view model's auth action, the activity only reports
 * whether the user is authenticated as its result. Otherwise it copies the request extras into the
 * view model. A signed-out user is sent straight back to the return URL. A signed-in user is shown
 * SSODialogFragment, which reads the same view model.
 */
package com.taltelin.mobile.singlesignon.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.taltelin.fragments.common.AbstractFragmentActivity
import com.taltelin.mobile.R
import com.taltelin.mobile.singlesignon.model.SSOApps
import com.taltelin.mobile.singlesignon.viewmodel.SSOViewModel
import com.taltelin.mobile.user.TaltelinUserManagerComponent
import javax.inject.Inject

class SSOActivity : AbstractFragmentActivity() {
    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * This is resolved on first access, so viewModelFactory must already be injected by then.
     * Scoping it to this activity lets SSODialogFragment obtain the same instance.
     */
    private val viewModel by lazy { ViewModelProviders.of(this, viewModelFactory).get(SSOViewModel::class.java) }

    private val isUserAuthenticated: Boolean
        get() = taltelinContext.getComponent(TaltelinUserManagerComponent::class.java).isAuthenticated

    private fun processRequestParameters() {
        // A missing extra falls back to the localized unknown-app label, so requestingApp is set
        // to a non-null value here.
        viewModel.requestingApp = intent?.getStringExtra(EXTRA_REQUESTING_APP) ?: getString(R.string.sso_unknown_app)

        viewModel.returnUrl = intent?.getStringExtra(EXTRA_RETURN_URL)
    }

    private fun followReturnUrl() = startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(viewModel.returnUrl)))

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This check runs before setContentView and processRequestParameters, so a status query
        // inflates no layout and ignores the request extras.
        if (viewModel.ssoAuthAction == intent?.action) {
            val returnIntent = Intent()
            returnIntent.putExtra(EXTRA_IS_USER_AUTHENTICATED, viewModel.isUserAuthenticated())
            setResult(Activity.RESULT_OK, returnIntent)
            finish()
            return
        }

        setContentView(R.layout.activity_sso)

        processRequestParameters()

        if (!isUserAuthenticated) {
            finish()
            // The activity is finished first. With no return URL, nothing else happens.
            if (viewModel.returnUrl != null) {
                followReturnUrl()
            }
        } else {
            SSODialogFragment.newInstance().show(supportFragmentManager, SSODialogFragment.FRAGMENT_TAG)
        }
    }

    companion object {
        private const val EXTRA_REQUESTING_APP: String = "EXTRA_REQUESTING_APP"
        private const val EXTRA_RETURN_URL: String = "EXTRA_RETURN_URL"
        private const val EXTRA_IS_USER_AUTHENTICATED: String = "EXTRA_IS_USER_AUTHENTICATED"

        @JvmStatic
        fun newInstance(context: Context, requestingApp: String? = null, returnUrl: String? = null): Intent =
                Intent(context, SSOActivity::class.java).apply {
                    if (requestingApp != null) {
                        // A match needs requestingApp to equal an enum name in lowercase. For
                        // example, "foo" matches FOO but "Foo" does not. An unmatched value is
                        // stored as given.
                        val ssoApp = SSOApps.values().firstOrNull { value ->
                            value.name.toLowerCase() == requestingApp
                        }
                        val displayAppName = ssoApp?.displayText ?: requestingApp
                        putExtra(EXTRA_REQUESTING_APP, displayAppName)
                    }

                    if (returnUrl != null) {
                        putExtra(EXTRA_RETURN_URL, returnUrl)
                    }
                }
    }
}
