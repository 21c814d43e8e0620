/*
 * Add-item input of the in-store shopping list. It forwards focus changes and submitted names to
 * the activity-scoped InStoreShoppingListViewModel. A name can be submitted through the keyboard's
 * done action, an Enter key or the button, and all three go through addItem.
 */
package com.taltelin.mobile.instore.ui.view

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.taltelin.mobile.R
import com.taltelin.mobile.instore.model.InStoreShoppingListViewModel
import dagger.android.support.DaggerFragment
import javax.inject.Inject

/**
 * The add-item bar of the in-store shopping list: a name typed here is added to the active list
 * as a free-form item.
 */
class InStoreAddItemFragment @Inject constructor() : DaggerFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * The view model is scoped to the activity, so this fragment shares it with the other
     * fragments of the same activity. lazy delays the lookup until first use, after injection has
     * set viewModelFactory and the fragment is attached; requireActivity throws before that.
     */
    private val listViewModel: InStoreShoppingListViewModel by lazy {
        ViewModelProviders.of(requireActivity(), viewModelFactory)[InStoreShoppingListViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_in_store_add_item, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val name = view.findViewById<EditText>(R.id.in_store_add_item_input)
        // Reports ADD_ITEM_VIEW together with the new focus state, both when focus is gained and
        // when it is lost.
        name.setOnFocusChangeListener { _, hasFocus ->
            listViewModel.onViewEvent(InStoreShoppingListViewModel.ADD_ITEM_VIEW, hasFocus)
        }
        name.setOnEditorActionListener { _, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE || event?.keyCode == KeyEvent.KEYCODE_ENTER) {
                addItem(name)
                true
            } else {
                false
            }
        }
        view.findViewById<Button>(R.id.in_store_add_item_button).setOnClickListener { addItem(name) }
    }

    private fun addItem(name: EditText) {
        // Example: "  milk " is trimmed to "milk" and added. "   " trims to empty and leaves both
        // the field and the list unchanged, and the field is cleared only after an add.
        val text = name.text.toString().trim()
        if (text.isNotEmpty()) {
            listViewModel.addNewItem(text)
            name.setText("")
        }
    }

    companion object {
        const val FRAGMENT_TAG = "IN_STORE_ADD_ITEM_FRAGMENT_TAG"
    }
}
