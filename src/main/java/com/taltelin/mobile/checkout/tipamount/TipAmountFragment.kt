package com.taltelin.mobile.checkout.tipamount

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver

import androidx.appcompat.view.ContextThemeWrapper
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.taltelin.mobile.R
import com.taltelin.mobile.checkout.domain.TipAmountItem

class TipAmountFragment : BottomSheetDialogFragment() {

    private var vmTipAmount: TipAmountViewModel? = null
    private val listAdapter = TipAmountAdapter()

    /**
     * Any final choice is pushed to the view model and the sheet is closed.
     */
    private val adapterListener = object : TipAmountAdapter.ActionListener {
        override fun onItemSelected(tipAmount: TipAmountItem) {
            vmTipAmount?.selectTipAmount(tipAmount)
            dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (activity)?.let { context ->
            vmTipAmount = ViewModelProviders.of(context).get(TipAmountViewModel::class.java)
        }

        setStyle(STYLE_NORMAL, R.style.Theme_Buckyball_BottomDialogTheme)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The bottom sheet theme is applied to the inflater too so the layout picks up its
        // styling.
        val contextThemeWrapper: Context? = ContextThemeWrapper(activity,
                R.style.Theme_Buckyball_BottomDialogTheme)
        val localInflater = inflater.cloneInContext(contextThemeWrapper)
        return localInflater.inflate(R.layout.tip_amount_bottom_sheet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<RecyclerView>(R.id.tip_list_recycler_view)?.apply {
            layoutManager = LinearLayoutManager(view.context)
        }

        listAdapter.itemListener = adapterListener
        listAdapter.setHasStableIds(true)

        requireView().findViewById<RecyclerView>(R.id.tip_list_recycler_view)?.apply {
            adapter = listAdapter
        }

        // Selection is set before the list so onBindViewHolder does not adopt a different flagged
        // item.
        listAdapter.selectedItem = vmTipAmount?.getSelectedTipAmount()?.let { selectedTipAmount -> selectedTipAmount.value }
        // The cast fails if the view model or its tip list value is null.
        listAdapter.setItemList(vmTipAmount?.getTipAmounts()?.let { tips -> tips.value } as ArrayList<TipAmountItem> )
        vmTipAmount.let {
            it?.getMaxTipAmount()?.let {
                item -> item.value?.let { listAdapter.maxTipAmount = it }  }
        }

        // Once laid out, expand the sheet to the height of its content
        view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {

                val parent = view.parent as View
                val sheetBehavior: BottomSheetBehavior<View> = BottomSheetBehavior.from(parent)
                // Peek height is set to the full content height so the sheet opens without a
                // partly hidden list.
                sheetBehavior?.peekHeight = view.height
                sheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED

                // Removed after the first pass so later layouts do not reset the sheet state.
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }

    companion object {
        @JvmStatic
        fun newInstance(): TipAmountFragment {
            return TipAmountFragment()
        }

        const val FRAGMENT_TAG: String = "TIP_AMOUNT_FRAGMENT_TAG"
    }
}
