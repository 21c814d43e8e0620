package com.taltelin.mobile.navigation

import android.content.Context
import com.taltelin.mobile.R
import com.taltelin.mobile.shoppinglist.single_list.model.ShoppingListRepository
import javax.inject.Inject

class ShoppingListBadgeStrategy @Inject constructor(
    private val listRepository: ShoppingListRepository,
    private val context: Context
) : BadgeStrategy {
    /**
     * Each access queries the repository, so the value always reflects the current list.
     */
    override val isShown: Boolean
        get() = (listItemCount() > 0)

    private fun listItemCount(): Int {
        return listRepository.getActiveListItemCount()
    }

    override val text: String
        get() {
            // Read once so the range checks use a single consistent value.
            val listItemCount = listItemCount()
            return when  {
                // Counts above 999 use a fixed string rather than the digits, e.g. 1000 shows the
                // more-than-999 text.
                listItemCount > 999 -> context.getString(R.string.cart_quantity_more_than_999)
                // Zero or a negative count gives an empty string.
                listItemCount in 1..999 -> listItemCount.toString()
                else -> ""
            }
        }

    override val contentDescription: String
        get() {
            val listItemCount = listItemCount()
            return when  {
                listItemCount > 999 -> context.getString(R.string.cart_quantity_description_more_than_999)
                // The count is passed both to choose the plural form and as the format argument,
                // e.g. 1 selects the singular form.
                listItemCount in 1..999 -> context.resources.getQuantityString(
                    R.plurals.cart_quantity_description,
                    listItemCount,
                    listItemCount
                )
                else -> ""
            }
        }
}
