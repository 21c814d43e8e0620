package com.taltelin.mobile.navigation

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.taltelin.mobile.R
import java.util.Calendar

class DrawerFooter @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
    defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyle, defStyleRes) {

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.drawer_row_footer_compound, this, true)

        // The non-null assertion makes a layout missing these ids fail at construction.
        findViewById<TextView>(R.id.nav_app_version)!!.run {
            // The version is a fixed string, not read from the package.
            text = context.getString(R.string.drawer_footer_version, "17.6")
        }

        findViewById<TextView>(R.id.nav_app_trademark)!!.run {
            text = context.getString(R.string.drawer_footer_copyright, Calendar.getInstance().get(Calendar.YEAR))
        }
    }
}
