package com.taltelin.design.components

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.taltelin.design.R
import com.taltelin.design.extensions.getString

class KdsTags : ConstraintLayout {

    companion object {
        const val DEFAULT = 0
        const val SPECIAL = 1
        const val POSITIVE = 2
        const val CALLOUT = 3
        const val NEGATIVE = 4
        const val REMOVABLE = 5
        const val CHOICE = 6
    }

    /**
     * The label text for this [KdsTags] view.
     */
    var tagLabel: String = "Tag"
        set(value) {
            field = value
            findViewById<TextView>(R.id.tag_textView).text = field
        }

    /**
     * The overall appearance of this [KdsTags] view.
     */
    var tagType: Int = 0
        set(value) {
            field = value
            applyTypeStyle()
        }

    /**
     * The icon drawable for this [KdsTags] view.
     */
    var tagIcon: Drawable? = null
        set(value) {
            field = value
            findViewById<ImageView>(R.id.tag_icon).setImageDrawable(field)
        }

    /**
     * Whether this [KdsTags] view is selected when configured as a [CHOICE] tag.
     */
    var isChoiceTagSelected: Boolean = false
        set(value) {
            field = value
            updateChoiceStyle(field)
        }

    private var listener: Listener? = null
    private var choiceTagListener: ChoiceTagListener? = null

    interface Listener {
        fun onTagSelected(label: String)
    }

    interface ChoiceTagListener {
        fun onChoiceTagSelected(label: String, isSelected: Boolean)
    }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Inflation must come before any property assignment, because every setter looks up child
     * views by id and would fail on a null view otherwise.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr) {
        LayoutInflater
            .from(context)
            .inflate(R.layout.kds_tags, this, true)

        val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.KdsTags,0,  0)
        // tagType is assigned before the layout's other state so applyTypeStyle runs first and
        // installs the click listener for this type; an unknown value falls back to the default
        // style.
        tagType = typedArray.getInt(R.styleable.KdsTags_tagType, DEFAULT)

        tagLabel = typedArray.getString(R.styleable.KdsTags_tagLabel, "Tag")

        // The drawable is read twice from the typed array; the first read only tests whether the
        // attribute is set, and the icon stays hidden when it is not.
        if (typedArray.getDrawable(R.styleable.KdsTags_tagIcon) != null) {
            tagIcon = typedArray.getDrawable(R.styleable.KdsTags_tagIcon)
            showIcon(tagIcon!!)
        }

        // The content description is built once here from the initial label and type; later
        // changes to tagLabel or tagType do not update it.
        applyAccessibilityToTag(tagLabel)

        // Recycling comes last because every attribute read above needs the typed array still
        // open.
        typedArray.recycle()
    }

    /**
     * Registers a listener for tag selection events on this [KdsTags] view.
     */
    fun registerListener(listener: Listener) {
        this.listener = listener
    }

    /**
     * Registers a listener specifically for [CHOICE] tag selection events on this [KdsTags] view.
     */
    fun registerChoiceTagListener(choiceTagListener: ChoiceTagListener) {
        this.choiceTagListener = choiceTagListener
    }

    /**
     * Each branch replaces the single click listener on the tag layout, so the last applied type
     * decides the click behavior.
     */
    private fun applyTypeStyle(){
        when (tagType) {
            DEFAULT -> setDefaultStyle()
            SPECIAL -> setSpecialStyle()
            POSITIVE -> setPositiveStyle()
            CALLOUT -> setCalloutStyle()
            NEGATIVE -> setNegativeStyle()
            REMOVABLE -> setRemovableStyle()
            CHOICE -> setChoiceStyle()
            else -> setDefaultStyle()
        }
    }

    private fun setDefaultStyle(){
        val layout = findViewById<ConstraintLayout>(R.id.kds_tag_layout)
        layout.background = AppCompatResources.getDrawable(context, R.drawable.kds_tag_default)
        setClickListener()
    }

    private fun setSpecialStyle(){
        val layout = findViewById<ConstraintLayout>(R.id.kds_tag_layout)
        layout.background = AppCompatResources.getDrawable(context, R.drawable.kds_tag_special)
        setClickListener()
    }

    private fun setPositiveStyle(){
        val layout = findViewById<ConstraintLayout>(R.id.kds_tag_layout)
        layout.background = AppCompatResources.getDrawable(context, R.drawable.kds_tag_positive)
        setClickListener()
    }

    private fun setCalloutStyle(){
        val layout = findViewById<ConstraintLayout>(R.id.kds_tag_layout)
        layout.background = AppCompatResources.getDrawable(context, R.drawable.kds_tag_callout)
        setClickListener()
    }

    private fun setNegativeStyle() {
        val layout = findViewById<ConstraintLayout>(R.id.kds_tag_layout)
        layout.background = AppCompatResources.getDrawable(context, R.drawable.kds_tag_negative)
        setClickListener()
    }

    private fun setRemovableStyle() {
        val layout = findViewById<ConstraintLayout>(R.id.kds_tag_layout)
        layout.background = AppCompatResources.getDrawable(context, R.drawable.kds_tag_removable)
        showCloseIcon()
        setRemoveClickListener()
    }

    private fun setChoiceStyle() {
        updateChoiceStyle(isChoiceTagSelected)
        setChoiceTagClickListener()
    }

    /**
     * The label is read from the TextView at click time, so the callback receives the current text
     * rather than the value held when the listener was set.
     */
    private fun setClickListener() {
        findViewById<ConstraintLayout>(R.id.kds_tag_layout).setOnClickListener {
            listener?.onTagSelected(findViewById<TextView>(R.id.tag_textView).text.toString())
        }
    }

    /**
     * A removable tag first reports its label through the shared Listener, then announces removal
     * and hides the whole view; it is hidden, not detached from its parent.
     */
    private fun setRemoveClickListener() {
        findViewById<ConstraintLayout>(R.id.kds_tag_layout).setOnClickListener{
            listener?.onTagSelected(findViewById<TextView>(R.id.tag_textView).text.toString())
            val tagLabel = findViewById<TextView>(R.id.tag_textView).text
            announceForAccessibility("$tagLabel tag removed")
            visibility = GONE
        }
    }

    private fun setChoiceTagClickListener() {
        findViewById<ConstraintLayout>(R.id.kds_tag_layout).setOnClickListener {
            // Assigning the property already calls updateChoiceStyle through its setter, so the
            // style is applied twice per click before the listener sees the new state.
            isChoiceTagSelected = !isChoiceTagSelected
            updateChoiceStyle(isChoiceTagSelected)
            choiceTagListener?.onChoiceTagSelected(
                findViewById<TextView>(R.id.tag_textView).text.toString(),
                isChoiceTagSelected
            )
        }
    }

    /**
     * Unselected uses the default background with the 900 ink color; selected uses the choice
     * background with the 50 ink color, applied to both the text and the icon tint.
     */
    private fun updateChoiceStyle(isSelected: Boolean) {
        if (!isSelected) {
            val layout = findViewById<ConstraintLayout>(R.id.kds_tag_layout)
            layout.background = AppCompatResources.getDrawable(context, R.drawable.kds_tag_default)
            findViewById<TextView>(R.id.tag_textView).setTextColor(
                ContextCompat.getColor(context, R.color.kds_ink_color_default_900)
            )
            findViewById<ImageView>(R.id.tag_icon).imageTintList =
                ContextCompat.getColorStateList(context, R.color.kds_ink_color_default_900)
        } else {
            val layout = findViewById<ConstraintLayout>(R.id.kds_tag_layout)
            layout.background = AppCompatResources.getDrawable(context, R.drawable.kds_tag_choice)
            findViewById<TextView>(R.id.tag_textView).setTextColor(
                ContextCompat.getColor(context, R.color.kds_ink_color_default_50)
            )
            findViewById<ImageView>(R.id.tag_icon).imageTintList =
                ContextCompat.getColorStateList(context, R.color.kds_ink_color_default_50)
        }
    }

    private fun showIcon(icon: Drawable) {
        findViewById<ImageView>(R.id.tag_icon).visibility = VISIBLE
        findViewById<ImageView>(R.id.tag_icon).setImageDrawable(icon)
    }

    private fun showCloseIcon() {
        findViewById<ImageView>(R.id.tag_close_icon).visibility = VISIBLE
    }

    /**
     * Removable tags get "Removable Tag" after the label, all others get "Tag", for example "Sale
     * Tag" or "Sale Removable Tag".
     */
    private fun applyAccessibilityToTag(tagLabel: String){
        if(tagType != REMOVABLE) {
            findViewById<ConstraintLayout>(R.id.kds_tag_layout).contentDescription = "$tagLabel Tag"
        } else {
            findViewById<ConstraintLayout>(R.id.kds_tag_layout).contentDescription = "$tagLabel Removable Tag"
        }
    }
}
