/*
 * Shows the rewards welcome layout and passes its two buttons to a LoyaltyRewardsViewModel shared
 * with the hosting activity. The view model is fetched in onCreate, so it is ready before
 * onViewCreated sets the click listeners that use it. The get-started button asks the view model
 * whether the user is signed in and reports one of two events. Only the signed-out branch also
 * launches the sign-in activity.
 */
package com.taltelin.mobile.rewards.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.taltelin.fragments.common.AbstractFragment
import com.taltelin.mobile.R
import com.taltelin.mobile.rewards.viewmodel.LoyaltyRewardsViewModel
import com.taltelin.mobile.user.ui.LoginToApplicationActivity
import javax.inject.Inject

/**
 * The first rewards screen. Its button marks the welcome screen seen: a signed-in user goes on
 * to the default rewards view; a signed-out user is sent to sign in, and the activity picks the
 * view again when it resumes.
 */
class WelcomeRewardsFragment : AbstractFragment() {

    /**
     * Must be injected before onCreate builds the view model; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel: LoyaltyRewardsViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the activity, not the fragment, so other fragments of the same activity get
        // this same instance and its state.
        viewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(LoyaltyRewardsViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_welcome_rewards, container, false)
    }

    override fun updateActionBar() {
        activity?.setTitle(R.string.loyalty_rewards_main_toolbar_title)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Button>(R.id.welcome_rewards_get_started_button).setOnClickListener {
            if (viewModel.isSignedIn()) {
                viewModel.finishWelcomeScreenButtonClicked()
            } else {
                viewModel.finishWelcomeScreenButtonClickedUnauthorized()
                startActivity(LoginToApplicationActivity.IntentBuilder.builder(getTaltelinContext()).create())
            }
        }
        view.findViewById<TextView>(R.id.welcome_rewards_about_button).setOnClickListener {
            viewModel.aboutRewardsButtonClicked()
        }
    }
}
