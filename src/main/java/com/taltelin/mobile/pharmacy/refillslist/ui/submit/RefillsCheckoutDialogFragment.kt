package com.taltelin.mobile.pharmacy.refillslist.ui.submit

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.view.accessibility.AccessibilityEventCompat
import com.taltelin.fragments.common.AbstractDialogFragment
import com.taltelin.mobile.R
import com.taltelin.mobile.pharmacy.domain.repos.PharmacyUserRepo
import com.taltelin.mobile.pharmacy.domain.repos.PharmacyUserUtil
import com.taltelin.mobile.pharmacy.home.PharmacyHomeActivity
import com.taltelin.mobile.pharmacy.patientprofile.contacts.PatientProfileContactsActivity
import com.taltelin.mobile.util.app.AccessibilityUtil
import javax.inject.Inject

class RefillsCheckoutDialogFragment : AbstractDialogFragment(), RefillsCheckoutOrderDialogContract.View {
  
  @Inject
  lateinit var presenter: RefillsCheckoutOrderDialogContract.Presenter
  private lateinit var accessibilityManager: AccessibilityManager
  private var isAccessibilityEnabled = false
  /**
   * Resolved when the fragment is constructed, not in a lifecycle callback, so taltelinContext must
   * already be usable at that point.
   */
  private val pharmacyUserRepo: PharmacyUserRepo = PharmacyUserUtil.getPharmacyUserRepo(taltelinContext)
  
  override fun getAnalyticsFeatureName() = "Pharmacy"
  override fun getAnalyticsPageName() = "app:pharmacy"
  
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Throws if the fragment is not attached to an activity when created.
    accessibilityManager = activity!!.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
  }
  
  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
    inflater.inflate(R.layout.pharmacy_fragment_order_complete_dialog, container, false)
  
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    presenter.attachView(this)
    // Read once per view creation; a change to spoken feedback while the dialog stays open is not
    // picked up until the view is recreated.
    isAccessibilityEnabled = AccessibilityUtil.isSpokenFeedbackAccessibilityModeEnabled(activity)
  }
  
  override fun onResume() {
    super.onResume()
    // Runs on every resume, so the success or error layout is rebuilt after returning from the
    // contacts screen, including the notification status request made in setupSuccessView.
    setupSuccessOrErrorState()
  }
  
  override fun onDestroyView() {
    super.onDestroyView()
    // Detached here, so presenter callbacks into this view are only valid between onViewCreated
    // and onDestroyView.
    presenter.detachView()
  }
  
  /**
   * Chooses the layout from presenter.success alone; the presenter must hold its result before the
   * first resume.
   */
  private fun setupSuccessOrErrorState() {
    if (presenter.success) {
      handleSuccessState()
    } else {
      handleErrorState()
    }
  }
  
  private fun handleSuccessState() {
    requireView().findViewById<Group>(R.id.pharmacy_order_comp_container).visibility = View.VISIBLE
    // The success group is shown here and hidden in handleErrorState, so either branch leaves it
    // in a known state when onResume runs again.
    requireView().findViewById<Group>(R.id.pharmacy_order_comp_success_container).visibility = View.VISIBLE
    setupSuccessView()
    val fulfillmentTitle = requireView().findViewById<TextView>(R.id.pharmacy_order_comp_fulfillment_title)
    // The title is read after setupSuccessView sets it, so the announcement carries the
    // completed-order text.
    readAccessibilityEvent(fulfillmentTitle.text.toString())
  }
  
  private fun handleErrorState() {
    requireView().findViewById<Group>(R.id.pharmacy_order_comp_success_container).visibility = View.GONE
    requireView().findViewById<Group>(R.id.pharmacy_order_comp_container).visibility = View.VISIBLE
    setupErrorView()
    val fulfillmentTitle = requireView().findViewById<TextView>(R.id.pharmacy_order_comp_fulfillment_title)
    // Announced after setupErrorView, so the error title is what spoken feedback reads out.
    readAccessibilityEvent(fulfillmentTitle.text.toString())
  }
  
  private fun setupSuccessView() {
    requireView().findViewById<ImageView>(R.id.pharmacy_order_comp_fulfillment_logo)
      .setImageResource(R.drawable.kds_icons_accent_pharmacy_success)
    val fulfillmentTitle = requireView().findViewById<TextView>(R.id.pharmacy_order_comp_fulfillment_title)
    fulfillmentTitle.text = getString(R.string.pharmacy_refills_order_complete)
    val paymentLabel = requireView().findViewById<TextView>(R.id.pharmacy_order_comp_payment_label)
    paymentLabel.text = getString(R.string.pharmacy_rx_cart_estimated_amount)
    showRefillsTotalEstimatedPay()
    // The presenter decides which notification message applies and calls back into one of the View
    // methods below.
    presenter.toggleNotificationAction(pharmacyUserRepo)
    val backToHomeButton = requireView().findViewById<TextView>(R.id.pharmacy_order_comp_back_to_home_button)
    backToHomeButton.text = getString(R.string.pharmacy_add_prescription_back_to_my_prescriptions)
    requireView().findViewById<TextView>(R.id.pharmacy_order_comp_back_to_home_button).setOnClickListener { handleBackToRefillsButtonClick() }
  }
  
  private fun setupErrorView() {
    requireView().findViewById<ImageView>(R.id.pharmacy_order_comp_fulfillment_logo)
      .setImageResource(R.drawable.kds_icons_warning)
    val fulfillmentTitle = requireView().findViewById<TextView>(R.id.pharmacy_order_comp_fulfillment_title)
    fulfillmentTitle.text = getString(R.string.pharmacy_checkout_generic_error_title)
    val notifyBody = requireView().findViewById<TextView>(R.id.pharmacy_order_comp_notify_body)
    notifyBody.visibility = View.VISIBLE
    val notifyBodyText = requireView().findViewById<TextView>(R.id.pharmacy_order_comp_notify_body)
    notifyBodyText.text = getString(R.string.pharmacy_checkout_generic_error)
    val backToHomeButton = requireView().findViewById<TextView>(R.id.pharmacy_order_comp_back_to_home_button)
    backToHomeButton.text = getString(R.string.pharmacy_common_ok_text)
    // Closes the dialog only; unlike the success button, it opens no other screen.
    requireView().findViewById<TextView>(R.id.pharmacy_order_comp_back_to_home_button).setOnClickListener { dialog!!.dismiss() }
  }
  
  override fun showRefillsTotalEstimatedPay() {
    val refillsTotalEstimatedPay = presenter.refillsTotalEstimatedPay
    requireView().findViewById<TextView>(R.id.pharmacy_order_comp_order_payment_amount)
      .text = refillsTotalEstimatedPay
    // The content description replaces the amount for screen readers, so the spoken label does not
    // include the amount text.
    requireView().findViewById<TextView>(R.id.pharmacy_order_comp_order_payment_amount)
      .contentDescription = getString(R.string.accessibility_order_total)
  }
  
  override fun showNotificationMessage() {
    val notifyLabel = requireView().findViewById<TextView>(R.id.pharmacy_order_comp_notify_label)
    notifyLabel.visibility = View.GONE
    val notifyLabelText = requireView().findViewById<TextView>(R.id.pharmacy_order_comp_notify_label)
    // The label is hidden and cleared because the body text below already states the enrollment
    // state.
    notifyLabelText.text = ""
    val notificationMessage = presenter.getNotificationMessage(pharmacyUserRepo, activity)
    val notifyBody = requireView().findViewById<TextView>(R.id.pharmacy_order_comp_notify_body)
    notifyBody.text = notificationMessage
    val enrollInNotifsButton = requireView().findViewById<TextView>(R.id.pharmacy_order_enroll_in_notifs_button)
    enrollInNotifsButton.text = getString(R.string.pharmacy_refills_manage_notifications)
    requireView().findViewById<TextView>(R.id.pharmacy_order_enroll_in_notifs_button)
      .setOnClickListener { handleNotificationsButtonClick(getString(R.string.pharmacy_refills_manage_notifications)) }
  }
  
  override fun showEnrollInNotificationMessage() {
    val notifyLabel = requireView().findViewById<TextView>(R.id.pharmacy_order_comp_notify_label)
    notifyLabel.visibility = View.VISIBLE
    val notifyLabelText = requireView().findViewById<TextView>(R.id.pharmacy_order_comp_notify_label)
    notifyLabelText.text = getString(R.string.pharmacy_refills_receive_notifications)
    val notifyBody = requireView().findViewById<TextView>(R.id.pharmacy_order_comp_notify_body)
    notifyBody.text = getString(R.string.pharmacy_refills_enroll_in_notifications_below)
    val enrollInNotifsButton = requireView().findViewById<TextView>(R.id.pharmacy_order_enroll_in_notifs_button)
    enrollInNotifsButton.text = getString(R.string.pharmacy_refills_enroll_in_notifications)
    requireView().findViewById<TextView>(R.id.pharmacy_order_enroll_in_notifs_button)
      .setOnClickListener {
        handleNotificationsButtonClick(getString(R.string.pharmacy_refills_enroll_in_notifications))
      }
  }
  
  override fun showErrorOnNotificationReturn() {
    val notifyLabel = requireView().findViewById<TextView>(R.id.pharmacy_order_comp_notify_label)
    notifyLabel.visibility = View.VISIBLE
    val notifyLabelText = requireView().findViewById<TextView>(R.id.pharmacy_order_comp_notify_label)
    notifyLabelText.text = getString(R.string.pharmacy_checkout_generic_error_title)
    val notifyBody = requireView().findViewById<TextView>(R.id.pharmacy_order_comp_notify_body)
    notifyBody.text = getString(R.string.pharmacy_checkout_generic_error)
    val enrollInNotifsButton = requireView().findViewById<TextView>(R.id.pharmacy_order_enroll_in_notifs_button)
    enrollInNotifsButton.text = getString(R.string.pharmacy_refills_verify_notifications)
    requireView().findViewById<TextView>(R.id.pharmacy_order_enroll_in_notifs_button)
      .setOnClickListener {
        handleNotificationsButtonClick(getString(R.string.pharmacy_refills_verify_notifications))
      }
  }
  
  private fun handleBackToRefillsButtonClick() {
    val intent = PharmacyHomeActivity.buildPharmacyHomeActivity(activity)
    // CLEAR_TOP with SINGLE_TOP reuses a running pharmacy home instance and drops the screens
    // above it instead of stacking a new copy.
    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
    startActivity(intent)
  }
  
  private fun handleNotificationsButtonClick(usage: String) {
    presenter.sendCheckoutNotificationStartAnalyticsEvent(usage)
    startActivity(PatientProfileContactsActivity.buildIntent(activity))
  }
  
  /**
   * Announcements are sent only when spoken feedback was on at view creation; otherwise the call
   * does nothing.
   */
  private fun readAccessibilityEvent(adaString: String) {
    if (isAccessibilityEnabled) {
      val event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_ANNOUNCEMENT)
      event.text.add(adaString)
      event.isEnabled = true
      event.className = RefillsCheckoutDialogFragment::class.java.name
      // Throws if the fragment has already been detached from its activity.
      event.packageName = activity!!.packageName
      // The source is set only when a view exists; the event is sent either way.
      if (view != null) {
        AccessibilityEventCompat.asRecord(event).setSource(view)
      }
      accessibilityManager.sendAccessibilityEvent(event)
    }
  }
  
  companion object {
    const val TAG = "RefillsCheckoutDialogFragment"
    
    /**
     * Builds the order complete dialog.
     */
    @JvmStatic
    fun buildOrderCompleteDialog(): RefillsCheckoutDialogFragment {
      val fragment = RefillsCheckoutDialogFragment()
      // An empty bundle gives the fragment non-null arguments even though no values are passed in.
      fragment.arguments = Bundle()
      return fragment
    }
  }
}
