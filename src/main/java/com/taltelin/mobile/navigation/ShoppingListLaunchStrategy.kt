package com.taltelin.mobile.navigation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.taltelin.mobile.instore.ui.controller.InStoreShoppingListActivity
import com.taltelin.mobile.instore.utils.InStoreSwitcher
import com.taltelin.mobile.shoppinglist.single_list.view.ShoppingListActivity
import javax.inject.Inject

class ShoppingListLaunchStrategy @Inject constructor(
  private val inStoreSwitcher: InStoreSwitcher,
  private val context: Context,
  private val selectedNavigationItem: SelectedNavigationItem
) : LaunchStrategy {

  override fun launch(it: NavItem, bundle: Bundle?) {

    val id = it.id
    val selectedItemId = selectedNavigationItem.id
    // Re-selecting the item that is already selected launches nothing; a null selection always
    // launches.
    if (selectedItemId == null || id != selectedItemId) {

      // The context need not be an activity, so FLAG_ACTIVITY_NEW_TASK is added; CLEAR_TOP reuses
      // an existing instance instead of stacking another.
      val intent =
        Intent(
          context,
          if (inStoreSwitcher.isInStore())
          InStoreShoppingListActivity::class.java
          else
            ShoppingListActivity::class.java
        ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
          .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

      context.startActivity(intent)
    }
  }
}
