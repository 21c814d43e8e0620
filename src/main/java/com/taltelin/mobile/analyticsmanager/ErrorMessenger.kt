package com.taltelin.mobile.analyticsmanager

import android.content.Context
import android.view.View
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import com.google.android.material.snackbar.Snackbar
import com.taltelin.design.components.KdsSnackbar
import com.taltelin.mobile.analyticsmanager.HttpErrorEvent.ErrorEventConstants
import com.taltelin.mobile.analyticsmanager.analyticholder.AnalyticHolder
import com.taltelin.mobile.context.TaltelinContext
import javax.inject.Inject

/**
 * Shows error messages to the user and posts a matching error analytic for each one, so every
 * shown error is also reported.
 */
class ErrorMessenger @Inject constructor(
    private val analyticHolder: AnalyticHolder,
    private val taltelinContext: TaltelinContext,
) {
    companion object {
        @JvmStatic
        fun from(taltelinContext: TaltelinContext): ErrorMessenger {
            // Builds an instance without injection by pulling the AnalyticHolder component from
            // the given context.
            return ErrorMessenger(taltelinContext.getComponent(AnalyticHolder::class.java), taltelinContext)
        }
    }

    /**
     * Show a snackbar with the given text, post the correct analytic for the given [errorArea]
     */
    @JvmOverloads
    fun showSnackbar(
        view: View,
        text: CharSequence,
        componentName: String,
        pageName: String,
        errorArea: ErrorEventConstants,
        duration: Int = Snackbar.LENGTH_LONG,
        errorCategory: String = ""
    ) {
        // Blank text shows nothing, but the analytic below is still posted, so a suppressed
        // message is reported with empty or blank text.
        if (text.isNotBlank()) {
            Snackbar.make(view, text, duration).show()
        }
        postAnalyticForErrorArea(text.toString(), componentName, pageName, errorArea, errorCategory)
    }

    /**
     * Show a snackbar with the given text resource, post the correct analytic for the given [errorArea]
     */
    @JvmOverloads
    fun showSnackbar(
        view: View,
        @StringRes resId: Int,
        componentName: String,
        pageName: String,
        errorArea: ErrorEventConstants,
        duration: Int = Snackbar.LENGTH_LONG,
        errorCategory: String = ""
    ) {
        // The resource is resolved through the view's context so the string matches the view's
        // locale and configuration.
        val text = view.context.getString(resId)
        showSnackbar(view, text, componentName, pageName, errorArea, duration, errorCategory)
    }

    /**
     * Show a KdsSnackbar with the given text, post the correct analytic for the given [errorArea]
     */
    @JvmOverloads
    fun showKdsSnackbar(
        viewLifecycleOwner: LifecycleOwner,
        view: View,
        text: CharSequence,
        componentName: String,
        pageName: String,
        errorArea: ErrorEventConstants,
        errorCategory: String = "",
    ) {
        if (text.isNotBlank()) {
            // The final argument is passed as 0 and no duration parameter is offered, unlike the
            // other snackbar and toast methods.
            KdsSnackbar(viewLifecycleOwner, view, text, Snackbar.LENGTH_LONG).noAction()
        }
        postAnalyticForErrorArea(text.toString(), componentName, pageName, errorArea, errorCategory)
    }

    /**
     * Show a toast with the given text, post the correct analytic for the given [errorArea]
     */
    @JvmOverloads
    fun showToast(
        context: Context,
        text: CharSequence,
        componentName: String,
        pageName: String,
        errorArea: ErrorEventConstants,
        duration: Int = Toast.LENGTH_LONG,
        errorCategory: String = ""
    ) {
        // Same rule as the snackbar methods: blank text skips the toast but still posts the
        // analytic.
        if (text.isNotBlank()) {
            Toast.makeText(context, text, duration).show()
        }
        postAnalyticForErrorArea(text.toString(), componentName, pageName, errorArea, errorCategory)
    }

    /**
     * Show a toast with the given text resource, post the correct analytic for the given [errorArea]
     */
    @JvmOverloads
    fun showToast(
        context: Context,
        @StringRes resId: Int,
        componentName: String,
        pageName: String,
        errorArea: ErrorEventConstants,
        duration: Int = Toast.LENGTH_LONG,
        errorCategory: String = ""
    ) {
        val text = context.getString(resId)
        showToast(context, text, componentName, pageName, errorArea, duration, errorCategory)
    }

    /**
     * Show an alert dialog fragment with the given [dialogFragment], post the correct analytic for the given [errorArea]
     */
    fun showAlertDialog(
        dialogFragment: DialogFragment,
        manager: FragmentManager,
        tag: String,
        userFacingMessage: String,
        componentName: String,
        pageName: String,
        errorArea: ErrorEventConstants,
        errorCategory: String = ""
    ) {
        // The analytic uses the separately passed message, not any text inside the dialog, so
        // callers must keep the two in step.
        dialogFragment.show(manager, tag)
        postAnalyticForErrorArea(userFacingMessage, componentName, pageName, errorArea, errorCategory)
    }

    /**
     * Retrieve and post the correct corresponding analytic for the given [errorArea]
     */
    fun postAnalyticForErrorArea(
        userFacingMessage: String,
        componentName: String,
        pageName: String,
        errorArea: ErrorEventConstants,
        errorCategory: String,
        forceCustomerFacingError: Boolean = false
    ) {
        // NO_SERVICE is built here with response code -1, which NonUserFacingErrorEvent also
        // treats as a network-connection case. Every other area depends on the holder providing a
        // builder.
        when (errorArea) {
            ErrorEventConstants.NO_SERVICE ->
                UserFacingErrorEvent.Builder(taltelinContext)
                    .errorEndpoint(errorArea.toString())
                    .errorCategory(errorCategory)
                    .responseCode(-1)
                    .componentName(componentName)
                    .pageName(pageName)
                    .userFacingMessage(userFacingMessage)
                    .build().post()
            else ->
                analyticHolder.getServiceErrorEventForFeature(errorArea)?.let {
                    // When the holder has no builder for this area, nothing is posted and no error
                    // is raised. forceCustomerFacingError only reaches this branch and never the
                    // NO_SERVICE event.
                    it.componentName(componentName)
                        .userFacingMessage(userFacingMessage)
                        .pageName(pageName)
                        .forceCustomerFacingError(forceCustomerFacingError)
                        .build().post()
                }
        }
    }
}
