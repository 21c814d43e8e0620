package com.taltelin.mobile.checkout.ui.schedule.shippingoptions

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.fragments.common.AbstractFragment
import com.taltelin.mobile.R
import com.taltelin.mobile.checkout.config.CheckoutComponentProvider
import com.taltelin.mobile.checkout.domain.ShippingOptionWrapper
import com.taltelin.mobile.checkout.ui.schedule.shippingoptions.adapters.ShippingOptionAdapter
import com.taltelin.mobile.components.recyclerview.PaddedDividerItemDecoration
import javax.inject.Inject
import javax.inject.Named
import kotlinx.android.synthetic.main.fragment_scheduling_shipping_options.view.*

class ShippingOptionsFragment :

  AbstractFragment(),
  ShippingOptionAdapter.ShippingOptionAdapterHost {

  companion object {

    const val TAG = "ShippingOptionsFragment"

    @JvmStatic
    fun build(): ShippingOptionsFragment =
      ShippingOptionsFragment().apply {
        // An empty Bundle keeps arguments non-null.
        arguments = Bundle()
      }
  }

  @Inject
  @Named("SHIPPING_OPTIONS_VIEW_MODEL")
  internal lateinit var viewModelFactory: ViewModelProvider.Factory

  // Lazy so the factory is read only after injection in onCreate.
  private val viewModel by lazy {
    ViewModelProviders.of(this, viewModelFactory)[ShippingOptionsViewModel::class.java]
  }

  private val adapter by lazy { ShippingOptionAdapter(this) }

  override fun getLayoutId(): Int = R.layout.fragment_scheduling_shipping_options

  override fun onCreate(savedInstanceState: Bundle?) {
    // Injection must run before super.onCreate and before setupObservers, since the lazy viewModel
    // reads viewModelFactory and would throw if the lateinit field were still unset.
    CheckoutComponentProvider.INSTANCE.component.inject(this)

    super.onCreate(savedInstanceState)
    setupObservers()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Runs on every view creation, so returning from the back stack calls initViewModel again on
    // the same retained ViewModel.
    viewModel.initViewModel()
    setupViews()
  }

  private fun setupViews() {
    requireView().shipping_options_recycler_view.layoutManager =
      LinearLayoutManager(context, RecyclerView.VERTICAL, false)
    requireView().shipping_options_recycler_view.adapter = adapter
    // The decoration takes the adapter, so the adapter must be created before the decoration is
    // added.
    requireView().shipping_options_recycler_view.addItemDecoration(
      PaddedDividerItemDecoration(context, adapter)
    )
  }

  // Each handler shows exactly one of the progress, success, error and zero-state views and hides
  // the other three.
  private fun handleState(state: ShippingOptionsViewModel.STATE) {
    when (state) {
      ShippingOptionsViewModel.STATE.LOADING -> handleLoadingState()
      ShippingOptionsViewModel.STATE.SUCCESS -> handleSuccessState()
      ShippingOptionsViewModel.STATE.ERROR -> handleErrorState()
      // ZERO_STATE and NOT_ELIGIBLE share one view and differ only in the message text.
      ShippingOptionsViewModel.STATE.ZERO_STATE -> handleZeroState(false)
      ShippingOptionsViewModel.STATE.NOT_ELIGIBLE -> handleZeroState(true)
    }
  }

  private fun handleLoadingState() {
    requireView().time_slots_slots_progress.visibility = View.VISIBLE
    requireView().shipping_options_success_container.visibility = View.GONE
    requireView().shipping_options_error_view.visibility = View.GONE
    requireView().shipping_options_zero_state.visibility = View.GONE
  }

  private fun handleSuccessState() {
    requireView().time_slots_slots_progress.visibility = View.GONE
    requireView().shipping_options_success_container.visibility = View.VISIBLE
    requireView().shipping_options_error_view.visibility = View.GONE
    requireView().shipping_options_zero_state.visibility = View.GONE
  }

  private fun handleErrorState() {
    requireView().time_slots_slots_progress.visibility = View.GONE
    requireView().shipping_options_success_container.visibility = View.GONE
    requireView().shipping_options_error_view.visibility = View.VISIBLE
    requireView().shipping_options_zero_state.visibility = View.GONE
    // The retry listener is set again each time the error state is shown; the latest one replaces
    // the previous.
    requireView().shipping_options_error_view.setOnClickListener { viewModel.retry() }
  }

  private fun handleZeroState(notEligible: Boolean) {
    requireView().time_slots_slots_progress.visibility = View.GONE
    requireView().shipping_options_success_container.visibility = View.GONE
    requireView().shipping_options_error_view.visibility = View.GONE
    requireView().shipping_options_zero_state.visibility = View.VISIBLE
    if (notEligible) {
      requireView().shipping_options_no_options_text.text =
        getString(R.string.shipping_options_no_address_entered_error)
    } else {
      requireView().shipping_options_no_options_text.text =
        getString(R.string.shipping_options_no_shipping_methods_error)
    }
  }

  // adaString is not used here; only the selection is passed to the ViewModel.
  override fun onShippingOptionSelected(shippingOption: ShippingOptionWrapper, adaString: String) {
    viewModel.shippingOptionSelected(shippingOption)
  }

  private fun setupObservers() {
    // Observers use the fragment as lifecycle owner, not the view, so they are registered once in
    // onCreate; state callbacks call requireView() and must only fire while a view exists.
    viewModel.stateLiveData.observe(this, Observer { handleState(it) })
    viewModel.shippingOptionsLiveData.observe(this, Observer { adapter.setShippingOptions(it) })
  }
}
