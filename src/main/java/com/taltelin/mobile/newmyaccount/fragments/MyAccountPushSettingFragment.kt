package com.taltelin.mobile.newmyaccount.fragments

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.app.NotificationManagerCompat

import com.taltelin.fragments.common.AbstractFragment
import com.taltelin.mobile.R
import com.taltelin.mobile.analytics.events.myaccount.MyAccountPushSettingUpdateEvent

import kotlinx.android.synthetic.main.push_settings_fragment.view.*

class MyAccountPushSettingFragment : AbstractFragment() {

    val NOTIFICATION_SETTING_ACTION: String = "android.settings.APP_NOTIFICATION_SETTINGS"
    val APP_PACKAGE_EXTRAS: String = "android.provider.extra.APP_PACKAGE"
    val APP_PACKAGE: String = "app_package"

    val APP_UID: String = "app_uid"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.push_settings_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().push_toggle_switch.isChecked =
            NotificationManagerCompat.from(requireActivity()).areNotificationsEnabled()

        requireView().push_toggle_switch.setOnClickListener {
            // The switch is set back to the current system state, so a tap only opens system
            // settings; onResume picks up any change made there.
            requireView().push_toggle_switch.isChecked =
                NotificationManagerCompat.from(requireActivity()).areNotificationsEnabled()

            val intent = Intent()
            // Above API 25 the package goes in the platform's app-package extra; older releases
            // read the "app_package" and "app_uid" extras instead.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
                intent.action = NOTIFICATION_SETTING_ACTION
                intent.putExtra(APP_PACKAGE_EXTRAS, requireActivity().packageName)
            } else {
                intent.action = NOTIFICATION_SETTING_ACTION
                intent.putExtra(APP_PACKAGE, requireActivity().packageName)
                intent.putExtra(APP_UID, requireActivity().applicationInfo.uid)
            }
            startActivity(intent)
        }
    }

    override fun onResume() {
        super.onResume()
        // if someone updates the OS settings for push
        val areNotificationsEnabled =
            NotificationManagerCompat.from(requireActivity()).areNotificationsEnabled()
        // An event is posted only when the system state differs from the switch, which happens
        // after the user changes it outside the app.
        if (areNotificationsEnabled != requireView().push_toggle_switch.isChecked) {
            requireView().push_toggle_switch.isChecked = areNotificationsEnabled

            MyAccountPushSettingUpdateEvent(getTaltelinContext(), areNotificationsEnabled).post()
        }
    }
}
