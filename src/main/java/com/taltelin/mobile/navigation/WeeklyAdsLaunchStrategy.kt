package com.taltelin.mobile.navigation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.taltelin.mobile.circular.view.WeeklyAdCircularsActivity
import javax.inject.Inject

class WeeklyAdsLaunchStrategy @Inject constructor(private val context: Context) : LaunchStrategy {

  override fun launch(it: NavItem, bundle: Bundle?) {
    // NEW_TASK allows starting from a non-activity context; CLEAR_TOP avoids stacking a second
    // circulars screen.
    context.startActivity(
      WeeklyAdCircularsActivity.buildCircularsForShoppingContextIntent(
        context,
        null,
        true
      ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
    )
  }
}
