package com.taltelin.mobile.shoppinglist.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.taltelin.mobile.shoppinglist.service.ShoppingListSyncService;
import com.taltelin.mobile.shoppinglist.sql.ShoppingListSQLSchema;
import com.taltelin.mobile.util.log.Log;

public class MultipleListsSyncReceiver extends BroadcastReceiver {

    private static final String LOG_TAG = "MultipleListsSyncReceiver";

    /**
     * Builds the broadcast that asks for a sync of the whole set of shopping lists. The data URI
     * is set so that a receiver can match on it as well as on the action string.
     */
    public static Intent buildSyncIntent() {
        Intent intent = new Intent("com.taltelin.mobile.receiver.SYNC_SHOPPING_LIST_LIST");
        intent.setData(ShoppingListSQLSchema.Companion.buildUriForShoppingLists());
        return intent;
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        Log.v(LOG_TAG, "Received a request to perform sync of list of shopping lists");
        // The handler is created on the thread running onReceive, which for a manifest receiver is
        // the main thread. Work is queued rather than done here because onReceive must return
        // quickly.
        Intent syncIntent = ShoppingListSyncService.buildSyncMultipleShoppingListsIntent(
                context,
                new Handler()
        );
        ShoppingListSyncService.enqueueWork(context, syncIntent);
    }
}
