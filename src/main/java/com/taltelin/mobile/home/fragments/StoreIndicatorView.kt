package com.taltelin.mobile.home.fragments

import android.content.Context
import android.os.Build
import android.text.Html
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.annotation.StyleRes
import com.dynatrace.android.callback.Callback
import com.taltelin.mobile.R
import com.taltelin.mobile.analytics.AnalyticsEventInfo
import com.taltelin.mobile.components.extensions.bind
import com.taltelin.mobile.store.model.TaltelinStore
import com.taltelin.mobile.storelocator.details.StoreDetailFragmentActivity

/**
 * StoreIndicatorView displays the name of a store.
 * <br></br>
 * Tapping it opens the details of that store.
 *
 */
public class StoreIndicatorView
/**
 * JvmOverloads generates the constructors the layout inflater needs, so the view can be declared
 * in XML.
 */
@JvmOverloads
constructor(
        context: Context,
        attrs: AttributeSet? = null,
        @AttrRes defStyleAttr: Int = 0,
        @StyleRes defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    // Bound lazily by id, so it is valid only after the layout is inflated in init.
    private val storeName by bind<TextView>(R.id.store_indicator_store_name)

    // Which store we should display information/link to
    private var store: TaltelinStore? = null

    init {
        // Inflating with attachToRoot true places the store_indicator layout inside this
        // FrameLayout.
        LayoutInflater.from(context).inflate(R.layout.store_indicator, this, true)

        setOnClickListener(object : OnClickListener {
            override fun onClick(view: View?) {
                Callback.onClick_ENTER(view)
                // Until setStore is called, store is null and a tap does nothing.
                store?.let {
                    // Opens the store details page.
                    context.startActivity(
                            StoreDetailFragmentActivity.createStoreDetailIntent(context, it, true, AnalyticsEventInfo("store indicator"))
                    )
                }
                Callback.onClick_EXIT()
                
            }
        })
    }

    /**
     * Sets the store that this view displays and links to.
     *
     * @param store The store to display and link to.
     */
    fun setStore(store: TaltelinStore) {
        // The stored store is what a later tap opens, so name text and link always point to the
        // same store.
        this.store = store
        // From Android N onward the vanity name is shown with FROM_HTML_MODE_LEGACY; older
        // versions show the local name, so the text differs by OS version.
        storeName.text =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                    (Html.fromHtml(context.getString(R.string.store_indicator_store_name, store.vanityName), Html.FROM_HTML_MODE_LEGACY))
                else (Html.fromHtml(context.getString(R.string.store_indicator_store_name, store.localName)))
    }
}
