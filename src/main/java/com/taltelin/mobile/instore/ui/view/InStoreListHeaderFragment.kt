/*
 * Drives the header above the in-store shopping list. It shows the active list's name and sort
 * option, opens a list management popup, and swaps in an inline editor for renaming the list. User
 * taps go to the shared InStoreShoppingListViewModel as onViewEvent calls with a view id and an
 * active flag. The header changes its own layout only when viewStateLiveData emits, so a tap shows
 * its effect after the view model publishes a new state. The rename editor can also be closed by
 * hiding the keyboard, through the KeyboardEvent callback.
 */
package com.taltelin.mobile.instore.ui.view

import android.graphics.PorterDuff
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import com.taltelin.design.extensions.gone
import com.taltelin.design.extensions.visible
import com.taltelin.fragments.common.AbstractFragment
import com.taltelin.mobile.R
import com.taltelin.mobile.components.TextWatcherAdapter
import com.taltelin.mobile.instore.model.InStoreShoppingListViewModel
import com.taltelin.mobile.util.app.GUIUtil

import kotlinx.android.synthetic.main.fragment_in_store_shopping_list_header.*

import javax.inject.Inject

/**
 * A class for the Shopping List header in the In Store Shopping Listing.
 */
class InStoreListHeaderFragment @Inject constructor() : AbstractFragment(),
    InStoreDetectKeyboardEventEditText.KeyboardEvent {

    /**
     * Assigned in onViewCreated only when the fragment has an activity; every click listener reads
     * it, so a tap before that assignment would throw.
     */
    private lateinit var listViewModel: InStoreShoppingListViewModel
    /**
     * Holds the most recent popup; showChangeAddPopup builds a new one on each tap of the more
     * icon.
     */
    private var popup: InStoreListManagementPopup? = null

    /**
     * Injected; must be set before the view is created.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let {
            // Scoped to the activity rather than this fragment, so this view model can be shared
            // with other callers that use the same activity and factory.
            listViewModel = ViewModelProviders.of(it, viewModelFactory)
                .get(InStoreShoppingListViewModel::class.java)
            setUpObservers()
        }

        // Sort and tint taps only report events; the visible change comes back through the
        // viewStateLiveData observer.
        sort_text.setOnClickListener {
            listViewModel.onViewEvent(SORT_VIEW, VIEW_ACTIVE)
        }

        stylizeMoreMenu()
        image_more.setOnClickListener {
            showChangeAddPopup()
        }

        list_header_tint.setOnClickListener {
            // Tapping the tint overlay dismisses the currently open views
            listViewModel.onViewEvent(DISSMISS_ALL_VIEW, VIEW_ACTIVE)
        }

        // Disable the Save text if the new list name is blank
        new_list_name.addTextChangedListener(object : TextWatcherAdapter() {
            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                super.onTextChanged(s, start, before, count)
                listTextChanged(s.toString())
            }
        })

        // Starts in list name mode: edit layout gone, list layout shown, tint hidden and the soft
        // keyboard hidden.
        hideEditListNameLayout()
    }

    private fun showChangeAddPopup() {
        val anchor: View = image_more
        activity?.let { popup = InStoreListManagementPopup(anchor.context, listViewModel) }
        popup?.showAsDropDown(anchor)
    }

    /**
     * Example: "  " is blank, so Save is disabled and drawn in default_600 ink, while "Milk"
     * enables it in brand_700. This runs on every edit, including the setText in
     * showEditListNameLayout, so the button matches the prefilled name.
     */
    private fun listTextChanged(newName: String) {
        if (newName.isBlank()) {
            save_text.isEnabled = false
            save_text.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.kds_ink_color_default_600
                )
            )
        } else {
            save_text.isEnabled = true
            save_text.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.kds_ink_color_brand_700
                )
            )
        }
    }

    private fun stylizeMoreMenu() {
        context?.let { context ->
            // Check to see if it needs to be white
            if (image_more.drawable != null && image_more.drawable is LayerDrawable) {
                // mutate() gives this layer its own state, so the white SRC_IN filter, which keeps
                // the layer's shape and replaces its color, does not tint other users of the same
                // resource.
                val d = image_more.drawable
                (d as LayerDrawable).findDrawableByLayerId(R.id.three_dots)
                    .mutate().setColorFilter(
                        ContextCompat.getColor(
                            context,
                            android.R.color.white
                        ), PorterDuff.Mode.SRC_IN
                    )
            }
        }
    }

    private fun setUpObservers() {
        // Branch order matters. An open popup, sort view or add item view shows the tint first,
        // even if the edit name flag is also set. Otherwise edit name opens the editor. With
        // neither, the editor is closed, which also hides the tint.
        this.listViewModel.viewStateLiveData.observe(this,
            Observer { viewStateModel ->

                list_name.text = viewStateModel.activeList.name
                // Show or hide the sort text
                if (viewStateModel.activeListItems.isEmpty()) {
                    sort_layout_group.gone()
                } else {
                    sort_layout_group.visible()
                }

                val childViewState = viewStateModel.childViewState
                if (childViewState.popUp || childViewState.sortView ||
                    childViewState.addItemView
                ) {
                    showTintOverlay()
                } else if (childViewState.editListNameView) {
                    showEditListNameLayout()
                } else if (!childViewState.editListNameView && !childViewState.addItemView) {
                    hideEditListNameLayout()
                } else {
                    hideTintOverlay()
                }
            })

        listViewModel.selectedSortItem.observe(this,
            Observer {
                // A null sort item leaves the current sort label unchanged.
                it?.let {
                    sort_text?.text = getText(it.descriptionResource)
                }
            }
        )

        // These listeners are attached only when setUpObservers runs, which needs an activity
        // during onViewCreated.
        list_name.setOnClickListener {
            listViewModel.onViewEvent(EDIT_NAME_VIEW, VIEW_ACTIVE)
        }

        save_text.setOnClickListener {
            updateListName()
        }

        cancel_text.setOnClickListener {
            listViewModel.onViewEvent(EDIT_NAME_VIEW, VIEW_DEACTIVE)
        }
    }

    private fun hideTintOverlay() {
        list_header_tint.gone()
    }

    private fun showTintOverlay() {
        list_header_tint.visible()
    }

    private fun updateListName() {
        // Trims before saving, so " Weekly " is saved as "Weekly". The header itself does not
        // close the editor here.
        listViewModel.saveListName(new_list_name.text.toString().trim())
    }

    private fun showEditListNameLayout() {
        // Listen for the keyboard being hidden so the edit view can be closed
        new_list_name.addKeyboardEventListener(this)
        edit_list_name_layout.visible()
        shopping_list_layout.gone()
        new_list_name.requestFocus()
        // Prefills the active list's name, or an empty field when there is no state or list, which
        // leaves Save disabled through the text watcher. setSelection then puts the cursor at the
        // end, for example at position 9 for "Groceries".
        new_list_name.setText(listViewModel.viewStateLiveData.value?.activeList?.name ?: "")
        new_list_name.setSelection(new_list_name.text.length)
        GUIUtil.showSoftKeyboard(new_list_name)
    }

    /**
     * Sends the same close event as the Cancel text, so hiding the keyboard ends renaming without
     * saving.
     */
    override fun onKeyboardHidden() {
        listViewModel.onViewEvent(EDIT_NAME_VIEW, VIEW_DEACTIVE)
    }

    /**
     * Hides the edit list name layout, the keyboard if visible and the tint overlay.
     */
    internal fun hideEditListNameLayout() {
        GUIUtil.hideSoftKeyboard(new_list_name)
        edit_list_name_layout.gone()
        shopping_list_layout.visible()
        hideTintOverlay()
    }

    /**
     * Makes the header root view important for accessibility.
     *
     * @param enable Boolean. If true, the root view is marked important for accessibility.
     */
    internal fun setAccessibility(enable: Boolean) {
        // Passing false does nothing, so an earlier YES stays in place.
        if (enable) {
            in_store_list_header_root_view.importantForAccessibility =
                ViewGroup.IMPORTANT_FOR_ACCESSIBILITY_YES
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_in_store_shopping_list_header
    }

    /**
     * View ids are the first argument to onViewEvent, and VIEW_ACTIVE or VIEW_DEACTIVE is the
     * second. The popup sends POP_UP_MENU_VIEW with the same value, 0.
     */
    companion object {
        const val FRAGMENT_TAG = "IN_STORE_LIST_HEADER"

        const val POP_UP_MENU_VIEW = 0
        const val EDIT_NAME_VIEW = 1
        const val ADD_ITEM_VIEW = 2
        const val SORT_VIEW = 3
        const val DISSMISS_ALL_VIEW = 4

        const val VIEW_ACTIVE = true
        const val VIEW_DEACTIVE = false
    }
}
