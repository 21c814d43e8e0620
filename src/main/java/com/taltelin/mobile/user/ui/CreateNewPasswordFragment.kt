package com.taltelin.mobile.user.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.taltelin.design.components.KdsMessage
import com.taltelin.design.components.input.KdsPasswordInput
import com.taltelin.design.extensions.gone
import com.taltelin.design.extensions.visible
import com.taltelin.fragments.common.AbstractFragment
import com.taltelin.mobile.R
import com.taltelin.mobile.analyticsmanager.ErrorMessenger
import com.taltelin.mobile.analyticsmanager.HttpErrorEvent.ErrorEventConstants
import com.taltelin.mobile.components.TextWatcherAdapter
import com.taltelin.mobile.util.app.GUIUtil
import javax.inject.Inject
import org.jetbrains.anko.find

/**
 * View for creating a new password
 */
class CreateNewPasswordFragment : AbstractFragment() {
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel: ForgotPasswordViewModel

    companion object {
        const val FRAGMENT_TAG = "CreateNewPasswordFragment"
        fun buildFragment(): CreateNewPasswordFragment {
            return CreateNewPasswordFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The view model is scoped to the activity, so this fragment shares its state with the
        // other forgot-password screens in the same activity.
        viewModel = ViewModelProviders.of(
            requireActivity(),
            viewModelFactory
        ).get(ForgotPasswordViewModel::class.java)
        // The view model is obtained before super.onCreate. This relies on viewModelFactory having
        // already been injected at this point.
        super.onCreate(savedInstanceState)
    }

    @LayoutRes
    override fun getLayoutId() = R.layout.fragment_create_new_password

    @SuppressLint("DeprecatedMethod")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().find<Button>(R.id.save_new_password_button).setOnClickListener {
            onSave()
        }
        requireView().find<KdsPasswordInput>(R.id.new_password_field).requestFocus()
        requireView().find<KdsPasswordInput>(R.id.new_password_field_2).addTextChangedListener(
            textWatcher
        )
        requireView().find<KdsPasswordInput>(R.id.new_password_field_2).setOnEditorActionListener(
            onEditorActionListener
        )
        // The view model reports a message through this data, and it is shown as a snackbar
        // anchored to the confirm field.
        viewModel.getsnackBarResultLiveData().observe(viewLifecycleOwner, Observer<String> {
            val errorMessenger = ErrorMessenger.from(getTaltelinContext())
            errorMessenger.showKdsSnackbar(
                viewLifecycleOwner,
                requireView().find<KdsPasswordInput>(R.id.new_password_field_2),
                it, "forgot password",
                "app:forgot-password",
                ErrorEventConstants.PROFILE
            )
        })
    }

    private fun onSave() {
        // The two inputs are compared by their text values. The result is computed before the
        // validity check, but it only matters if the first field is valid.
        val passwordsMatch = requireView().find<KdsPasswordInput>(
            R.id.new_password_field
        ).text == requireView().find<KdsPasswordInput>(R.id.new_password_field_2).text

        // Only the first field is checked against the input's rules; the second field only has to
        // match it.
        if (requireView().find<KdsPasswordInput>(R.id.new_password_field).isValid) {
            if (passwordsMatch) {
                requireView().find<KdsMessage>(R.id.password_match_alert_message).gone()
                requireView().find<KdsPasswordInput>(R.id.new_password_field).showValidationMessage(
                    false
                )
                GUIUtil.hideSoftKeyboard(requireView().find<KdsPasswordInput>(R.id.new_password_field))
                // Surrounding whitespace is trimmed before the password is sent, yet the match
                // check above compared the untrimmed values.
                viewModel.resetPassword(
                    requireView().find<KdsPasswordInput>(
                        R.id.new_password_field
                    ).text.trim().toString()
                )
            } else {
                requireView().find<KdsMessage>(R.id.password_match_alert_message).visible()
            }
        } else {
            requireView().find<KdsPasswordInput>(R.id.new_password_field).showValidationMessage(
                true
            )
        }
    }

    /**
     * Only the IME send action triggers save and consumes the event; any other action returns
     * false so the default handling still applies.
     */
    private val onEditorActionListener = TextView.OnEditorActionListener { v, actionId, event ->
        var returnVal = false
        when (actionId) {
            EditorInfo.IME_ACTION_SEND -> {
                returnVal = true
                onSave()
            }
        }
        returnVal
    }

    /**
     * The match warning is updated live only on edits to the confirm field; changes to the first
     * field do not refresh it.
     */
    private val textWatcher = object : TextWatcherAdapter() {
        override fun afterTextChanged(editable: Editable) {
            if (requireView().find<KdsPasswordInput>(
                    R.id.new_password_field
                ).text == requireView().find<KdsPasswordInput>(R.id.new_password_field_2).text
            ) {
                requireView().find<KdsMessage>(R.id.password_match_alert_message).gone()
            } else {
                requireView().find<KdsMessage>(R.id.password_match_alert_message).visible()
            }
        }
    }
}
