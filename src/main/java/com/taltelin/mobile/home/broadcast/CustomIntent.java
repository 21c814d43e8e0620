package com.taltelin.mobile.home.broadcast;

import android.content.Intent;
import android.os.Parcelable;

/**
 * Helpers that build intents for the local broadcast actions.
 */
public class CustomIntent {

    public static Intent createIntent() {
        return new Intent();
    }

    public static Intent createIntent(String action) {
        return new Intent(action);
    }

    public static Intent createIntent(String action, Parcelable dataParcelable) {
        Intent intent = createIntent(action);
        // The payload always goes under LocalBroadcastAction.DATA, so receivers read that one key
        // whatever the action.
        intent.putExtra(LocalBroadcastAction.DATA, dataParcelable);
        return intent;
    }
}
