package com.taltelin.mobile.components.recyclerview

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan

import androidx.core.content.ContextCompat

import com.taltelin.mobile.R

/**
 * Custom Span for showing different parts of price text.
 * We can show or remove any part of price by passing
 * the passing a Stylable textAppearance or changing isActive
 * Check text for showing List Price , each, about etc. on [ProductCardPriceView]
 *
 * @param text This can either be price or other price related tags such as about, each etc.
 * @param style attach any style from KDS to this span
 * @param isActive used to toggle span state to Enabled and Disabled
 * @param typeface one of 0,1,2,3, or -1, whose values are
 *  {@link #NORMAL}, {@link #BOLD}, {@link #ITALIC}, and {@link #BOLD_ITALIC}.
 *
 */
data class PriceTag(
    val text: String,
    var style: Int,
    var typeface: Int = 0,
    private var isActive: Boolean = true
) {

    /**
     * Changes state of span to Enabled
     */
    fun activate() {
        // Style and typeface stay as deActivate left them, so re-activation shows the muted style
        // without strike-through.
        this.isActive = true
    }

    /**
     * Changes state of span to Disabled
     * @param style change the style of this span
     */
    fun deActivate(style: Int) {
        // The strike-through is added when rendered; typeface resets to normal so a bold price
        // loses its weight while inactive.
        this.style = style
        this.isActive = false
        this.typeface = 0
    }

    /***
     * @param context The Context the view is running in, through which it can
     * access the current theme, resources, etc.
     * @return SpannableStringBuilder , builds the text from given
     * paramaters of PriceTag
     */
    fun getSpannableString(context: Context): SpannableStringBuilder {
        val spannableStringBuilder = SpannableStringBuilder(text)

        // Attribute indices below follow the order of R.styleable.ProductCardPriceView; index 0 is
        // read as size, 2 as text color, 3 as background color.
        val typedArray = context.obtainStyledAttributes(style, R.styleable.ProductCardPriceView)
        // Falls back to 42 px when the style gives no size.
        val pixelSize = typedArray.getDimensionPixelSize(0, DEFAULT_PIXEL_SIZE)
        spannableStringBuilder.apply {
            setSpan(
                AbsoluteSizeSpan(pixelSize),
                0,
                text.length,
                SPAN
            )

            val color = typedArray.getColor(
                2,
                ContextCompat.getColor(context, DEFAULT_FOREGROUND_COLOR)
            )

            setSpan(
                ForegroundColorSpan(color),
                0,
                text.length,
                SPAN
            )

            val backgroundColor = typedArray.getColor(
                3,
                ContextCompat.getColor(context, DEFAULT_BACKGROUND_COLOR)
            )
            setSpan(
                BackgroundColorSpan(backgroundColor),
                0,
                text.length,
                SPAN
            )

            // typeface maps to StyleSpan styles, e.g. 1 is bold; 0 leaves normal text.
            setSpan(
                StyleSpan(typeface),
                0, text.length,
                SPAN
            )

            if (!isActive) {
                setSpan(
                    StrikethroughSpan(),
                    0,
                    text.length,
                    SPAN
                )
            }

            // Recycled only after the last attribute read; recycling earlier would make later
            // reads fail.
            typedArray.recycle()
            return spannableStringBuilder
        }
    }

    companion object {
        /**
         * Inclusive start means text inserted at a span's start takes its styling, while text
         * appended after does not, so the separating space stays unstyled.
         */
        private const val SPAN = Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        private const val DEFAULT_PIXEL_SIZE = 42
        private const val DEFAULT_BACKGROUND_COLOR = R.color.kds_surface_color_white
        private const val DEFAULT_FOREGROUND_COLOR = R.color.kds_ink_color_default_900
    }
}
