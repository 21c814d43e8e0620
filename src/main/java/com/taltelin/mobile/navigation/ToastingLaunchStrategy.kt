package com.taltelin.mobile.navigation

import android.content.Context
import android.os.Bundle
import android.widget.Toast
import javax.inject.Inject

/**
 * Shows the item class, id and bundle in a short toast instead of navigating anywhere.
 */
class ToastingLaunchStrategy @Inject constructor(private val context: Context) : LaunchStrategy {

  override fun launch(it: NavItem, bundle: Bundle?) {
    Toast.makeText(
      context,
      "${it::class.simpleName}, id:${it.id}, bundle:$bundle",
      Toast.LENGTH_SHORT
    ).show()
  }
}
