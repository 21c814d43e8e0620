package com.taltelin.mobile.home.fragments

import android.os.Bundle
import android.view.View
import android.widget.Button
import com.dynatrace.android.callback.Callback
import com.taltelin.fragments.common.AbstractFragment
import com.taltelin.mobile.R
import com.taltelin.mobile.analytics.events.registration.RegistrationStepEvent
import com.taltelin.mobile.registration.ui.RegistrationActivity
import com.taltelin.mobile.user.ui.LoginToApplicationActivity

/**
 * Fragment that contains a sign-in button and create account button.
 *
 */
public class SignInAndCreateAccountFragment : AbstractFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<Button>(R.id.sign_in_button).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                Callback.onClick_ENTER(view)
                // The sign-in button uses forLogin, while the teasers use builder, and tags
                // analytics with "home dash" instead of "home".
                startActivity(
                        LoginToApplicationActivity.IntentBuilder.forLogin(taltelinContext)
                                .withAnalyticsDetails("home dash", "app:home")
                                .create()
                )
                // SignInStartEvent sends its usage event from its constructor, and post() then
                // posts the event itself, so one tap reports through both paths.
                SignInStartEvent(taltelinContext).post()
                Callback.onClick_EXIT()
                
            }
        })

        view.findViewById<Button>(R.id.create_account_button).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                Callback.onClick_ENTER(view)
                // The request code 1001 is used to start registration; a result handler must match
                // that code to react when registration returns.
                startActivityForResult(RegistrationActivity.IntentBuilder(taltelinContext).create(), RegistrationActivity.REQUEST_CODE_REGISTRATION_FLOW)
                // The registration step event is posted after the activity is launched, naming
                // this component "home dash".
                RegistrationStepEvent(taltelinContext, "app:home", "accounts", "create-account-start", "home dash", "create account").post()
                Callback.onClick_EXIT()
                
            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_sign_in_and_create_account
    }
}
