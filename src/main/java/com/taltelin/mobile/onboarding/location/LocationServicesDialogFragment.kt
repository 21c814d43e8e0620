package com.taltelin.mobile.onboarding.location

import android.Manifest
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.dynatrace.android.callback.Callback
import com.taltelin.fragments.common.AbstractDialogFragment
import com.taltelin.fragments.common.AlertDialogFragment
import com.taltelin.mobile.R
import com.taltelin.mobile.banner.BannerizeHelper
import com.taltelin.mobile.location.LocationAnalyticIntentService
import com.taltelin.mobile.util.LayoutTypeSpecifications
import com.taltelin.mobile.util.app.TextViewHelper
import com.taltelin.mobile.util.permission.PermissionUtil

/**
 * Location Services Dialog.
 *
 * Summarizes information about our use of location services and requests the location permission.
 * The "on" button asks for the permission, the "not now" button finishes onboarding.
 * If the permission is denied permanently, the user is offered to open the app settings.
 */
class LocationServicesDialogFragment : AbstractDialogFragment() {

    /**
     * Records whether a rationale was due before the permission request. It is compared with the
     * value after a denial to tell a permanent denial apart from an ordinary one.
     */
    private var firstShouldShowRequestPermissionRationaleForLocation = false

    /**
     * Sets the activity title to the intro text so accessibility services announce it. onDetach
     * restores the home modal title.
     */
    override fun onAttach(context: Context?) {
        super.onAttach(context)
        activity?.requestedOrientation = SCREEN_ORIENTATION_PORTRAIT
        activity?.setTitle(accessibilityIntroString)
    }

    override fun onDetach() {
        super.onDetach()
        activity?.requestedOrientation = SCREEN_ORIENTATION_UNSPECIFIED
        activity?.setTitle(getString(R.string.home_page_modal_activity))
    }

    override fun onDismiss(dialog: DialogInterface?) {
        super.onDismiss(dialog)
        activity?.requestedOrientation = SCREEN_ORIENTATION_UNSPECIFIED
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_location_services_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val allowOurBannerLocationText = BannerizeHelper.bannerize(
            getString(R.string
                .location_services_dialog_line1_sec2), taltelinContext
        )
        val introLine1 = requireView().findViewById<TextView>(R.id.intro_copy_line1_text)
        introLine1.text = TextUtils.concat(
            getString(
                R.string
                    .location_services_dialog_line1_sec1
            ),
            TextViewHelper.getBoldText(allowOurBannerLocationText),
            getString(
                R.string
                    .location_services_dialog_line1_sec3
            )
        )
        // This looks up the same view as introLine1, so the content description set here replaces
        // the spoken reading of the bold-formatted text on that line.
        val votAccessibilityText =
            requireView().findViewById<TextView>(R.id.intro_copy_line1_text)
        votAccessibilityText.contentDescription = accessibilityIntroString
        val introLine2 = requireView().findViewById<TextView>(R.id.intro_copy_line2_text)
        introLine2.text = TextUtils.concat(
            getString(
                R.string
                    .location_services_dialog_line2_sec1
            ),
            TextViewHelper.getBoldText(getString(R.string.location_services_dialog_line2_sec2)),
            getString(
                R.string
                    .location_services_dialog_line2_sec3
            )
        )
        val okayButton = requireView().findViewById<Button>(R.id.location_services_dialog_btn_on)
        okayButton.setOnClickListener {
            Callback.onClick_ENTER(it)
            // The rationale flag must be read before requestPermissions. After a denial the system
            // state may change, and the comparison depends on the earlier value.
            firstShouldShowRequestPermissionRationaleForLocation =
                PermissionUtil.shouldShowRequestPermissionRationaleForLocation(activity)
            requestPermissions(
                arrayOf<String>(Manifest.permission.ACCESS_FINE_LOCATION),
                REQUEST_CODE_LOCATION_PERMISSION
            )
            Callback.onClick_EXIT()
        }
        val declineButton = requireView().findViewById<Button>(R.id.location_services_dialog_btn_not)
        declineButton.setOnClickListener {
            Callback.onClick_ENTER(it)
            finishOnboarding()
            Callback.onClick_EXIT()
        }
    }

    /**
     * Marks the location prompt as shown. On small devices the whole host activity is finished; on
     * other devices only the dialog is dismissed after the orientation lock is released.
     */
    private fun finishOnboarding() {
        taltelinContext.preferencesManager.setBoolean(PREF_SHOWN_LOCATION_PROMPT, true)
        activity?.let {
            if (LayoutTypeSpecifications.isThisDeviceSmall(it)) {
                it.finish()
            } else {
                it.requestedOrientation = SCREEN_ORIENTATION_UNSPECIFIED
                dismiss()
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == REQUEST_CODE_LOCATION_PERMISSION) {
            // An empty result array, which can happen if the request is interrupted, counts as a
            // denial.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                activity?.let { LocationAnalyticIntentService.fromLocationServicesModal(it.applicationContext) }
                finishOnboarding()
            } else {
                // If neither check calls for a rationale, the system no longer shows the
                // permission prompt. In that case the user is sent to the app settings instead.
                val shouldShowRequestPermissionRationaleForLocation =
                    PermissionUtil.shouldShowRequestPermissionRationaleForLocation(activity)
                // Permission was denied permanently, so offer the app settings instead
                if (!firstShouldShowRequestPermissionRationaleForLocation &&
                    !shouldShowRequestPermissionRationaleForLocation
                ) {
                    // Either button finishes onboarding. The positive button first records that
                    // the settings were opened and then launches the app details screen for this
                    // package.
                    val alertListener = AlertDialogFragment.AlertDialogClickListener { _: Int, which: Int ->
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            context?.let {
                                taltelinContext.preferencesManager.setBoolean(PREF_CLICKED_ENABLE_LOCATION_SETTINGS, true)
                                val uri = Uri.parse("package:" + it.packageName)
                                startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri))
                            }
                        }
                        finishOnboarding()
                    }
                    // The dialog cannot be cancelled, so it closes only through one of its
                    // buttons, and the listener then always finishes onboarding.
                    AlertDialogFragment.alertDialogFragment(
                        getString(R.string.location_services_dialog_enable_ok_button),
                        getString(R.string.location_services_dialog_enable_text)
                    )
                        .withTitle(getString(R.string.location_services_dialog_enable_title))
                        .withCancelButton(getString(R.string.location_services_dialog_enable_cancel_button))
                        .withCancelable(false)
                        .withClickListener(alertListener, REQUEST_CODE_ENABLE_LOCATION_SETTINGS)
                        .build()
                        .show(fragmentManager, "AlertDialogWithListener")
                } else {
                    finishOnboarding()
                }
            }
        }
    }

    /**
     * The bannerized line 1 followed by line 2. This text is used as both the activity title and
     * the content description.
     */
    private val accessibilityIntroString: CharSequence
        private get() {
            val ourLocationText = BannerizeHelper.bannerize(
                getString(R.string.location_services_dialog_line1), taltelinContext
            )
            return TextUtils.concat(
                ourLocationText,
                getString(R.string.location_services_dialog_line2)
            )
        }

    override fun getAnalyticsFeatureName(): String? {
        return "home"
    }

    override fun getAnalyticsPageName(): String? {
        return "app:home"
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        const val FRAGMENT_TAG = "LocationServicesDialogFragment"
        /**
         * Request code for the permission request, checked in onRequestPermissionsResult.
         */
        private const val REQUEST_CODE_LOCATION_PERMISSION = 1
        /**
         * Request code passed to the settings alert's click listener.
         */
        private const val REQUEST_CODE_ENABLE_LOCATION_SETTINGS = 2
        @JvmField
        var PREF_SHOWN_LOCATION_PROMPT = "onboarding_shown_location_prompt"
        @JvmField
        var PREF_CLICKED_ENABLE_LOCATION_SETTINGS = "onboarding_clicked_enable_location_settings"

        @JvmStatic
        fun create(): LocationServicesDialogFragment {
            return LocationServicesDialogFragment()
        }
    }
}
