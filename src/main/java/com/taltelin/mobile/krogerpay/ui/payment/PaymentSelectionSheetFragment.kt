package com.taltelin.mobile.krogerpay.ui.payment

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewTreeObserver
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.taltelin.fragments.common.AbstractFragment
import com.taltelin.mobile.R
import com.taltelin.mobile.components.extensions.visibleIf
import com.taltelin.mobile.krogerpay.data.Payment
import com.taltelin.mobile.krogerpay.viewmodel.PaymentSelectionViewState
import com.taltelin.mobile.krogerpay.viewmodel.PaymentsViewModel
import javax.inject.Inject

class PaymentSelectionSheetFragment : AbstractFragment(), PaymentsAdapter.Listener {
    private val paymentsViewModel: PaymentsViewModel by lazy {
        ViewModelProviders.of(requireActivity(), viewModelFactory)
            .get(PaymentsViewModel::class.java)
    }

    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    private val cardsAdapter = PaymentsAdapter(this)
    private var lastBottomSheetState = 0
    private var isPeekHeightChanged = false

    private lateinit var bottomSheetBehavior: BottomSheetBehavior<View>
    private lateinit var scrim: View
    private var peekHeightLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    override fun getLayoutId() = R.layout.payment_selection_sheet

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // The scrim is added to the container next to the sheet rather than inside it, so it can
        // cover the whole screen. onDestroyView must remove it, or a recreated view would stack a
        // second scrim.
        scrim = View(container?.context)
        scrim.run {
            id = R.id.payment_scrim
            layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT)
            // Starts transparent and gone; it only shows once the sheet is expanded from
            // collapsed.
            setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.backgroundScrim))
            alpha = 0f
            visibility = GONE
        }
        container?.addView(scrim)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bottomSheetBehavior = (view.layoutParams as CoordinatorLayout.LayoutParams).behavior as BottomSheetBehavior<View>
        // The sheet starts hidden. The first STATE_HIDDEN callback then sets the handle-height
        // peek and collapses it.
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        bottomSheetBehavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // Negative offsets mean the sheet is moving between collapsed and hidden. The
                // scrim stays fully transparent there and only fades in while moving toward
                // expanded.
                if (slideOffset >= 0) {
                    scrim.alpha = slideOffset
                } else {
                    scrim.alpha = 0f
                }
            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                lastBottomSheetState = newState

                // when the bottom sheet gets hidden and we haven't yet set the peek height,
                // we set it to the handle height and collapse the sheet so the handle stays visible
                if (lastBottomSheetState == BottomSheetBehavior.STATE_HIDDEN && !isPeekHeightChanged) {
                    // Peek height becomes the handle image height plus an 8-size spacing
                    // dimension. A 48px handle with a 16px dimension gives a peek of 64px.
                    val bottomSheetHandleHeight = requireView()
                            .findViewById<ImageView>(R.id.payment_sheet_handle_image)
                            .height + resources.getDimension(R.dimen.kds_size_8).toInt()

                    bottomSheetBehavior.peekHeight = bottomSheetHandleHeight
                    bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                    // Turning hiding off here means the sheet can't be swiped away again once it
                    // has been reduced to the handle.
                    bottomSheetBehavior.isHideable = false

                    // Set once and never cleared, so the global-layout listener stops changing the
                    // peek height. Later hides also won't repeat this step.
                    isPeekHeightChanged = true
                }
            }
        })
        scrim.setOnClickListener {
            // A tap outside the sheet only collapses it; the payment selection is left unchanged.
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
            scrim.visibility = GONE
        }

        requireView()
            .findViewById<RecyclerView>(R.id.recycler_view)
            .adapter = cardsAdapter

        requireView()
            .findViewById<RecyclerView>(R.id.recycler_view)
            .layoutManager = LinearLayoutManager(view.context)

        // Hideable only on low-density (120 dpi or less) or small-layout screens. Everywhere else
        // the sheet can't be hidden, so handle/select toggles fall back to collapsed.
        bottomSheetBehavior.isHideable = resources.displayMetrics.densityDpi <= 120 ||
                (resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL

        requireView()
            .findViewById<RecyclerView>(R.id.recycler_view)
            .viewTreeObserver
            .addOnGlobalLayoutListener(
                object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        // Fires on every layout pass until the handle-height peek takes over.
                        // Before that, the peek follows the second row's bottom each time the rows
                        // lay out.
                        if (!isPeekHeightChanged) {
                            // peek down to the bottom of the second list row
                            val bottom = requireView()
                                .findViewById<RecyclerView>(R.id.recycler_view)
                                ?.getChildAt(1)
                                ?.bottom
                            // With fewer than two laid-out rows, getChildAt(1) is null and the
                            // peek height stays as it was.
                            bottom?.let {
                                bottomSheetBehavior.peekHeight = it
                            }
                        }
                    }
                }.also { peekHeightLayoutListener = it })
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Observed from onActivityCreated because the view model is scoped to the activity.
        // Loading keeps the sheet invisible but still laid out, so row heights can be measured.
        paymentsViewModel.paymentSelectionViewState.observe(this, Observer<PaymentSelectionViewState> {
            viewState ->
            if (viewState != null) {
                when (viewState) {
                    PaymentSelectionViewState.Loading -> {
                        requireView().findViewById<ConstraintLayout>(R.id.sheet).visibility = View.INVISIBLE
                    }
                    is PaymentSelectionViewState.Content -> {
                        requireView().findViewById<ConstraintLayout>(R.id.sheet).visibility = View.VISIBLE
                        cardsAdapter.items = viewState.payments
                        val bottomSheetHandleImage: ImageView? = requireView().findViewById(R.id.payment_sheet_handle_image)
                        // With no payments the handle is hidden, since there is nothing to expand
                        // to.
                        bottomSheetHandleImage?.visibleIf(viewState.payments.isNotEmpty())
                        cardsAdapter.notifyDataSetChanged()
                    }
                }
            }
        })
    }

    override fun onDestroyView() {
        peekHeightLayoutListener?.let {
            requireView()
                .findViewById<RecyclerView>(R.id.recycler_view)
                .viewTreeObserver
                .removeOnGlobalLayoutListener(it)
        }
        peekHeightLayoutListener = null
        super.onDestroyView()

        // Assumes the scrim was attached in onCreateView. A null container would leave it without
        // a parent, and this cast would throw.
        val parent = scrim.parent as ViewGroup
        parent.removeView(scrim)
    }

    override fun onSelectPayment(payment: Payment) {
        // A tap on a row in the collapsed sheet only expands it. Selection happens on a tap while
        // the sheet is expanded.
        if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_COLLAPSED) {
            scrim.visibility = VISIBLE
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        } else {
            bottomSheetBehavior.state =
                    if (isPeekHeightChanged || !bottomSheetBehavior.isHideable) {
                        // If we are in a situation that we can't hide the bottom sheet, we should collapse it to get just the peek height displayed.
                        BottomSheetBehavior.STATE_COLLAPSED
                    } else {
                        BottomSheetBehavior.STATE_HIDDEN
                    }
            scrim.visibility = GONE
            // The chosen payment is reported after the sheet starts closing, and the list returns
            // to the top so the first rows fill the peek area.
            paymentsViewModel.onSelectPayment(payment)
            requireView()
                .findViewById<RecyclerView>(R.id.recycler_view)
                .scrollToPosition(0)
        }
    }

    override fun onHandlePressed() {
        // Other states, such as dragging or settling, are ignored so a tap mid-animation doesn't
        // fight the running transition.
        if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_COLLAPSED) {
            scrim.visibility = VISIBLE
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        } else if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
            scrim.visibility = GONE
            bottomSheetBehavior.state =
                    if (isPeekHeightChanged || !bottomSheetBehavior.isHideable) {
                        // If we are in a situation that we can't hide the bottom sheet, we should collapse it to get just the peek height displayed.
                        BottomSheetBehavior.STATE_COLLAPSED
                    } else {
                        BottomSheetBehavior.STATE_HIDDEN
                    }
        }
    }

    override fun onAddPayment() {
        paymentsViewModel.addCard()
    }

    override fun onEditPayment(payment: Payment) {
        paymentsViewModel.editCard(payment)
    }

    companion object {
        fun build(): PaymentSelectionSheetFragment {
            return PaymentSelectionSheetFragment()
        }
    }
}
