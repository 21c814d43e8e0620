package com.taltelin.mobile.rewards.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.taltelin.mobile.R

class RewardImageTile @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Inflate view
     */
    init {
        // Inflation must run before the image and text properties below, because their
        // initializers call findViewById on the inflated children and run in declaration order.
        View.inflate(context, R.layout.rewards_image_tile, this)
    }

    /**
     * ImageView for reward image
     */
    val image: ImageView = findViewById(R.id.image)

    /**
     * TextView for reward text
     */
    val text: TextView = findViewById(R.id.text)

    /**
     * Apply image and text from XML attributes
     */
    init {
        // With no attrs, as from code, the tile keeps whatever the layout itself sets.
        if (attrs != null) {
            val attributes = context.obtainStyledAttributes(attrs, R.styleable.RewardImageTile)
            // A missing attribute gives null, which clears the image and text.
            val imageDrawable = attributes.getDrawable(R.styleable.RewardImageTile_reward_drawable)
            val textString = attributes.getString(R.styleable.RewardImageTile_reward_text)

            image.setImageDrawable(imageDrawable)
            text.text = textString

            // Recycling returns the typed array to the shared pool, so it must come after every
            // read.
            attributes.recycle()
        }
    }
}
