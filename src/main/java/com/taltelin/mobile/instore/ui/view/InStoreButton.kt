package com.taltelin.mobile.instore.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import com.taltelin.mobile.R
import com.taltelin.mobile.components.extensions.visibleIf

/**
 * Custom in-store button that displays an image with optional badge and text.
 */
class InStoreButton : FrameLayout {
    /**
     * The image, badge and text properties always read and write the child views inflated from
     * in_store_button, so they are only usable after the constructor's inflate call.
     */
    var imageDrawable: Drawable?
        get() {
            val imageButton: ImageButton = findViewById(R.id.in_store_button_image)
            return imageButton.drawable
        }
        set(imageDrawable) {
            val imageButton: ImageButton = findViewById(R.id.in_store_button_image)
            imageButton.setImageDrawable(imageDrawable)
        }

    var inStoreBadgeVisibility: Boolean
        get() {
            val textView: TextView = findViewById(R.id.in_store_badge)
            return textView.visibility == View.VISIBLE
        }
        set(visible) {
            val textView: TextView = findViewById(R.id.in_store_badge)
            textView.visibleIf(visible)
        }

    var inStoreBadgeText: String?
        get() {
            val textView: TextView = findViewById(R.id.in_store_badge)
            // A null text set earlier reads back as an empty string here, not null.
            return textView.text.toString()
        }
        set(badgeText) {
            val textView: TextView = findViewById(R.id.in_store_badge)
            textView.text = badgeText
        }

    var text: CharSequence?
        get() {
            val textView: TextView = findViewById(R.id.in_store_text)
            return textView.text
        }
        set(text) {
            val textView: TextView = findViewById(R.id.in_store_text)
            textView.text = text
        }

    constructor(context: Context) : this(context, null) {
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        // Inflate must run before the styled attributes are applied, because every property setter
        // below looks up an inflated child view.
        inflate(getContext(), R.layout.in_store_button, this)
        @SuppressLint("ResourceType") val typedArray: TypedArray =
            context.theme.obtainStyledAttributes(
                attrs,
                R.styleable.InStoreButton,
                0,
                0
            )
        // Styleable indices: 0 drawable, 1 text, 2 content description, 3 badge text, 4 badge visibility
        typedArray.getString(1)?.takeIf { it.isNotBlank() }
            ?.let { text = it }
        // Blank attribute strings are skipped, so the layout's own default text stays in place.
        typedArray.getString(3)?.takeIf { it.isNotBlank() }
            ?.let { inStoreBadgeText = it }
        inStoreBadgeVisibility = typedArray.getBoolean(
            4,
            false
        )
        // This goes through the overridden setContentDescription, so the description lands on the
        // image button rather than on this frame.
        typedArray.getString(2)
            ?.takeIf { it.isNotBlank() }?.let { contentDescription = it }
        imageDrawable = typedArray.getDrawable(0)
    }

    override fun setContentDescription(description: CharSequence?) {
        // The nullable lookup is needed because the base View constructor can call this override
        // before the layout has been inflated.
        val button: ImageButton? = findViewById(R.id.in_store_button_image)
        button?.contentDescription = description
    }

    /**
     * Clicks are wired to the inner image button only, so taps on the text or badge area do not
     * fire the listener.
     */
    override fun setOnClickListener(listener: OnClickListener) {
        val imageButton: ImageButton = findViewById(R.id.in_store_button_image)
        imageButton.setOnClickListener(listener)
    }
}
