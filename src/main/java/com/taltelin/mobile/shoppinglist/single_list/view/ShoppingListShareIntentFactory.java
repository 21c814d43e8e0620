package com.taltelin.mobile.shoppinglist.single_list.view;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;

import com.taltelin.mobile.analytics.events.shoppinglist.ShoppingListShareByChannel;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Factory to vend the share intent to avoid unnecessary bloating of the caller.
 */
public class ShoppingListShareIntentFactory {

    private final Intent shareIntent;
    private final String shareTitle;
    private final TaltelinContext taltelinContext;
    private final List<ShoppingListItem> shoppingListItems;

    public ShoppingListShareIntentFactory(TaltelinContext inTaltelinContext, Intent inShareIntent,
                                          String inShareTitle,
                                          List<ShoppingListItem> inShoppingListItems) {

        shareIntent = inShareIntent;
        shareTitle = inShareTitle;
        taltelinContext = inTaltelinContext;
        shoppingListItems = inShoppingListItems;
    }

    public Intent createShareIntent() {
        Intent chooser;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            // The IntentSender is fired when the user picks a share target, and it delivers the
            // chosen component to ShoppingListShareBroadcastReceiver.
            chooser = Intent.createChooser(shareIntent, shareTitle, getIntentSender());

        } else {
            // Before API 22 the chosen target cannot be seen, so the event is posted right away
            // with a fixed placeholder channel.
            ShoppingListShareByChannel
                    event = new ShoppingListShareByChannel(taltelinContext, shoppingListItems,
                    "Unsupported version unable to capture");
            event.post();
            chooser = Intent.createChooser(shareIntent, shareTitle);
        }


        return chooser;
    }

    IntentSender getIntentSender() {
        Intent listShareReceiver = new Intent(taltelinContext.getApplicationContext(),
                ShoppingListShareBroadcastReceiver.class);
        // The items are wrapped in their own Bundle, and the receiver reads them back through
        // EXTRA_BUNDLE.
        Bundle extras = new Bundle();

        extras.putParcelableArrayList(ShoppingListShareBroadcastReceiver.EXTRA_LIST_ITEMS,
                new ArrayList<Parcelable>(shoppingListItems));
        listShareReceiver.putExtra(ShoppingListShareBroadcastReceiver.EXTRA_BUNDLE, extras);

        // Request code 0 with FLAG_CANCEL_CURRENT cancels any earlier pending share broadcast, so
        // only the newest item list is delivered.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(taltelinContext.getApplicationContext(),
                0, listShareReceiver, PendingIntent.FLAG_CANCEL_CURRENT);

        return pendingIntent.getIntentSender();
    }

}
