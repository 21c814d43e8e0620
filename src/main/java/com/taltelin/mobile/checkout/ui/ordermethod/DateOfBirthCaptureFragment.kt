package com.taltelin.mobile.checkout.ui.ordermethod

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.Group
import androidx.core.view.accessibility.AccessibilityEventCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import com.taltelin.fragments.common.AbstractDialogFragment
import com.taltelin.mobile.R
import com.taltelin.mobile.analytics.events.checkout.CheckoutAlertEvent
import com.taltelin.mobile.analytics.events.checkout.RemoveAlcoholEvent
import com.taltelin.mobile.cart.BasketType
import com.taltelin.mobile.checkout.config.CheckoutComponentProvider
import com.taltelin.mobile.checkout.extensions.afterTextChanged
import com.taltelin.mobile.util.app.AccessibilityUtil
import com.taltelin.mobile.util.app.TextViewHelper

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import javax.inject.Inject
import javax.inject.Named

/**
 * A [AbstractDialogFragment] subclass. This dialog fragment captures a date of birth for
 * alcohol age verification.
 */
class DateOfBirthCaptureFragment : AbstractDialogFragment() {

    private lateinit var accessibilityManager: AccessibilityManager
    private var dobInterface: DateOfBirthCaptureInterface? = null
    private lateinit var captureViewModel: DateOfBirthCaptureViewModel

    @Inject
    @Named("DOB_VIEWMODEL")
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    private var fromModify: Boolean = false
    private var isAccessibilityActuallyEnabled: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection has to run before super.onCreate and before the ViewModel lookup below, since
        // that lookup reads viewModelFactory, a lateinit property set only by inject.
        CheckoutComponentProvider.INSTANCE.component.inject(this)
        super.onCreate(savedInstanceState)
        arguments?.let {
            fromModify = it.getBoolean(FROM_MODIFY, false)
        }
        accessibilityManager =
            requireActivity().getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
        captureViewModel = ViewModelProviders.of(this, viewModelFactory).get(DateOfBirthCaptureViewModel::class.java)
        // The observer is bound to the fragment's lifecycle, not the view's, yet every handler
        // reaches the view through view!!; a state delivered while the view does not exist throws.
        captureViewModel.stateLiveData.observe(
            this,
            Observer { handleState(it) }
        )

        // This flag is read once per creation. It controls auto-advancing focus, the custom node
        // text and the spoken announcements, so turning spoken feedback on or off mid-dialog is
        // not picked up until the fragment is recreated.
        isAccessibilityActuallyEnabled = AccessibilityUtil
            .isSpokenFeedbackAccessibilityModeEnabled(getActivity())
    }

    /**
     * Entry method for clients to attach an interface to receive the callback for the captured date of birth.
     */
    fun attachInterface(dobInterface: DateOfBirthCaptureInterface) {
        this.dobInterface = dobInterface
    }

    /**
     * Each ViewModel state maps to one view update. The when has no else branch, so a null state
     * does nothing.
     */
    private fun handleState(state: DateOfBirthCaptureViewModel.STATE?) {
        when (state) {
            DateOfBirthCaptureViewModel.STATE.LOADING -> {
                view!!.findViewById<ProgressBar>(R.id.progress_bar).visibility = View.VISIBLE
            }
            DateOfBirthCaptureViewModel.STATE.DATE_IS_VALID -> {
                dateIsValid()
            }
            DateOfBirthCaptureViewModel.STATE.DATE_IS_INVALID -> {
                dateIsInvalid()
            }
            DateOfBirthCaptureViewModel.STATE.DATE_IS_TOO_YOUNG -> {
                dateIsTooYoung()
            }
            DateOfBirthCaptureViewModel.STATE.DATE_IS_TOO_OLD -> {
                dateIsTooOld()
            }
            DateOfBirthCaptureViewModel.STATE.DISMISS -> {
                dismissAndContinue()
            }
            DateOfBirthCaptureViewModel.STATE.BACK_TO_CART -> {
                // The announcement is sent before the activity finishes, while the view can still
                // serve as the event source.
                val alcoholRemoved = getString(R.string.dob_alcohol_removed_accessibility)
                readAccessibilityEvent(alcoholRemoved)
                 view!!.findViewById<ProgressBar>(R.id.progress_bar).visibility = View.GONE
                 activity?.finish()
            }
            DateOfBirthCaptureViewModel.STATE.SHOW_LEGAL -> {
                showLegal()
            }
            DateOfBirthCaptureViewModel.STATE.HIDE_LEGAL -> {
                hideLegal()
            }
            null -> {}
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_instacart_date_of_birth_capture, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This runs after the view exists, because setupAccessibility attaches delegates through
        // the fragment's view property, which is null before onCreateView returns.
        setupAccessibility()

        view.findViewById<EditText>(R.id.month_entry).afterTextChanged {
            captureViewModel.monthUpdated(view.findViewById<EditText>(R.id.month_entry).text.toString())
            // Focus moves to the day field after two month digits, but only when spoken feedback
            // is off, so a screen-reader user's focus is never moved without warning.
            if (view.findViewById<EditText>(R.id.month_entry).text.length == 2 &&
            !isAccessibilityActuallyEnabled) {
                view.findViewById<EditText>(R.id.day_entry).requestFocus()
            }
        }

        view.findViewById<EditText>(R.id.day_entry).afterTextChanged {
            captureViewModel.dayUpdated(view.findViewById<EditText>(R.id.day_entry).text.toString())
            if (view.findViewById<EditText>(R.id.day_entry).text.length == 2 &&
                !isAccessibilityActuallyEnabled) {
                view.findViewById<EditText>(R.id.year_entry).requestFocus()
            }
        }

        view.findViewById<EditText>(R.id.year_entry).afterTextChanged {
            captureViewModel.yearUpdated(view.findViewById<EditText>(R.id.year_entry).text.toString())
        }

        view.findViewById<Button>(R.id.continue_button).setOnClickListener {
            captureViewModel.continueClicked()
        }

        view.findViewById<Button>(R.id.remove_alcohol_button).setOnClickListener {
            removeAlcoholButtonClicked()
        }

        view.findViewById<Button>(R.id.dismiss_legal).setOnClickListener {
            captureViewModel.hideLegal()
        }

        // The tappable span and the listener on the whole TextView open the same legal text, so a
        // tap on either one gives the same result.
        TextViewHelper.createThemedTappableTextView(
            view.findViewById<TextView>(R.id.legal),
            getString(R.string.dob_legal_warning),
            getString(R.string.dob_legal_warning_selectable_text),
            View.OnClickListener {
                captureViewModel.expandLegalSelected()
            }
        )
        view.findViewById<TextView>(R.id.legal).setOnClickListener {
            captureViewModel.expandLegalSelected()
        }

        // The "modify order" and checkout labels must match the ones in removeAlcoholButtonClicked
        // so both events report the same flow.
        CheckoutAlertEvent(
            taltelinContext,
            getString(R.string.dob_sub_title),
            if (fromModify) "modify order" else "checkout step 1",
            "age verification",
            if (fromModify) "modify order" else "app:checkout:clicklist:fulfillment"
        ).post()

        // start is called only after every listener is attached, so state changes it sets off find
        // the inputs already wired.
        captureViewModel.start()

        // Only the checkout flow shows the close button, and closing finishes the whole activity
        // rather than just the dialog. In the modify flow the button keeps its layout visibility.
        if (!this.fromModify) {
            view.findViewById<ImageButton>(R.id.close_button).visibility = View.VISIBLE
            view.findViewById<ImageButton>(R.id.close_button).setOnClickListener {
                activity?.finish()
            }
        }
    }

    private fun setupAccessibility() {

        if (isAccessibilityActuallyEnabled) {
            view?.findViewById<EditText>(R.id.month_entry)?.accessibilityDelegate =
                object : View.AccessibilityDelegate() {
                    // With the field empty, the node text is a prompt string. Otherwise the
                    // current entry goes into the with-data string, so the reader announces the
                    // value the user typed.
                    override fun onInitializeAccessibilityNodeInfo(
                        host: View?,
                        info: AccessibilityNodeInfo?
                    ) {
                        super.onInitializeAccessibilityNodeInfo(host, info)
                        if (view!!.findViewById<EditText>(R.id.month_entry).text.isNotEmpty()) {
                            info?.text = String.format(
                                getString(R.string.dob_month_entry_with_data_accessibility_text),
                                view!!.findViewById<EditText>(R.id.month_entry).text
                            )
                        } else {
                            info?.text = getString(R.string.dob_month_entry_accessibility_text)
                        }
                    }
                }
            view?.findViewById<EditText>(R.id.day_entry)?.accessibilityDelegate =
                object : View.AccessibilityDelegate() {
                    override fun onInitializeAccessibilityNodeInfo(
                        host: View?,
                        info: AccessibilityNodeInfo?
                    ) {
                        super.onInitializeAccessibilityNodeInfo(host, info)
                        if (view!!.findViewById<EditText>(R.id.day_entry).text.isNotEmpty()) {
                            info?.text = String.format(
                                getString(R.string.dob_day_entry_with_data_accessibility_text),
                                view!!.findViewById<EditText>(R.id.day_entry).text
                            )
                        } else {
                            info?.text = getString(R.string.dob_day_entry_accessibility_text)
                        }
                    }
                }
            view?.findViewById<EditText>(R.id.year_entry)?.accessibilityDelegate =
                object : View.AccessibilityDelegate() {
                    override fun onInitializeAccessibilityNodeInfo(
                        host: View?,
                        info: AccessibilityNodeInfo?
                    ) {
                        super.onInitializeAccessibilityNodeInfo(host, info)
                        if (view!!.findViewById<EditText>(R.id.year_entry).text.isNotEmpty()) {
                            info?.text = String.format(
                                getString(R.string.dob_year_entry_with_data_accessibility_text),
                                view!!.findViewById<EditText>(R.id.year_entry).text
                            )
                        } else {
                            info?.text = getString(R.string.dob_year_entry_accessibility_text)
                        }
                    }
                }

            // Focus starts on the header so the screen reader reads the title before any entry
            // field.
            view?.findViewById<TextView>(R.id.header)?.requestFocus()
        }
    }

    private fun dateIsValid() {
        view!!.findViewById<TextView>(R.id.error).visibility = View.GONE
    }

    /**
     * With all three fields empty, the error is a dedicated empty-date message. Otherwise the raw
     * typed month, day and year are formatted into the message in that order.
     */
    private fun dateIsInvalid() {
        val month = view!!.findViewById<EditText>(R.id.month_entry)
        val day = view!!.findViewById<EditText>(R.id.day_entry)
        val year = view!!.findViewById<EditText>(R.id.year_entry)
        // Special case for if they tried to enter an empty date
        if (month.text.isEmpty() && day.text.isEmpty() && year.text.isEmpty()) {
            view!!.findViewById<TextView>(R.id.error).text = getString(R.string.dob_empty_invalid_date)
            val eventString = getString(R.string.dob_empty_invalid_date_accessibility_text)
            readAccessibilityEvent(eventString)
            view!!.findViewById<TextView>(R.id.error).visibility = View.VISIBLE
        } else {
            view!!.findViewById<TextView>(R.id.error).text = String.format(
                getString(
                    R.string.dob_invalid_date
                ), month.text, day.text, year.text
            )
            val eventString = String.format(
                getString(R.string.dob_invalid_date_accessibility_text),
                month.text, day.text, year.text
            )
            readAccessibilityEvent(eventString)
            view!!.findViewById<TextView>(R.id.error).visibility = View.VISIBLE
        }
    }

    /**
     * The same string serves as both the visible error and the spoken announcement.
     */
    private fun dateIsTooYoung() {
        view!!.findViewById<TextView>(R.id.error).text = getString(R.string.dob_too_young)
        val eventString = getString(R.string.dob_too_young)
        readAccessibilityEvent(eventString)
        view!!.findViewById<TextView>(R.id.error).visibility = View.VISIBLE
    }

    private fun dateIsTooOld() {
        view!!.findViewById<TextView>(R.id.error).text = getString(R.string.dob_too_old)
        val eventString = getString(R.string.dob_too_old)
        readAccessibilityEvent(eventString)
        view!!.findViewById<TextView>(R.id.error).visibility = View.VISIBLE
    }

    /**
     * The spinner is hidden before dismiss so it never stays visible while the dialog closes.
     */
    private fun dismissAndContinue() {
        val month = view!!.findViewById<EditText>(R.id.month_entry)
        val day = view!!.findViewById<EditText>(R.id.day_entry)
        val year = view!!.findViewById<EditText>(R.id.year_entry)
        // A date is reported to the attached interface only when all three fields hold text; with
        // any field empty the dialog still dismisses, but no callback fires.
        if (month.text.isNotEmpty() &&
            day.text.isNotEmpty() &&
            year.text.isNotEmpty()
        ) {
            // The parse pattern is fixed to US month/day/year with Locale.US, so dob_format_string
            // must lay out the three fields in that order; a resource that reorders them would
            // parse the wrong date or throw.
            val format = SimpleDateFormat("MM/dd/yyyy", Locale.US)
            val dob = format.parse(String.format(
                getString(R.string.dob_format_string),
                month.text, day.text, year.text)
            )
            // If no interface was attached before this point, the parsed date is dropped and the
            // dialog closes without passing it anywhere.
            dobInterface?.onDateOfBirthCaptured(dob)
        }
        view!!.findViewById<ProgressBar>(R.id.progress_bar).visibility = View.GONE
        dismiss()
    }

    /**
     * The error is hidden along with the main container so it does not show over the legal text.
     * hideLegal does not bring it back.
     */
    private fun showLegal() {
        view!!.findViewById<Group>(R.id.main_container).visibility = View.GONE
        view!!.findViewById<Group>(R.id.legal_container).visibility = View.VISIBLE
        view!!.findViewById<TextView>(R.id.error).visibility = View.GONE
    }

    private fun hideLegal() {
        view!!.findViewById<Group>(R.id.legal_container).visibility = View.GONE
        view!!.findViewById<Group>(R.id.main_container).visibility = View.VISIBLE
    }

    private fun removeAlcoholButtonClicked() {
        RemoveAlcoholEvent(
            taltelinContext,
            pageName = if (fromModify) "modify order" else "checkout step 1",
            componentName = getString(R.string.dob_remove_alcohol_button_text),
            usageContext = if (fromModify) "modify order" else "app:checkout:clicklist:fulfillment"
        ).post()
        // The checkout flow removes alcohol from the fulfillable basket, and the modify flow uses
        // the modifiable one.
        var basketType = BasketType.FULFILLABLE
        if (fromModify) {
            basketType = BasketType.MODIFIABLE
        }
        captureViewModel.removeAlcoholFromOrder(basketType)
    }

    /**
     * Triggers Accessibility read events for the given input string.
     *
     * @param adaString text to announce
     */
    private fun readAccessibilityEvent(adaString: String) {
        if (isAccessibilityActuallyEnabled) {
            // The announcement goes out only when spoken feedback was on at creation. It names
            // this fragment as its class and, while the view exists, uses the view as its source.
            val accessibilityEvent = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_ANNOUNCEMENT)
            accessibilityEvent.text.add(adaString)
            accessibilityEvent.isEnabled = true
            accessibilityEvent.className = com.taltelin.mobile.checkout.ui.ordermethod.DateOfBirthCaptureFragment::class.java.name
            accessibilityEvent.packageName = this.requireActivity().packageName
            if (view != null) {
                val record = AccessibilityEventCompat.asRecord(accessibilityEvent)
                record.setSource(view)
            }
            accessibilityManager.sendAccessibilityEvent(accessibilityEvent)
        }
    }

    /**
     * Exit point to send back the captured date of birth information
     */
    interface DateOfBirthCaptureInterface {
        fun onDateOfBirthCaptured(date: Date)
    }

    companion object {
        const val FROM_MODIFY = "FROM_MODIFY"
        @JvmStatic
        fun build(fromModify: Boolean = false): DateOfBirthCaptureFragment {
            val fragment = DateOfBirthCaptureFragment()
            val bundle = Bundle()
            bundle.putBoolean(FROM_MODIFY, fromModify)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getAnalyticsFeatureName(): String? {
        return null
    }

    override fun getAnalyticsPageName(): String? {
        return null
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
