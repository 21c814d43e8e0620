package com.taltelin.mobile.checkout.tipamount

import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.textfield.TextInputLayout
import com.taltelin.mobile.R
import com.taltelin.mobile.checkout.domain.TipAmountItem
import com.taltelin.mobile.components.recyclerview.PaddedDividerItemDecoration
import com.taltelin.mobile.util.app.GUIUtil

import java.math.BigDecimal
import java.text.NumberFormat
import java.util.Locale

/**
 * Single-choice list of tip options where one item may be a custom amount typed by the user.
 */
class TipAmountAdapter() : RecyclerView.Adapter<RecyclerView.ViewHolder>(){

    val itemList = arrayListOf<TipAmountItem>()
    var selectedItem: TipAmountItem? = null
    var itemListener: ActionListener? = null
    /**
     * Upper limit for a custom tip; callers may replace it, and it also appears in the error
     * message.
     */
    var maxTipAmount: Float = 40f

    fun setItemList(items: ArrayList<TipAmountItem>) {
        itemList.clear()
        itemList.addAll(items)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        val inflater = LayoutInflater.from(context)
        val tipAmountHolder = TipAmountItemHolder(inflater.inflate(R.layout.tip_amount_list_item, parent, false))

        // Handle a click on the view holder
        tipAmountHolder.itemView.setOnClickListener{ v ->
            val newlySelectedItem = getItemAt(tipAmountHolder.adapterPosition)
            // Reselecting the same item skips the state change but still falls through to the
            // listener below.
            if (newlySelectedItem == selectedItem) {
                // no need to process - user clicked on the same item (that was already selected)
            }
            else {
                selectedItem?.let { currSelectedItem ->
                    // if the currently selected item is editable, clear the amount and set percent to 0
                    if (currSelectedItem.editable) {
                        currSelectedItem.amount = 0f
                        currSelectedItem.percent = 0
                    }
                    currSelectedItem.selected = false
                }

                newlySelectedItem.selected = true
                selectedItem = newlySelectedItem
                notifyDataSetChanged()
            }

            // If the user selected anything except the editable / custom amount option, notify the callback immediately.
            if (!newlySelectedItem.editable) {
                GUIUtil.hideSoftKeyboard(v)
                itemListener?.onItemSelected(newlySelectedItem)
            }
        }

        // Handle the enter / done key on the soft keyboard
        tipAmountHolder.edittextTipAmount.setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // Without a selection Done is still consumed but nothing is processed.
                selectedItem?.let { currSelectedItem ->
                    GUIUtil.hideSoftKeyboard(v)
                    processCustomTip(tipAmountHolder, currSelectedItem)
                }
                return@OnEditorActionListener true
            }
            false
        })

        // Handle a click on the save button in the view holder
        tipAmountHolder.buttonTipAmountSave.setOnClickListener{ v ->
            GUIUtil.hideSoftKeyboard(v)
            // Uses the holder's own item rather than selectedItem, unlike the Done key path.
            getItemAt(tipAmountHolder.adapterPosition).let { currSelectedItem ->
                processCustomTip(tipAmountHolder, currSelectedItem)
            }
        }

        tipAmountHolder.edittextTipAmount.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                tipAmountHolder.textinputTipAmount.isErrorEnabled = false
                tipAmountHolder.textinputTipAmount.error = ""

                s?.let {
                    val userInput: String = it.toString()
                    if (!userInput.isNullOrEmpty()) {

                        // Detached while the text is rewritten, otherwise setText would fire this
                        // watcher again and recurse.
                        tipAmountHolder.edittextTipAmount.removeTextChangedListener(this)

                        // Rounding mode 3 is BigDecimal.ROUND_FLOOR.
                        var roundingMode = 3
                        var parsed = BigDecimal(0)

                        // Strips the dollar sign, commas and the decimal point so every typed
                        // digit counts as cents, e.g. "$1.234" becomes "1234", which divides to
                        // 12.34.
                        val numericText = userInput.replace("[\$,.]".toRegex(), "")
                        if (numericText.isNotEmpty()) {
                            // The entered digits are read as cents
                            parsed = BigDecimal(numericText).setScale(2, roundingMode).divide(BigDecimal(100), roundingMode)
                        }

                        // A value of zero or less clears the field instead of showing "$0.00", so
                        // deleting down to all zeros empties it.
                        if (parsed > BigDecimal(0)) {
                            val formatted = NumberFormat.getCurrencyInstance(Locale.US).format(parsed)

                            tipAmountHolder.edittextTipAmount.setText(formatted)
                            // Keeps the cursor at the end so further digits keep shifting in from
                            // the right.
                            tipAmountHolder.edittextTipAmount.setSelection(formatted.length)
                            tipAmountHolder.edittextTipAmount.addTextChangedListener(this)
                        }
                        else {
                            tipAmountHolder.edittextTipAmount.setText("")
                            tipAmountHolder.edittextTipAmount.addTextChangedListener(this)
                        }
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }
        })

        return tipAmountHolder
    }

    override fun getItemCount(): Int = itemList.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItemAt(position)

        // Adopts the first item already flagged selected when no selection was given from outside.
        if (item.selected && (null == selectedItem)) {
            selectedItem = item
        }

        (holder as TipAmountItemHolder).bind(item, selectedItem)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)

        val paddedDivider = PaddedDividerItemDecoration(recyclerView.context)
        recyclerView.addItemDecoration(paddedDivider)
    }

    fun addItemListener(itemListener: ActionListener) {
        this.itemListener = itemListener
    }

    interface ActionListener {
        fun onItemSelected(tipAmount: TipAmountItem)
    }


    private class TipAmountItemHolder (itemView: View) : RecyclerView.ViewHolder(itemView) {

        val radiobuttonTipAmountSelected: RadioButton = itemView.findViewById(R.id.radiobutton_tip_amount_selected)
        val textviewTipAmountDisplayed: TextView = itemView.findViewById(R.id.textview_tip_amount_displayed)
        val edittextTipAmount: EditText = itemView.findViewById(R.id.edittext_tip_amount)
        val textinputTipAmount: TextInputLayout = itemView.findViewById(R.id.textinput_tip_amount)
        val buttonTipAmountSave: Button = itemView.findViewById(R.id.button_tip_amount_save)

        fun bind(tipAmount: TipAmountItem, selectedTipAmount: TipAmountItem?) {

            radiobuttonTipAmountSelected.isChecked = tipAmount == selectedTipAmount
            textviewTipAmountDisplayed.setText(tipAmount.toString())

            if ((tipAmount.editable) && (selectedTipAmount == tipAmount)) {
                // Editable item that is selected
                textviewTipAmountDisplayed.visibility = View.GONE
                edittextTipAmount.visibility = View.VISIBLE
                textinputTipAmount.visibility = View.VISIBLE
                buttonTipAmountSave.visibility = View.VISIBLE
                // Focus and the soft keyboard are requested on every bind while the editable item
                // is selected.
                edittextTipAmount.requestFocus()
                GUIUtil.showSoftKeyboard(edittextTipAmount)
                itemView.isClickable = false

                // A zero amount leaves the field untouched so the hint can show.
                if (tipAmount.amount > 0) {
                    val formatted = NumberFormat.getCurrencyInstance(Locale.US).format(tipAmount.amount)
                    edittextTipAmount.setText(formatted)
                }

                edittextTipAmount.requestFocus()
            }
            else {
                // Any item that is not editable -OR- any non-selected item
                textviewTipAmountDisplayed.visibility = View.VISIBLE
                edittextTipAmount.visibility = View.GONE
                textinputTipAmount.visibility = View.GONE
                buttonTipAmountSave.visibility = View.GONE
                itemView.isClickable = true
            }

            val contentDesc: String = when {
                tipAmount.none -> itemView.context.getString(R.string.tip_amount_accessibility_none)
                tipAmount.editable -> {
                    if (tipAmount.selected) {
                        itemView.context.getString(R.string.tip_amount_hint)
                    }
                    else {
                        itemView.context.getString(R.string.tip_amount_accessibility_other)
                    }
                }
                else -> itemView.context.getString(R.string.tip_amount_accessibility_item, tipAmount.dispAmount(), tipAmount.dispPercent())
            }
            itemView.contentDescription = contentDesc
        }
    }

    /**
     * Throws for a position outside the list, such as NO_POSITION from a holder not yet bound.
     */
    private fun getItemAt(position: Int): TipAmountItem {
        return itemList.get(position)
    }

    private fun parseCurrency(strAmt: String): Float {
        // Keeps digits and the decimal point only, so "$1,250.50" reads as 1250.50; empty input is
        // treated as 0.00.
        val numericText = strAmt.replace("[^\\d.]".toRegex(), "")
        val strNum: String = if (numericText.isEmpty()) ("0.00") else (numericText)

        return BigDecimal(strNum).setScale(2, BigDecimal.ROUND_FLOOR).toFloat()
    }

    private fun processCustomTip(holder: TipAmountItemHolder, tipAmount: TipAmountItem) {
        holder.textinputTipAmount.isErrorEnabled = false
        holder.textinputTipAmount.error = ""

        val parsed: Float = parseCurrency(holder.edittextTipAmount.text.toString())

        // Amounts above the limit only show an error; the item and listener are left untouched.
        if (parsed > maxTipAmount) {
            holder.textinputTipAmount.isErrorEnabled = true
            holder.textinputTipAmount.error = holder.textinputTipAmount.context.getString(R.string.tip_amount_error_msg, NumberFormat.getCurrencyInstance(Locale.US).format(maxTipAmount))
        }
        else {
            tipAmount.amount = parsed

            // A zero custom tip falls back to the first list item, so the list must not be empty
            // here.
            if (0f == parsed) {
                // User entered zero as the tip amount - make the first item the selected item
                tipAmount.selected = false
                itemList.get(0).selected = true
                selectedItem = itemList.get(0)
                itemListener?.onItemSelected(itemList.get(0))
            }
            else {
                // Non-zero custom amount
                itemListener?.onItemSelected(tipAmount)
            }
        }
    }
}
