package com.taltelin.mobile.shoppinglist.single_list.view;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.taltelin.mobile.analytics.events.shoppinglist.ShoppingListShareByChannel;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItem;

import java.util.ArrayList;

/**
 * Receives the share target chosen by the user and reports it to analytics.
 */
public class ShoppingListShareBroadcastReceiver extends BroadcastReceiver {

    public static final String EXTRA_BUNDLE = "EXTRA_BUNDLE";
    public static final String EXTRA_LIST_ITEMS = "EXTRA_LIST_ITEMS";

    @Override
    public void onReceive(Context context, Intent intent) {
        // EXTRA_CHOSEN_COMPONENT is only delivered on API 22 and above; on older versions the
        // intent factory posts the analytics event itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            Bundle bundle = intent.getBundleExtra(EXTRA_BUNDLE);

            // This throws a NullPointerException if the intent has no EXTRA_BUNDLE.
            ArrayList<ShoppingListItem> items =
                    bundle.getParcelableArrayList(EXTRA_LIST_ITEMS);

            ComponentName app = intent.getParcelableExtra(Intent.EXTRA_CHOSEN_COMPONENT);

            // If either the items or the chosen app is missing, nothing is posted.
            if (items == null || app == null) {
                return;
            }

            ShoppingListShareByChannel
                    event = new ShoppingListShareByChannel(((TaltelinContextProvider) context
                    .getApplicationContext())
                    .getTaltelinContext(), items, app.toShortString());

            event.post();
        }
    }


}
