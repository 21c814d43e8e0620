package com.taltelin.mobile.productcatalog.productdetails.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.taltelin.fragments.common.AbstractFragment
import com.taltelin.mobile.R
import com.taltelin.mobile.util.app.TextViewHelper

class NutritionExtraDetailsFragment : AbstractFragment() {

    private var displayNameList: List<String> = listOf()
    private var contentList: List<CharSequence> = listOf()

    /**
     * Gets arguments
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let { bundle ->
            this.displayNameList = bundle.getStringArrayList(EXTRA_DISPLAY_NAME) ?: listOf()
            this.contentList = bundle.getCharSequenceArrayList(EXTRA_CONTENT) ?: listOf()
        }
    }

    /**
     * Sets the text of the views
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<TextView>(R.id.display_name).text = displayNameList.firstOrNull()

        requireView().findViewById<TextView>(R.id.description).text = contentList.firstOrNull()
        // Line counts are only known after layout, so the check waits until the description has
        // been measured.
        requireView().findViewById<TextView>(R.id.description).post { setMaxLines() }

        requireView().findViewById<TextView>(R.id.view_action).setOnClickListener {
            // The label text on the action view is the only record of whether the text is expanded
            // or collapsed.
            if (getString(R.string.product_detail_romance_copy_view_more) ==
                requireView().findViewById<TextView>(R.id.view_action).text
            ) {
                // Each pass keeps the text built so far, which ends with the current section, and
                // rebuilds that section together with the next name and section.
                var newDescription: CharSequence = contentList.firstOrNull() ?: ""

                if (contentList.size > 1) {
                    for (i in 0 until contentList.size - 1) {
                        val firstSection = contentList[i].toString()
                        // The section names are offset by one from the contents, so
                        // displayNameList needs at least as many entries as contentList.
                        val secondDisplayName = displayNameList[i + 1]
                        newDescription = TextUtils.concat(
                            newDescription.subSequence(0, newDescription.length - contentList[i].length),
                            TextViewHelper.appendAndColorizeTextWithNewLine(
                                firstSection,
                                "\n$secondDisplayName",
                                ContextCompat.getColor(requireContext(), R.color.kds_ink_color_default_900)
                            ),
                            "\n",
                            contentList[i + 1]
                        )
                    }

                    // With a single section the text is not changed here; only the line limit is
                    // lifted.
                    requireView().findViewById<TextView>(R.id.description).text = newDescription
                }

                requireView().findViewById<TextView>(R.id.view_action).apply {
                    text = getString(R.string.product_detail_romance_copy_view_less)
                    requireView().findViewById<TextView>(R.id.description).maxLines = Integer.MAX_VALUE
                }
            } else {
                // Collapsing goes back to the first section and measures again, so the action
                // button shows or hides just as it did on first display.
                requireView().findViewById<TextView>(R.id.description).text = contentList.firstOrNull()
                requireView().findViewById<TextView>(R.id.view_action).text =
                    getString(R.string.product_detail_romance_copy_view_more)
                requireView().findViewById<TextView>(R.id.description).post { setMaxLines() }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_nutrition_extra_details, container, false)
    }

    private fun setMaxLines() {

        val canRunOverMaxLines: Boolean =
            requireView().findViewById<TextView>(R.id.description)?.lineCount?.let { lineCount ->
                lineCount > MAX_LINES || contentList.size > 1
            } ?: false

        if (canRunOverMaxLines) {
            requireView().findViewById<TextView>(R.id.description)?.apply {
                maxLines = MAX_LINES
            }
            requireView().findViewById<TextView>(R.id.view_action)?.apply {
                visibility = View.VISIBLE
            }
        } else {
            requireView().findViewById<TextView>(R.id.view_action)?.apply {
                visibility = View.GONE
            }
        }
    }

    companion object {
        const val EXTRA_DISPLAY_NAME = "EXTRA_DISPLAY_NAME"
        const val EXTRA_CONTENT = "EXTRA_CONTENT"
        const val MAX_LINES = 3

        const val FRAGMENT_TAG = "Nutrition Extra Detail Fragment"

        @JvmStatic
        fun buildFragment(
            displayNameList: ArrayList<String>?,
            contentList: ArrayList<CharSequence>?
        ): NutritionExtraDetailsFragment {
            return NutritionExtraDetailsFragment().apply {
                arguments = Bundle().apply {
                    // Either list may be null; onCreate then uses an empty list and both views
                    // start out blank.
                    putStringArrayList(EXTRA_DISPLAY_NAME, displayNameList)
                    putCharSequenceArrayList(EXTRA_CONTENT, contentList)
                }
            }
        }
    }
}
