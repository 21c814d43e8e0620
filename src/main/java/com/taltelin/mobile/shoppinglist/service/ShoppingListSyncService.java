package com.taltelin.mobile.shoppinglist.service;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Messenger;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.service.ServiceResult;
import com.taltelin.mobile.shoppinglist.domain.ShoppingList;
import com.taltelin.mobile.shoppinglist.domain.ShoppingListSync;
import com.taltelin.mobile.shoppinglist.domain.ShoppingListSyncResult;
import com.taltelin.mobile.shoppinglist.service.ws.ShoppinglistWebServiceAdapter;
import com.taltelin.mobile.shoppinglist.single_list.dependency_injection.ShoppingListComponentProvider;
import com.taltelin.mobile.shoppinglist.single_list.model.ShoppingListRepository;
import com.taltelin.mobile.util.app.ApplicationException;
import com.taltelin.mobile.util.log.Log;

import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

/**
 * This IntentService processes request to perform sync operations.
 */
public class ShoppingListSyncService extends JobIntentService implements TaltelinContextProvider {

    /**
     * The JobIntentService id for this class. Every enqueueWork call for this service must pass
     * the same id, and it must not clash with other job services in the app.
     */
    private static final int JOB_ID = 1001;
    private static final String MESSENGER = "messenger";
    private static final String ACTION_TYPE = "shoppingListActionType";
    private static final String ACTION_SYNC_ACTIVE_SHOPPING_LIST_ITEMS = "syncShoppingListItems";
    private static final String ACTION_SYNC_MULTI_SHOPPING_LISTS = "syncMultiShoppingLists";
    private static final String ACTION_CREATE_REGULARS = "createRegulars";
    private static final String ACTION_CLEAR_ALL_SHOPPING_LISTS = "clearAllShoppingLists";
    private static final String ACTION_SYNC_MULTI_AND_ACTIVE = "syncMultiAndActive";
    private static final String LOG_TAG = "ShoppingListSyncIntentService";

    // injected properties
    @Inject
    ShoppingListItemSyncService shoppingListItemSyncService;
    @Inject ShoppingListRepository shoppingListRepository;
    @Inject
    ShoppinglistWebServiceAdapter shoppingListWebServiceAdapter;
    @Inject
    ShoppingListSyncMergeService shoppingListSyncService;

    public ShoppingListSyncService() {
        super();
        ShoppingListComponentProvider.getComponent().inject(this);
    }

    @NonNull
    public static Intent buildSyncActiveShoppingListIntent(@NonNull Context context) {
        // Only this builder rejects a null context. The others pass it straight to the Intent.
        Objects.requireNonNull(context);
        return new Intent(context, ShoppingListSyncService.class)
                .putExtra(ACTION_TYPE, ACTION_SYNC_ACTIVE_SHOPPING_LIST_ITEMS);
    }

    /**
     * The Messenger is attached only when a handler is given, so in onHandleWork the extra can be
     * null and the merge service gets null.
     */
    public static Intent buildSyncMultiAndActive(Context context, Handler messageHandler) {
        final Intent intent = new Intent(context, ShoppingListSyncService.class);
        if (messageHandler != null) {
            Messenger messenger = new Messenger(messageHandler);
            intent.putExtra(MESSENGER, messenger);
        }
        intent.putExtra(ACTION_TYPE, ACTION_SYNC_MULTI_AND_ACTIVE);
        return intent;
    }

    public static Intent buildSyncMultipleShoppingListsIntent(Context context, Handler messageHandler)
    {
        final Intent intent = new Intent(context, ShoppingListSyncService.class);
        if (messageHandler != null) {
            Messenger messenger = new Messenger(messageHandler);
            intent.putExtra(MESSENGER, messenger);
        }
        intent.putExtra(ACTION_TYPE, ACTION_SYNC_MULTI_SHOPPING_LISTS);
        return intent;
    }

    public static Intent buildClearAllShoppingListsIntent(Context context, Handler messageHandler) {
        final Intent intent = new Intent(context, ShoppingListSyncService.class);
        if (messageHandler != null) {
            Messenger messenger = new Messenger(messageHandler);
            intent.putExtra(MESSENGER, messenger);
        }
        intent.putExtra(ACTION_TYPE, ACTION_CLEAR_ALL_SHOPPING_LISTS);
        return intent;
    }

    /**
     * build intent for creating regulars shopping list if not already exist
     * @param context context for the service
     * @param messageHandler callback handler
     * @return service intent for create/load regulars
     */
    public static Intent buildRegularsSyncList(Context context, Handler messageHandler) {
        final Intent intent = new Intent(context, ShoppingListSyncService.class);
        if (messageHandler != null) {
            Messenger messenger = new Messenger(messageHandler);
            intent.putExtra(MESSENGER, messenger);
        }
        intent.putExtra(ACTION_TYPE, ACTION_CREATE_REGULARS);
        return intent;
    }

    /**
     * set up job intent
     * @param c context
     * @param work work to be done
     */
    public static void enqueueWork(Context c, Intent work) {
        JobIntentService.enqueueWork(c, ShoppingListSyncService.class, JOB_ID, work);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        // A missing or unknown action type matches no branch, so the work item is quietly dropped.
        final String action = intent.getStringExtra(ACTION_TYPE);

        if (ACTION_CREATE_REGULARS.equals(action)) {
            Log.v(LOG_TAG, "onhandleIntent is processing to create regulars list if not exist");

            //need to load all exist shopping lists before create regular
            try {
                shoppingListWebServiceAdapter.getShoppingLists(getTaltelinContext());
            } catch (ApplicationException e) {
                e.printStackTrace();
            }

            //create regular list
            shoppingListSyncService.syncRegularsList();

        } else if (ACTION_SYNC_ACTIVE_SHOPPING_LIST_ITEMS.equals(action)) {
            // The active list's id is read for the log before syncing, so a null from
            // getActiveList would throw here.
            final ShoppingList shoppingList = shoppingListRepository.getActiveList();
            Log.v(LOG_TAG, "onhandleIntent is processing a sync request for shoppingListId <" + shoppingList.getShoppingListId() + ">");
            // Passing false for addItemsToList; the shown code never sends true.
            syncShoppingList(shoppingList, false);
        } else if (ACTION_SYNC_MULTI_SHOPPING_LISTS.equals(action)) {
            Log.v(LOG_TAG, "onhandleIntent is processing a sync request for list of shopping lists");

            Messenger handler = intent.getParcelableExtra(MESSENGER);
            shoppingListSyncService.syncAllShoppingList(handler);

        } else if(ACTION_SYNC_MULTI_AND_ACTIVE.equals(action)) {
            Log.v(LOG_TAG, "onhandleIntent is processing a sync request for list of shopping lists and the active list");
            Messenger handler = intent.getParcelableExtra(MESSENGER);
            shoppingListSyncService.syncAllShoppingList(handler);
            syncShoppingList(shoppingListRepository.getActiveList(), false);
        }
        else if (ACTION_CLEAR_ALL_SHOPPING_LISTS.equals(action)) {

            Log.v(LOG_TAG, "onhandleIntent is processing a delete request for list of shopping lists ");
            shoppingListRepository.removeAllLists();

        }
    }

    /**
     * The SYNC_COMPLETE broadcast is sent in finally, so listeners always get one reply.
     * ServiceResult is FAIL on an ApplicationException, and is set from the per-result errors
     * otherwise. Other runtime exceptions still send the intent, but without a SERVICE_RESULT
     * extra.
     */
    private void syncShoppingList(ShoppingList shoppingList, boolean addItemsToList) {
        final Intent broadcastIntent = new Intent("com.taltelin.mobile.shoppinglist.SYNC_COMPLETE");

        try {
            processSyncResultMessages(shoppingListItemSyncService.syncShoppingList(shoppingList, addItemsToList),
                    broadcastIntent);
        } catch (ApplicationException ae) {
            Log.e(LOG_TAG, "Error while performing sync", ae);
            broadcastIntent.putExtra("com.taltelin.mobile.service.SERVICE_RESULT", ServiceResult.FAIL);
            broadcastIntent.putExtra("ERROR", ae.getMessageToDisplay());
        } finally {
            LocalBroadcastManager.getInstance(this).sendBroadcast(broadcastIntent);
        }
    }

    /**
     * A null sync or a null result list counts as success. Duplicate error strings collapse
     * because they go into a Set, and the join order is the HashSet's order. For example, results
     * with errors "A", "A", "B" give an ERROR extra of "A B" or "B A".
     */
    private void processSyncResultMessages(ShoppingListSync sync, Intent intent) {
        final Set<String> errors = new HashSet<>();
        boolean hasError = false;
        if (sync != null) {
            List<ShoppingListSyncResult> results = sync.results;
            if (results != null) {
                for (ShoppingListSyncResult result : results) {
                    // Records whether any result failed. A failing result whose error is null
                    // still marks the sync as failed.
                    hasError |= result.isError();
                    if (result.isError()) {
                        errors.add(result.error);
                    }
                }
            }
        }

        if (hasError) {
            intent.putExtra("com.taltelin.mobile.service.SERVICE_RESULT", ServiceResult.FAIL);
            intent.putExtra("ERROR", StringUtils.join(errors, " "));
        } else {
            intent.putExtra("com.taltelin.mobile.service.SERVICE_RESULT", ServiceResult.SUCCESS);
        }
    }

    @Override
    public TaltelinContext getTaltelinContext() {
        // Assumes the Application class implements TaltelinContextProvider. Otherwise this throws a
        // ClassCastException.
        return ((TaltelinContextProvider) getApplication()).getTaltelinContext();
    }

}
