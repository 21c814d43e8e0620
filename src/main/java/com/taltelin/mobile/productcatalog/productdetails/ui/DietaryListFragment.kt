package com.taltelin.mobile.productcatalog.productdetails.ui

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.fragments.common.AbstractFragment
import com.taltelin.mobile.R
import com.taltelin.mobile.productcatalog.productdetails.ui.adapter.DietaryAdapter

class DietaryListFragment : AbstractFragment() {

    private lateinit var dietaryAdapter: DietaryAdapter

    @LayoutRes
    private var layoutId = -1

    /**
     * Extracts arguments and builds adapter
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without arguments the adapter is never assigned, and onViewCreated will throw when it
        // reads the lateinit field.
        arguments?.let { bundle ->
            this.dietaryAdapter =
                DietaryAdapter(dietaryTags = bundle.getStringArrayList(EXTRA_DIETARY_LIST))
        }

        // Set here, before the view is created, so getLayoutId returns the dietary layout rather
        // than the -1 default.
        layoutId = R.layout.dietary_tags
    }

    /**
     * Sets up the recycler view with a layout manager and the adapter
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val dietaryTags = requireView().findViewById<RecyclerView>(R.id.dietaryTags)
        // Tags scroll in one horizontal row; the last argument keeps left-to-right order.
        dietaryTags.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)

        requireView().findViewById<RecyclerView>(R.id.dietaryTags).adapter = dietaryAdapter
    }

    override fun getLayoutId() = layoutId

    companion object {
        const val FRAGMENT_TAG = "DietaryListFragment"
        private const val EXTRA_DIETARY_LIST = "EXTRA_DIETARY_LIST"

        /**
         * Creates a fragment instance and adds arguments
         *
         * @param dietaryTagItems List of dietary tag items
         * @return DietaryListFragment
         */
        @JvmStatic
        fun buildFragment(
            dietaryTagItems: List<String?>
        ): DietaryListFragment {
            // Only create the fragment through this factory, since the tag list must be in the
            // arguments before onCreate runs.
            return DietaryListFragment().apply {
                arguments = Bundle().apply {
                    // The list is copied into an ArrayList because a Bundle only stores string
                    // lists of that type; null entries are kept as they are.
                    putStringArrayList(
                        EXTRA_DIETARY_LIST,
                        ArrayList(dietaryTagItems)
                    )
                }
            }
        }
    }
}
