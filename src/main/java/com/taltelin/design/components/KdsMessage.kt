package com.taltelin.design.components

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.taltelin.design.R

/**
 * An inline message of the design library (success, alert, information): its label and, when
 * set, a link after it.
 */
class KdsMessage @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val labelView = TextView(context)
    private val linkView = TextView(context)

    /**
     * The text of the message.
     */
    var messageLabel: String
        get() = labelView.text.toString()
        set(value) {
            labelView.text = value
        }

    /**
     * The text of the link after the message; the link is hidden while it is empty.
     */
    var messageLinkLabel: String
        get() = linkView.text.toString()
        set(value) {
            linkView.text = value
            linkView.visibility = if (value.isEmpty()) View.GONE else View.VISIBLE
        }

    init {
        orientation = VERTICAL
        addView(labelView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(linkView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.KdsMessage, defStyleAttr, 0)
        try {
            messageLabel = typedArray.getString(R.styleable.KdsMessage_messageLabel) ?: ""
            messageLinkLabel = typedArray.getString(R.styleable.KdsMessage_messageLinkLabel) ?: ""
        } finally {
            typedArray.recycle()
        }
    }

    /**
     * Tells the listener when the message's link is tapped.
     */
    fun setOnMessageLinkClickListener(listener: View.OnClickListener?) {
        linkView.setOnClickListener(listener)
    }
}
