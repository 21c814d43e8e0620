package com.taltelin.mobile.myaccount.advertising_options

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout

import androidx.appcompat.widget.SwitchCompat

import com.taltelin.fragments.common.AbstractFragment
import com.taltelin.mobile.R

/**
 * A fragment that controls the UI for advertising settings
 */
class AdvertisingSettingFragment : AbstractFragment(), AdvertisingSettingsView {

    /**
     * Interface used to communicate actions from this screen.
     */
    interface AdvertisingSettingHost {
        /**
         * Called when there's an error saving the advertising opt-in settings
         */
        fun showSaveErrorMessage()

        /**
         * Called when the loading screen should be shown
         */
        fun showLoading()

        /**
         * Called when the loading screen should be ended
         */
        fun endLoading()

        /**
         * Called when this screen should be exited
         */
        fun exit()
    }

    private lateinit var presenter: AdvertisingSettingsPresenter
    private lateinit var host: AdvertisingSettingHost

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // The hosting activity must implement AdvertisingSettingHost; any other context throws
        // ClassCastException here.
        host = context as AdvertisingSettingHost
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter is created in onCreate so it exists before onViewCreated attaches the view
        // to it.
        presenter = AdvertisingSettingsPresenterImpl(taltelinContext)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.advertising_settings_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view is attached before the listeners are set. If the presenter pushes state through
        // showAdvertisingOptIn now, no checked-change listener is registered yet, so
        // onAdvertisingOptInToggled does not fire for that initial state.
        presenter.onAttachView(this)

        // Set the click listener for the entire layout rather than just the toggle
        this.view!!.findViewById<LinearLayout>(R.id.advertising_settings_opt_in_layout)
            .setOnClickListener {
                // Toggling the switch from code also fires its checked-change listener, so a tap
                // on the row reaches the presenter too.
                this.view!!.findViewById<SwitchCompat>(R.id.advertising_settings_opt_in_switch)
                    .toggle()
            }

        this.view!!.findViewById<SwitchCompat>(R.id.advertising_settings_opt_in_switch)
            .setOnCheckedChangeListener { _, isChecked ->
                presenter.onAdvertisingOptInToggled(isChecked)
            }

        this.view!!.findViewById<Button>(R.id.advertising_settings_save_button)
            .setOnClickListener {
                presenter.onSave()
            }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The presenter is detached in onDestroy, not onDestroyView. Until then, calls that read
        // view!! would crash after the view is gone.
        presenter.onDetachView()
    }

    override fun showAdvertisingOptIn(toggled: Boolean) {
        view!!.findViewById<SwitchCompat>(R.id.advertising_settings_opt_in_switch).isChecked =
            toggled
    }

    override fun showSaveAvailable(available: Boolean) {
        view!!.findViewById<Button>(R.id.advertising_settings_save_button).isEnabled =
            available
    }

    override fun showLoading() {
        host.showLoading()
    }

    override fun endLoading() {
        host.endLoading()
    }
    override fun showSaveErrorMessage() {
        host.showSaveErrorMessage()
    }

    override fun exit() {
        host.exit()
    }
}
