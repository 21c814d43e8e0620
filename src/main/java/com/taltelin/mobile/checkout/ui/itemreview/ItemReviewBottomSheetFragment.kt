package com.taltelin.mobile.checkout.ui.itemreview

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.taltelin.mobile.R
import com.taltelin.mobile.cart.utils.CartUtils
import com.taltelin.mobile.checkout.config.CheckoutComponentProvider
import com.taltelin.mobile.checkout.R as CheckoutR
import com.taltelin.mobile.fragments.common.AbstractBottomSheetDialogFragment

import javax.inject.Inject
import javax.inject.Named

/**
 * An item review for a clicklist.
 *
 */
class ItemReviewBottomSheetFragment : AbstractBottomSheetDialogFragment() {

    private var adapter: ItemReviewAdapter? = null

    @Inject
    @field:Named(ItemReviewViewModel.ITEM_REVIEW_VIEW_MODEL)
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel: ItemReviewViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so the factory is set before any restored state or
        // view model lookup needs it.
        CheckoutComponentProvider.INSTANCE.component.inject(this)
        super.onCreate(savedInstanceState)
        // The adapter is only created when a Taltelin context is available; otherwise it stays null
        // and the list shows nothing.
        getTaltelinContext()?.let { taltelinContext ->
            adapter = ItemReviewAdapter(taltelinContext)
        }
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(ItemReviewViewModel::class.java)
        // Observers use the fragment as lifecycle owner, so they are registered once per fragment
        // instance, not per view.
        setupObservers()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflating through a themed clone applies the bottom dialog theme to this layout only.
        val contextWrapper = ContextThemeWrapper(activity, R.style.Theme_Buckyball_BottomDialogTheme)
        val localInflater = inflater.cloneInContext(contextWrapper)
        return localInflater
                .inflate(R.layout.item_review_fragment, container, false)
    }

    private fun setupObservers() {
        viewModel.stateLiveData.observe(this, Observer { state ->
            handleState(state)
        })

        // An empty or null product list is treated as an error, which hides the list.
        viewModel.products.observe(this, Observer { products ->
            if (!products.isNullOrEmpty()) {
                adapter?.setItems(ArrayList(products))
                // The toolbar title shows the total cart quantity, which can differ from the
                // number of rows.
                val cartSize = CartUtils.getCartQuantity(products)
                // This runs on a posted value, so it assumes the view already exists; requireView
                // throws if it does not.
                val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar)
                toolbar.title = getString(R.string.checkout_item_review_dynamic_title).format(cartSize)
            } else {
                handleState(ItemReviewViewModel.STATE.ERROR)
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            dismiss()
        }
        val toolbar: Toolbar = requireView().findViewById(R.id.toolbar)
        // A static title is shown until products arrive and the dynamic title replaces it.
        toolbar.title = getString(R.string.checkout_item_review_title)
        toolbar.contentDescription = getString(R.string.checkout_item_review_dynamic_title_accessibility)
        val recyclerView: RecyclerView = requireView().findViewById(R.id.item_review_recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The bottom sheet view only exists once the dialog is shown, so the behavior is looked up
        // in the show listener.
        dialog.setOnShowListener { dialogInterface ->
            val localDialog = dialogInterface as BottomSheetDialog
            val bottomSheet = localDialog.findViewById<FrameLayout>(CheckoutR.id.design_bottom_sheet)
            // Throws if the dialog layout has no design_bottom_sheet view.
            val behavior = BottomSheetBehavior.from(bottomSheet!!)
            behavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                        // The close icon is shown only while fully expanded and cleared when
                        // collapsed.
                        requireView().findViewById<Toolbar>(R.id.toolbar).navigationIcon =
                                context?.getDrawable(R.drawable.ic_baseline_close_24px)
                    }
                    if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                        requireView().findViewById<Toolbar>(R.id.toolbar).navigationIcon =
                                null
                    }
                    // Swiping the sheet away dismisses the fragment so it does not stay attached
                    // while hidden.
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                        dismiss()
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    // Nothing to do here
                }
            })
        }
        return dialog
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so the cart is fetched again each time the sheet returns to the
        // foreground.
        viewModel.start()
    }

    /**
     * Only loading and loaded toggle the progress container; error and close hide the list and
     * leave the progress container as it was.
     */
    private fun handleState(state: ItemReviewViewModel.STATE?) {
        when (state) {
            ItemReviewViewModel.STATE.LOADING -> {
                requireView().findViewById<LinearLayout>(R.id.progress_bar_container).apply {
                    visibility = View.VISIBLE
                }
                requireView().findViewById<RecyclerView>(R.id.item_review_recycler_view).apply {
                    visibility = View.GONE
                }

            }
            ItemReviewViewModel.STATE.ITEMS_RETRIEVED -> {
                requireView().findViewById<RecyclerView>(R.id.item_review_recycler_view).apply {
                    visibility = View.VISIBLE
                }
                requireView().findViewById<LinearLayout>(R.id.progress_bar_container).apply {
                    visibility = View.GONE
                }

            }
            else -> {
                requireView().findViewById<RecyclerView>(R.id.item_review_recycler_view).apply {
                    visibility = View.GONE
                }
            }
        }
    }

    override fun getAnalyticsFeatureName(): String? = null

    override fun getAnalyticsPageName(): String? = "app:checkout:clicklist:review"

    companion object {
        @JvmStatic
        fun newInstance() = ItemReviewBottomSheetFragment()

        /**
         * Tag used when adding or finding this fragment in a fragment manager.
         */
        const val FRAGMENT_TAG = "ITEM_REVIEW_FRAGMENT_TAG"
    }
}
