package com.taltelin.mobile.productcatalog.productdetails.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.taltelin.fragments.common.AbstractFragment
import com.taltelin.fragments.common.FragmentHelper
import com.taltelin.mobile.R

class ProductDetailsCollapsibleFragment : AbstractFragment(),
    ProductDetailsNutritionalInfoCollapsibleSectionAdapter.ProductDetailsNutritionalInfoClickListener {
    /**
     * Title of collapsible section
     */
    var title: List<String> = emptyList()


    /**
     * List of content in collapsible section
     */
    var content: List<String> = emptyList()

    /**
     * Collects parameters from bundle when the fragment is created
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without arguments both lists stay empty and the list shows nothing.
        arguments?.let {
            // If the arguments were not built by buildFragment, these keys may be missing and the
            // platform getter then gives null to a non-null property.
            title = it.getStringArrayList(EXTRA_TITLE)
            content = it.getStringArrayList(EXTRA_CONTENT)
        }
    }

    /**
     * Creates a view of this fragment, using the parent layout
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_collapsible_section,
            container,
            false
        )
    }

    /**
     * Sets up the recycler view for the nutritional fact section
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val listAdapter = ProductDetailsNutritionalInfoCollapsibleSectionAdapter(
            title,
            content,
            this
        )
        // Looked up again on the next line; both lookups must name the same RecyclerView so the
        // adapter and layout manager land together.
        requireView().findViewById<RecyclerView>(R.id.product_nutritional_fact_view).adapter = listAdapter
        requireView().findViewById<RecyclerView>(R.id.product_nutritional_fact_view).layoutManager = LinearLayoutManager(context)
    }

    /**
     * sends analytics on drop down click
     */
    override fun sendAnalyticsForNutritionalInfo(title: String) {
        // Analytics reach only a ProductDetailFragment found under the tag "Primary"; anything
        // else under that tag, or nothing, drops the event.
        val fragmentByTag = FragmentHelper.getFragmentByTag(requireActivity(), "Primary")
        if (fragmentByTag is ProductDetailFragment) {
            fragmentByTag.sendAnalyticsForNutritionalInfo(title)
        }
    }

    companion object {
        private const val EXTRA_TITLE = "EXTRA_TITLE"
        private const val EXTRA_CONTENT = "EXTRA_CONTENT"
        const val FRAGMENT_TAG = "Product Details Collapsible Fragment"

        /**
         * Static from Java. Titles and contents must have the same order and length, because the
         * adapter pairs them by index.
         */
        @JvmStatic
        fun buildFragment(title: ArrayList<String>, content: ArrayList<String>): ProductDetailsCollapsibleFragment {
            val fragment = ProductDetailsCollapsibleFragment()

            val bundle = Bundle().apply {
                // The arguments survive the fragment being recreated, which is why onCreate reads
                // them back instead of taking constructor values.
                putStringArrayList(EXTRA_TITLE, title)
                putStringArrayList(EXTRA_CONTENT, content)
            }
            fragment.arguments = bundle
            return fragment
        }
    }
}
