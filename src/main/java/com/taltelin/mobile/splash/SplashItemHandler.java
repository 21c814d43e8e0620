package com.taltelin.mobile.splash;

import android.content.Context;

import com.taltelin.mobile.bootstrap.domain.BootstrapCache;
import com.taltelin.mobile.bootstrap.domain.BootstrapMessage;
import com.taltelin.mobile.splash.domain.SplashItem;
import com.taltelin.mobile.util.preferences.PreferencesManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Handles the actual processing of splash messages.
 */
public final class SplashItemHandler {

  /**
   * Returns a list of splash items from internal and dynamic sources that have not been viewed and
   * match the feature opened. The stored viewed ids are pruned to those still present.
   */
  public static ArrayList<SplashItem> getSplashList(Context context, String feature) {
    // Returns a list that may be empty but is never null.
    BootstrapMessage message = BootstrapCache.getBootstrapMessage();
    ArrayList<SplashItem> list = new ArrayList<SplashItem>();
    ArrayList<SplashItem> preFilterSplashList = new ArrayList<SplashItem>();
    ArrayList<String> splashIddsToKeep = new ArrayList<String>();
    ArrayList<String> splashIdsRemoved = new ArrayList<String>();
    // Get the already viewed items.
    Set<String> splashViewed = PreferencesManager.getStringSet("PrefSplashViewed");
    if (splashViewed != null) {
      for (String splashId : splashViewed) {
        splashIdsRemoved.add(splashId);
      }
    } else {
      splashViewed = new HashSet<String>();
    }

    if (message != null) {
      list.addAll(message.splash);
      preFilterSplashList.addAll(message.splash);
    }

    // Client side items are always included, even when there is no bootstrap message.
    list.addAll(ClientSideSplash.items);
    preFilterSplashList.addAll(ClientSideSplash.items);

    // prune our list and rebuild a list of viewed ids that are still present
    for (SplashItem item : preFilterSplashList) {
      // Items already viewed are removed no matter what feature they belong to.
      if (splashIdsRemoved.contains(item.getId())) {
        list.remove(item);
        splashIdsRemoved.remove(item.getId());
        splashIddsToKeep.add(item.getId());
      } else {
        // Only the item's feature is lowercased, so the feature argument must already be lowercase
        // to match. An item with no feature shows only when feature is also null.
        if ((item.getFeature() == null && feature != null)
            || (item.getFeature() != null && !item.getFeature().toLowerCase(Locale.US)
                .equals(feature))) {
          list.remove(item);
        }
      }
    }


    // Update Splash Viewed with only the viewed ids still present
    splashViewed.clear();
    for (String id : splashIddsToKeep) {
      splashViewed.add(id);
    }

    // The stored set is rewritten on every call, so opening any feature prunes viewed ids.
    PreferencesManager.setStringSet("PrefSplashViewed", splashViewed);

    return list;
  }

  /**
   * Marks the given splash items as viewed, so they will not appear again.
   * 
   * @param splashItems
   */
  public static void markSplashItemsViewed(ArrayList<SplashItem> splashItems) {

    if (splashItems != null) {
      Set<String> splashViewed =
          PreferencesManager.getStringSet("PrefSplashViewed");
      // Creates a new set when nothing is stored yet. Ids are added to what is already stored and
      // never replace it.
      if (splashViewed == null) {
        splashViewed = new HashSet<String>();
      }

      for (SplashItem item : splashItems) {
        splashViewed.add(item.getId());
      }
      PreferencesManager.setStringSet("PrefSplashViewed", splashViewed);
    }

  }
}
