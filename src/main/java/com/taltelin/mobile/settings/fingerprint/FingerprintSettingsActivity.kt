package com.taltelin.mobile.settings.fingerprint

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import com.taltelin.mobile.R
import com.taltelin.mobile.context.TaltelinContextProvider
import com.taltelin.mobile.fingerprint.FingerprintSigninManager

/**
 * The biometric sign-in setting: whether the customer wants to sign in with a fingerprint. Turning
 * it off forgets the credentials kept for it, so the next fingerprint sign-in enrolls again.
 */
class FingerprintSettingsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fingerprint_settings)
        title = getString(R.string.fingerprint_settings_title)
        val taltelinContext = (application as TaltelinContextProvider).taltelinContext
        findViewById<SwitchCompat>(R.id.fingerprint_settings_switch).apply {
            isChecked = FingerprintSigninManager.isFingerprintEnabledByUser(taltelinContext)
            setOnCheckedChangeListener { _, enabled ->
                FingerprintSigninManager.setFingerprintEnabledByUser(taltelinContext, enabled)
                if (!enabled) {
                    FingerprintSigninManager.clearBasicAuthCredentials(taltelinContext)
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun buildIntent(context: Context?): Intent = Intent(context, FingerprintSettingsActivity::class.java)
    }
}
