package com.taltelin.mobile.checkout.tipamount

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.taltelin.mobile.checkout.create_order.CreateDraftOrderResponse
import com.taltelin.mobile.checkout.domain.TipAmountItem

/**
 * Holds the tip choices, the selected tip and the maximum tip; each backing LiveData is created
 * lazily, so getters never return null.
 */
class TipAmountViewModel() : ViewModel() {

    private var _tipAmountList: MutableLiveData<ArrayList<TipAmountItem>>? = null

    private var _selectedTipAmount: MutableLiveData<TipAmountItem>? = null

    private var _maxTipAmount: MutableLiveData<Float>? = null

    constructor(gratuity: CreateDraftOrderResponse.Gratuity?) : this() {
        gratuity?.let {
            if (_maxTipAmount == null)
                _maxTipAmount = MutableLiveData()

            if (_maxTipAmount != null)
                _maxTipAmount?.value = it.gratuitySuggestion.maximumGratuityAmount

            _tipAmountList = MutableLiveData()

            // The list always opens with a zero-amount entry whose last flag is true and closes
            // with one whose fourth flag is true, around the suggestions.
            val list = ArrayList<TipAmountItem>().also {
                it.add(TipAmountItem(
                    0F,
                    0,
                    false,
                    false,
                    true))
            }

            // Suggestions with an amount of zero or less are dropped; the first one marked
            // selected becomes the initial selection, and later selected ones are ignored.
            it.gratuitySuggestion.suggestions.forEach { suggestion ->
                if (suggestion.amount > 0) {
                    list.add(suggestion)
                    if (_selectedTipAmount == null && suggestion.selected) {
                        _selectedTipAmount = MutableLiveData()
                        if (_selectedTipAmount != null)
                            _selectedTipAmount?.value = suggestion
                    }
                }
            }

            list.add(
                TipAmountItem(
                    0F,
                    0,
                    false,
                    true,
                    false))

            // With no selected suggestion, the default is the item just before the middle: with 2
            // suggestions the list has 4 entries, so idx is 1, the first suggestion. An empty
            // suggestion list gives size 2 and idx 0.
            if (_selectedTipAmount == null) {
                val idx = (list.size / 2) - 1
                _selectedTipAmount = MutableLiveData()
                _selectedTipAmount?.value = list[if (idx < 0) 0 else idx]
            }

            if (_tipAmountList != null)
                _tipAmountList?.value = list
        }
    }

    fun getTipAmounts(): LiveData<ArrayList<TipAmountItem>>{
        if (_tipAmountList == null)
            _tipAmountList = MutableLiveData()

        return _tipAmountList!!
    }

    fun updateList(list: ArrayList<TipAmountItem>) {
        if (_tipAmountList == null)
            _tipAmountList = MutableLiveData()

        if (_tipAmountList != null)
            _tipAmountList?.value = list
    }

    fun selectTipAmount(tip: TipAmountItem) {
	// postValue delivers on the main thread later, so a read of value right after this call can
	// still see the previous tip.
	if (_selectedTipAmount == null)
            _selectedTipAmount = MutableLiveData()

        _selectedTipAmount?.postValue(tip)
    }

    fun getSelectedTipAmount(): LiveData<TipAmountItem> {

        if (_selectedTipAmount == null) {
            if (_tipAmountList == null)
                _tipAmountList = MutableLiveData()

            if (_selectedTipAmount == null)
                _selectedTipAmount = MutableLiveData()
        }

        return _selectedTipAmount!!
    }

    fun getMaxTipAmount(): LiveData<Float> {
        if (_maxTipAmount == null)
            _maxTipAmount = MutableLiveData()

        return _maxTipAmount!!
    }

    fun start() {
        // When both selection and list already hold values, the current selection is re-posted so
        // observers get it again; otherwise the fixed default list is built.
        if ( _selectedTipAmount != null
            && _selectedTipAmount!!.value != null
            && _tipAmountList != null
            && _tipAmountList!!.value != null) {

            if (_selectedTipAmount != null)
                _selectedTipAmount?.postValue(_selectedTipAmount?.value)

        } else {
            loadTipAmounts()
        }
    }

    /**
     * Reuses the list LiveData when it exists, so observers attached through getTipAmounts
     * before this call receive the loaded list.
     */
    private fun loadTipAmounts() {
        if (_tipAmountList == null)
            _tipAmountList = MutableLiveData()

        val list = ArrayList<TipAmountItem>().also {
            it.add(TipAmountItem(
                0F,
                0,
                false,
                false,
                true))
        }

        list.add(TipAmountItem(2.15F, 5, false, false, false))
        list.add(TipAmountItem(4.3F, 10, false, false, false))

        val sixDollarTip = TipAmountItem(6.45F, 15, true, false,false)
        list.add(sixDollarTip)
        // The 15% entry becomes the selection only if none holds a value yet, keeping an earlier
        // choice.
        if (_selectedTipAmount == null || _selectedTipAmount!!.value == null) {
            if (_selectedTipAmount == null)
                _selectedTipAmount = MutableLiveData()
            if (_selectedTipAmount != null)
                _selectedTipAmount?.value = sixDollarTip
        }

        list.add(TipAmountItem(8.6F, 20, false, false, false))

        list.add(
            TipAmountItem(
                0F,
                0,
                false,
                true,
                false))

        if (_tipAmountList != null)
            _tipAmountList?.value = list

        // The 40 maximum is set only if getMaxTipAmount or the constructor already created the
        // LiveData.
        if (_maxTipAmount != null)
            _maxTipAmount?.value = 40F
    }
}
