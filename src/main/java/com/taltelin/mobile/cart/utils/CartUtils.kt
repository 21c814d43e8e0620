package com.taltelin.mobile.cart.utils

import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.SuperscriptSpan
import com.taltelin.mobile.R
import com.taltelin.mobile.cart.domain.CartItem
import com.taltelin.mobile.cart.domain.CartSort
import com.taltelin.mobile.context.TaltelinContext
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.NumberFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Sums, formatting and sharing for the items of a cart.
 */
object CartUtils {

    private const val PICKUP_DATE_FORMAT = "yyyy-MM-dd"
    private const val PICKUP_TIME_FORMAT = "HH:mm"

    /**
     * All the items of a cart map in one list, group after group.
     */
    @JvmStatic
    fun flattenCartItemsMap(map: Map<String, List<CartItem>>?): List<CartItem> {
        val items = ArrayList<CartItem>()
        map?.values?.forEach { items.addAll(it) }
        return items
    }

    /**
     * The number of units in the cart: the sum of the items' quantities.
     */
    @JvmStatic
    fun getCartQuantity(cartItems: List<CartItem>?): Int = cartItems?.sumBy { it.cartQuantity } ?: 0

    /**
     * As above, for the items of a cart map (group to list of items).
     */
    @JvmStatic
    fun getCartQuantity(cartItems: Map<*, *>?): Int = getCartQuantity(itemsOf(cartItems))

    private fun itemsOf(map: Map<*, *>?): List<CartItem> =
        map?.values?.flatMap { (it as? Collection<*>)?.filterIsInstance<CartItem>() ?: emptyList() }
            ?: emptyList()

    /**
     * The estimated price of the items: each item's promotional price where it has one, its
     * regular price otherwise, for the way it is fulfilled, times its quantity.
     */
    @JvmStatic
    fun getCartEstimatedPriceInBigDecimal(cartItems: List<CartItem>?): BigDecimal {
        var total = BigDecimal.ZERO
        cartItems?.forEach { item ->
            val unitPrice: BigDecimal? = item.getPromoUnitPriceOrRegularUnitPrice(
                item.itemFulfillmentToShoppingContextType()
            )
            if (unitPrice != null) {
                total = total.add(unitPrice.multiply(BigDecimal(item.cartQuantity)))
            }
        }
        return total.setScale(2, RoundingMode.HALF_UP)
    }

    /**
     * The estimated price of the items as money, for example "$12.34".
     */
    @JvmStatic
    fun getCartEstimatedPrice(cartItems: List<CartItem>?): String =
        NumberFormat.getCurrencyInstance(Locale.US).format(getCartEstimatedPriceInBigDecimal(cartItems))

    /**
     * The estimated price of the items in cents.
     */
    @JvmStatic
    fun getCartTotalInCents(cartItems: List<CartItem>?): Int =
        getCartEstimatedPriceInBigDecimal(cartItems).movePointRight(2).toInt()

    /**
     * As above, for the items of a cart map (group to list of items).
     */
    @JvmStatic
    fun getCartTotalInCents(cartItems: Map<*, *>?): Int = getCartTotalInCents(itemsOf(cartItems))

    /**
     * The running total line: the total in the accent colour with its superscript mark, then the
     * postfix, for example "$12.34* estimated total for 3 items".
     */
    @JvmStatic
    fun formatSubtotalPrice(
        pricePostfix: String,
        totalPrice: String,
        color: Int,
        superscript: String
    ): CharSequence {
        val builder = SpannableStringBuilder(totalPrice)
        builder.setSpan(ForegroundColorSpan(color), 0, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        val start = builder.length
        builder.append(superscript)
        builder.setSpan(SuperscriptSpan(), start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.setSpan(RelativeSizeSpan(0.6f), start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.append(" ").append(pricePostfix)
        return builder
    }

    /**
     * The legal note under the total, its clickable words (appended when the note lacks them) in
     * the accent colour.
     */
    @JvmStatic
    fun formatSubtotalLegal(legalText: String, color: Int, clickableText: String): CharSequence {
        val builder = SpannableStringBuilder(legalText)
        var start = legalText.lastIndexOf(clickableText)
        if (start < 0) {
            if (builder.isNotEmpty()) {
                builder.append(" ")
            }
            start = builder.length
            builder.append(clickableText)
        }
        builder.setSpan(
            ForegroundColorSpan(color), start, start + clickableText.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return builder
    }

    /**
     * A pick-up date ("yyyy-MM-dd") as a title and a date line: "Today", "Tomorrow" or the day
     * of the week, then for example "December 14". A date that can't be read is given as is.
     */
    @JvmStatic
    fun formatFulfillmentDate(pickupDate: String?): Array<String> {
        val date = parse(pickupDate, PICKUP_DATE_FORMAT) ?: return arrayOf(pickupDate ?: "", "")
        val day = Calendar.getInstance().apply { time = date }
        val today = Calendar.getInstance()
        val tomorrow = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, 1) }
        val title = when {
            sameDay(day, today) -> "Today"
            sameDay(day, tomorrow) -> "Tomorrow"
            else -> SimpleDateFormat("EEEE", Locale.US).format(date)
        }
        return arrayOf(title, SimpleDateFormat("MMMM d", Locale.US).format(date))
    }

    /**
     * A pick-up window ("HH:mm" to "HH:mm") as text, for example "10:00 AM - 11:00 AM".
     */
    @JvmStatic
    fun formatFulfillmentTime(beginTime: String?, endTime: String?): String =
        "${formatTime(beginTime)} - ${formatTime(endTime)}"

    /**
     * The same window for screen readers, for example "10:00 AM to 11:00 AM".
     */
    @JvmStatic
    fun formatFulfillmentTimeForAda(beginTime: String?, endTime: String?): String =
        "${formatTime(beginTime)} to ${formatTime(endTime)}"

    /**
     * The subject of a shared cart.
     */
    @JvmStatic
    fun getSubjectLine(taltelinContext: TaltelinContext): String =
        taltelinContext.applicationContext.getString(R.string.cart_share_subject_line)

    /**
     * The cart as HTML for sharing: the items grouped as the sort option groups them (by
     * category, aisle or fulfillment), each with its quantity, special instructions and, when
     * asked, its aisle.
     */
    @JvmStatic
    fun buildHtmlForEmailShare(
        taltelinContext: TaltelinContext,
        cartItems: List<CartItem>,
        sortOption: String,
        showLocationInformation: Boolean
    ): Spanned {
        val builder = StringBuilder("<html><body>")
        builder.append("<p><b>")
            .append(taltelinContext.applicationContext.getString(R.string.cart_share_subject_line))
            .append("</b></p>")
        var heading: String? = null
        for (item in cartItems) {
            val itemHeading = when (sortOption.toLowerCase(Locale.US)) {
                CartSort.AISLE_ASC.sortOrder.toLowerCase(Locale.US),
                CartSort.AISLE_DESC.sortOrder.toLowerCase(Locale.US) -> item.primaryAisleDescription
                CartSort.FULFILLMENT_ASC.sortOrder.toLowerCase(Locale.US),
                CartSort.FULFILLMENT_DESC.sortOrder.toLowerCase(Locale.US) -> item.itemFulfillment
                else -> item.primaryCategoryName
            } ?: ""
            if (itemHeading != heading) {
                if (heading != null) {
                    builder.append("</ul>")
                }
                heading = itemHeading
                builder.append("<p><b>").append(Html.escapeHtml(itemHeading)).append("</b></p><ul>")
            }
            builder.append("<li>")
                .append(String.format(Locale.US, "(%d) %s", item.cartQuantity,
                    Html.escapeHtml(item.displayTitle ?: item.upc ?: "")))
            if (showLocationInformation && !item.primaryAisleDescription.isNullOrEmpty()) {
                builder.append(" - ").append(Html.escapeHtml(item.primaryAisleDescription))
            }
            if (!item.specialInstructions.isNullOrEmpty()) {
                builder.append("<br/>&nbsp;&nbsp;&nbsp;&nbsp;")
                    .append(Html.escapeHtml(item.specialInstructions))
            }
            builder.append("</li>")
        }
        if (heading != null) {
            builder.append("</ul>")
        }
        builder.append("</body></html>")
        @Suppress("DEPRECATION")
        return Html.fromHtml(builder.toString())
    }

    private fun formatTime(time: String?): String {
        val date = parse(time, PICKUP_TIME_FORMAT) ?: return time ?: ""
        return SimpleDateFormat("h:mm a", Locale.US).format(date)
    }

    private fun parse(text: String?, pattern: String): Date? {
        if (text.isNullOrEmpty()) {
            return null
        }
        return try {
            SimpleDateFormat(pattern, Locale.US).parse(text)
        } catch (e: ParseException) {
            null
        }
    }

    private fun sameDay(first: Calendar, second: Calendar): Boolean =
        first.get(Calendar.YEAR) == second.get(Calendar.YEAR) &&
            first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR)
}
