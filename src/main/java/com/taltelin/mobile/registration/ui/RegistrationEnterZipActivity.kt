package com.taltelin.mobile.registration.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.MenuItem
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.taltelin.design.extensions.disable
import com.taltelin.design.extensions.enable
import com.taltelin.fragments.common.AbstractFragmentActivity
import com.taltelin.mobile.R
import com.taltelin.mobile.analytics.events.common.StartNavigateEvent
import com.taltelin.mobile.components.TextWatcherAdapter
import com.taltelin.mobile.registration.util.ZipCodeString
import com.taltelin.mobile.util.app.GUIUtil
import kotlinx.android.synthetic.main.activity_registration_enter_zip.*

/**
 * The activity for entering a zip code.
 */
class RegistrationEnterZipActivity : AbstractFragmentActivity() {

    companion object {
        const val EXTRA_ZIP_CODE: String = "ZipCode"
        /**
         * Request code for intent to enter zip code.
         */
        const val ENTER_ZIP_REQUEST_CODE = 1700

        /**
         * Create an [Intent] to start [RegistrationEnterZipActivity].
         *
         * @param context Required to create the [Intent].
         * @param zipCode Pre-populate zip code if available.
         * @return [Intent] to start [RegistrationEnterZipActivity].
         */
        fun buildRegistrationEnterZipActivityIntent(context: Context, zipCode: String?) =
            Intent(context, RegistrationEnterZipActivity::class.java).apply {
                // With no zip the extra is left off, and onPostCreate then leaves the field empty.
                if (zipCode != null) {
                    putExtra(EXTRA_ZIP_CODE, zipCode)
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutId)

        toolbar.title = getString(R.string.new_registration_enter_zip_code)
        setSupportActionBar(toolbar)

        supportActionBar?.apply {
            setHomeButtonEnabled(true)
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(false)
        }

        // Starts disabled; the text watcher enables it only while the entry holds a valid zip, so
        // a click always submits a validated value.
        registration_zip_entry_button.disable()
        registration_zip_entry_button.setOnClickListener {
            finishActivity(registration_zip_entry.text)
        }

        registration_zip_entry.addTextChangedListener(textWatcher)
        registration_zip_entry.setOnEditorActionListener(onEditorActionListener)
    }

    // The extra is applied after onCreate so the text watcher is already attached and a pre-filled
    // valid zip enables the button straight away.
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        if (intent?.extras?.getString(EXTRA_ZIP_CODE) != null) {
            registration_zip_entry.text = intent?.extras?.getString(EXTRA_ZIP_CODE)!!
        }

        // Focus goes to the entry so typing can start at once.
        registration_zip_entry.requestFocus()
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        return when (item?.itemId) {
            android.R.id.home -> {
                finishActivity(null)
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    // Back and the toolbar up button both leave through finishActivity, so both report a cancelled
    // result.
    override fun onBackPressed() {
        finishActivity(null)
    }

    /**
     * On activity complete, set the result and close the activity.
     */
    private fun finishActivity(zipCode: String?) {
        // A null zip means the user backed out, so the caller gets RESULT_CANCELED without data;
        // any non-null text, even empty, is returned as RESULT_OK.
        if (zipCode != null) {
            val data = Intent()
            data.putExtra(EXTRA_ZIP_CODE, zipCode)
            setResult(Activity.RESULT_OK, data)
        } else {
            setResult(Activity.RESULT_CANCELED)
        }
        // The navigation event is posted on every exit path, both submit and cancel.
        StartNavigateEvent(taltelinContext, "zip code", "create account", "app:account:create:zip-code")
            .post()

        // The keyboard is hidden before finish() because the entry field is focused and its
        // keyboard would otherwise stay up over the previous screen.
        GUIUtil.hideSoftKeyboard(registration_zip_entry)
        finish()
    }

    private val textWatcher = object : TextWatcherAdapter() {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            val zip = s.toString()
            val zipCodeString = ZipCodeString(zip)
            if (zipCodeString.isValidZip()) {
                registration_zip_entry_button.enable()
            } else {
                registration_zip_entry_button.disable()
            }
        }
    }

    // Checked against the live text, not the button state, so the keyboard "Go" action can finish
    // only with a valid zip; an invalid one returns false and the key event falls through.
    @Suppress("ComplexCondition")
    private val onEditorActionListener = object : TextView.OnEditorActionListener {
        override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
            if (actionId == EditorInfo.IME_ACTION_GO) {
                val zip = registration_zip_entry.text
                val zipCodeString = ZipCodeString(zip)
                if (zipCodeString.isValidZip()) {
                    finishActivity(registration_zip_entry.text)
                    return true
                }
            }
            return false
        }
    }

    val layoutId: Int
        get() = R.layout.activity_registration_enter_zip
}
