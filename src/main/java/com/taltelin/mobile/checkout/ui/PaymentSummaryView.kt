package com.taltelin.mobile.checkout.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat

import com.taltelin.mobile.R
import com.taltelin.mobile.checkout.domain.FulfillmentType
import com.taltelin.mobile.checkout.domain.TipAmountItem
import com.taltelin.mobile.checkout.payment.PaymentInfo
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.context.TaltelinContextProvider

import java.math.BigDecimal
import java.text.NumberFormat
import java.util.Currency

class PaymentSummaryView : FrameLayout {

    var taltelinContext: TaltelinContext? = null

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    private fun init() {
        // The application context must implement TaltelinContextProvider; any other app context
        // makes this cast throw during construction.
        taltelinContext = (context.applicationContext as TaltelinContextProvider).taltelinContext
    }

    override fun onFinishInflate() {
        // Children are inflated here rather than in the constructors, so every findViewById below
        // depends on this having run first.
        LayoutInflater.from(context).inflate(R.layout.payment_summary_view, this)

        // In the layout preview there is no data source, so sample values are shown instead of the
        // spinner.
        if (isInEditMode) {
            showPaymentInfo(
                PaymentInfo(
                    42,
                    BigDecimal(86.75),
                    FulfillmentType.ELVETRO,
                    BigDecimal(3.09),
                    BigDecimal(89.84),
                    TipAmountItem(0.0f, 0, false, false, false)
                )
            )
        } else {
            // At runtime the view starts in its loading state until showPaymentInfo supplies data.
            showLoading()
        }

        super.onFinishInflate()
    }

    fun showLoading() {
        findViewById<ProgressBar>(R.id.payment_summary_progress_bar).visibility = View.VISIBLE
        // INVISIBLE rather than GONE keeps the summary's space reserved, so the layout does not
        // jump when data arrives.
        findViewById<ConstraintLayout>(R.id.payment_summary_container).visibility = View.INVISIBLE
    }

    fun showPaymentInfo(info: PaymentInfo) {
        findViewById<ProgressBar>(R.id.payment_summary_progress_bar).visibility = View.INVISIBLE
        findViewById<ConstraintLayout>(R.id.payment_summary_container).visibility = View.VISIBLE
        findViewById<TextView>(R.id.payment_summary_item_quantity).text =
            countFormat.format(info.itemCount)
        findViewById<TextView>(R.id.payment_summary_subtotal).text =
            currencyFormat.format(info.subtotal)
        findViewById<TextView>(R.id.payment_summary_total).text =
            currencyFormat.format(info.total)

        // Fee value and label are shown or hidden together, so a missing fee leaves no empty row.
        // The fee label's description below is still built from whatever fee text was last set.
        if (info.serviceFee != null) {
            findViewById<TextView>(R.id.payment_summary_fee).visibility = View.VISIBLE
            findViewById<TextView>(R.id.payment_summary_fee_label).visibility = View.VISIBLE
            findViewById<TextView>(R.id.payment_summary_fee).text =
                currencyFormat.format(info.serviceFee)
        } else {
            findViewById<TextView>(R.id.payment_summary_fee).visibility = View.GONE
            findViewById<TextView>(R.id.payment_summary_fee_label).visibility = View.GONE
        }

        // Each label is read aloud together with its value by screen readers.
        findViewById<TextView>(R.id.payment_summary_item_quantity_label)
            .contentDescription = "${findViewById<TextView>(
                R.id.payment_summary_item_quantity_label
            ).text} ${findViewById<TextView>(R.id.payment_summary_item_quantity).text}"

        // These descriptions read the text already set above, so they must come after the values
        // are written.
        findViewById<TextView>(R.id.payment_summary_subtotal_label).contentDescription =
            "${findViewById<TextView>(R.id.payment_summary_subtotal_label).text} " +
                "${findViewById<TextView>(R.id.payment_summary_subtotal).text}"

        findViewById<TextView>(R.id.payment_summary_fee_label).contentDescription =
            "${findViewById<TextView>(R.id.payment_summary_fee_label).text} " +
                "${findViewById<TextView>(R.id.payment_summary_fee).text}"

        findViewById<TextView>(R.id.payment_summary_total_label).contentDescription =
            "${findViewById<TextView>(R.id.payment_summary_total_label).text} " +
                "${findViewById<TextView>(R.id.payment_summary_total).text}"

        // A null tip hides the whole tip section; otherwise it is forced visible, undoing any
        // earlier showOrHideTipAmount(false).
        if (info.tipAmount == null) {
            findViewById<Group>(R.id.section_tip_amount).visibility = View.GONE
        } else {
            findViewById<Group>(R.id.section_tip_amount).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tip_amount_percent).visibility = View.VISIBLE

            val tipAmount = info.tipAmount!!
            findViewById<TextView>(R.id.tip_amount_quantity).text = tipAmount.dispAmount()
            // Zero or negative percent means a flat tip, so the percent row is hidden and only the
            // amount is shown.
            if (tipAmount.percent <= 0) {
                findViewById<Group>(R.id.section_tip_amount_percent).visibility = View.GONE
            } else {
                findViewById<Group>(R.id.section_tip_amount_percent).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tip_amount_percent).text = tipAmount.dispPercent()
            }
        }
    }

    fun showOrHideTipAmount(show: Boolean) {
        if (show) {
            findViewById<Group>(R.id.section_tip_amount).visibility = View.VISIBLE
        } else {
            findViewById<Group>(R.id.section_tip_amount).visibility = View.GONE
        }
    }

    fun showTipAmountLogoAndBorder(show: Boolean) {
        if (show) {
            findViewById<Group>(R.id.tip_logo_and_border).visibility = View.VISIBLE
        } else {
            findViewById<Group>(R.id.tip_logo_and_border).visibility = View.GONE
        }
    }

    fun removePadding() {
        findViewById<ConstraintLayout>(R.id.payment_summary_container).setPadding(0, 0, 0, 0)
    }

    fun setTipAmountClickAction(clickListener: OnClickListener) {
        // Brand colouring marks the amount as tappable once a click action is attached.
        findViewById<TextView>(R.id.tip_amount_quantity)
            .setTextColor(ContextCompat.getColor(context, R.color.kds_ink_color_brand_800))
        findViewById<TextView>(R.id.tip_amount_quantity).setOnClickListener(clickListener)
    }

    fun hideItemsRow() {
        findViewById<TextView>(R.id.payment_summary_item_quantity_label).visibility = View.GONE
        findViewById<TextView>(R.id.payment_summary_item_quantity).visibility = View.GONE
    }

    companion object {
        /**
         * Shared and lazily created across all instances; uses the default locale's grouping, e.g.
         * 1234 items shows as "1,234" in US English.
         */
        val countFormat: NumberFormat by lazy {
            NumberFormat.getIntegerInstance()
        }

        /**
         * Currency is pinned to USD while symbol placement and separators follow the default
         * locale, e.g. 89.84 shows as "$89.84" in US English.
         */
        val currencyFormat: NumberFormat by lazy {
            NumberFormat.getCurrencyInstance().apply {
                currency = Currency.getInstance("USD")
            }
        }
    }
}
