package com.taltelin.mobile.yellowtag.service;

import android.app.IntentService;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.yellowtag.domain.YellowTag;
import com.taltelin.mobile.yellowtag.provider.YellowTagUriDelegate;
import com.taltelin.mobile.yellowtag.provider.sql.YellowTagSQLSchema;

/**
 * Service that handles updating the yellow tag item information
 */
public class YellowTagUpdateIntentService extends IntentService implements TaltelinContextProvider {
    /**
     * The log tag.
     */
    private static final String LOG_TAG = YellowTagUpdateIntentService.class.getSimpleName();

    /**
     * Intent key used to update the yellow tag item.
     */
    private static final String YELLOW_TAG_OBJECT = "YELLOW_TAG_Object";

    /**
     * Intent key used to denote the update's WHERE statement.
     */
    private static final String WHERE = "WHERE";

    /**
     * Intent key used to denote the update's SELECT arguments.
     */
    private static final String SELECT_ARGS = "SELECT_ARGS";

    /**
     * Default constructor.
     */
    public YellowTagUpdateIntentService() {
        super("YellowTagUpdateIntentService");
    }

    /**
     * Builds the service {@link Intent} to update the YellowTag item in the yellowTag table
     * @param context The Context requesting the operation
     * @param yellowTag The YellowTag item to update
     * @param where the WHERE statement for the update
     * @param selectArgs the selection arguments for the update
     * @return An Intent that triggers an update.
     */
    public static Intent buildIntent(@NonNull Context context,
                                     @NonNull YellowTag yellowTag,
                                     @Nullable String where,
                                     @Nullable String[] selectArgs) {

        final Intent serviceIntent = new Intent(context, YellowTagUpdateIntentService.class);

        serviceIntent.putExtra(YELLOW_TAG_OBJECT, yellowTag);
        serviceIntent.putExtra(WHERE, where);
        // A null where clause and null arguments update every row in the table.
        serviceIntent.putExtra(SELECT_ARGS, selectArgs);

        return serviceIntent;
    }

    @Override
    protected void onHandleIntent(@Nullable final Intent workIntent) {
        // IntentService can deliver a null intent when it is restarted, so there is no work to do.
        if(workIntent == null) {
            return;
        }

        final String whereStatement = workIntent.getStringExtra(WHERE);
        final String[] selectArgs = workIntent.getStringArrayExtra(SELECT_ARGS);
        // The tag must be present in the extras; a null tag fails during the conversion below.
        final YellowTag yellowTag = workIntent.getParcelableExtra(YELLOW_TAG_OBJECT);

        // The update overwrites upc, division, store number and rank in every matching row with
        // this tag's values.
        ContentValues contentValues = YellowTagSQLSchema.convertToContentValues(yellowTag);

        getTaltelinContext().getApplicationContext().getContentResolver()
                .update(YellowTagUriDelegate.YELLOW_TAG_ITEMS_URI,
                        contentValues,
                        whereStatement,
                        selectArgs);

        // The notification is sent even when no row matched.
        getTaltelinContext().getApplicationContext().getContentResolver()
            .notifyChange(YellowTagUriDelegate.YELLOW_TAG_ITEMS_URI, null);
    }

    @Override
    public TaltelinContext getTaltelinContext() {
        return ((TaltelinContextProvider) getApplication()).getTaltelinContext();
    }
}
