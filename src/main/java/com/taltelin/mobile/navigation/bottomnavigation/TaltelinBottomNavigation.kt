package com.taltelin.mobile.navigation.bottomnavigation

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * JvmOverloads generates the constructors the layout inflater calls when this view is declared in
 * XML.
 */
class TaltelinBottomNavigation @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr)
