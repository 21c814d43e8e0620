/*
 * Shows the confirmation dialog for a sign-on request. It reads the requesting app, return URL and
 * customer info from the SSOViewModel held by the host activity. The cancel button, the authorize
 * button and a back-press cancel all route through finishAlert. finishAlert closes the host
 * activity and then opens the return URL if one was supplied.
 */
package com.taltelin.mobile.singlesignon.ui

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.taltelin.fragments.common.AbstractDialogFragment
import com.taltelin.mobile.R
import com.taltelin.mobile.singlesignon.viewmodel.SSOViewModel
import javax.inject.Inject

class SSODialogFragment : AbstractDialogFragment() {
    private lateinit var viewModel: SSOViewModel

    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val activity = activity ?: throw IllegalStateException("Activity cannot be null")

        val baseActivity = requireActivity()

        // The view model is scoped to the host activity, so this is the same instance that
        // SSOActivity filled with requestingApp and returnUrl.
        viewModel = ViewModelProviders.of(baseActivity, viewModelFactory).get(SSOViewModel::class.java)

        val customerInfo = viewModel.getCustomerInfo()

        // finishAlert closes the activity and follows the return URL. The dialog below is still
        // built and returned afterwards.
        if (customerInfo == null) {
            finishAlert()
        }

        val alertBuilder = AlertDialog.Builder(activity).apply {
            setTitle(R.string.sso_dialog_title)
            val template = resources.getString(R.string.sso_dialog_body_template)
            // The template is filled with the requesting app name, then the banner's display text,
            // then the customer's email address.
            val alertBody = String.format(template,
                    viewModel.requestingApp ?: resources.getString(R.string.sso_unknown_app),
                    taltelinContext.banner.displayText,
                    customerInfo?.emailAddress)
            setMessage(alertBody)
            setNegativeButton(R.string.cancel) { _, _ ->
                finishAlert()
            }
            setPositiveButton(R.string.sso_dialog_authorize) { _, _ ->
                viewModel.approveSSORequest(customerInfo!!)
                finishAlert()
            }
        }

        val dialog = alertBuilder.create()

        // Touches outside the dialog are ignored, while a back press still cancels it and reaches
        // onCancel.
        dialog.setCanceledOnTouchOutside(false)

        return dialog
    }

    public override fun onCancel(dialog: DialogInterface?) {
        super.onCancel(dialog)
        finishAlert()
    }

    /**
     * The host activity is finished first. If a return URL was given, it is then opened with
     * ACTION_VIEW from this fragment.
     */
    internal fun finishAlert() {
        val activity = activity ?: throw IllegalStateException("Activity cannot be null")

        activity.finish()

        if (viewModel.returnUrl != null) {
            val url = Uri.parse(viewModel.returnUrl)
            startActivity(Intent(Intent.ACTION_VIEW, url))
        }
    }

    override fun getAnalyticsFeatureName(): String? = null

    override fun getAnalyticsPageName(): String? = null

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        const val FRAGMENT_TAG: String = "SSODialogFragment"

        @JvmStatic
        fun newInstance(): SSODialogFragment = SSODialogFragment()
    }
}
