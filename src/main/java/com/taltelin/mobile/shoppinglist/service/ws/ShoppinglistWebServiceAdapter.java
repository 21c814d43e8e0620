package com.taltelin.mobile.shoppinglist.service.ws;

import androidx.annotation.VisibleForTesting;

import com.taltelin.mobile.analyticsmanager.AnalyticsManager;
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName;
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject;
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.AddNewListComponentName;
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.AddNewListScenario;
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper;
import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.http.Response;
import com.taltelin.mobile.shoppinglist.R;
import com.taltelin.mobile.shoppinglist.domain.ShoppingList;
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItem;
import com.taltelin.mobile.shoppinglist.domain.ShoppingListSync;
import com.taltelin.mobile.shoppinglist.service.json.AllShoppingListsJsonParser;
import com.taltelin.mobile.shoppinglist.service.json.ShoppingListItemsModification;
import com.taltelin.mobile.shoppinglist.service.json.ShoppingListJsonEncoder;
import com.taltelin.mobile.shoppinglist.service.json.ShoppingListSyncJsonParser;
import com.taltelin.mobile.util.app.ApplicationException;
import com.taltelin.mobile.util.app.DetailErrorResponse;
import com.taltelin.mobile.util.app.ValidIdButNotConfirmedException;
import com.taltelin.mobile.util.log.Log;
import com.taltelin.mobile.util.ws.ExceptionHandlerUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import javax.inject.Inject;

import okhttp3.ResponseBody;

/**
 * Wrapper over the shopping list web service.
 */
public class ShoppinglistWebServiceAdapter {

    /**
     * Tag used for the verbose log lines below.
     */
    private static final String LOG_TAG = "ShoppinglistWebServiceAdapter";
    private TaltelinContext taltelinContext;
    private ShoppingListApi shoppingListApi;

    /**
     * Initializes web service wrapper.
     */
    @Inject
    public ShoppinglistWebServiceAdapter(TaltelinContext taltelinContext, ShoppingListApi shoppingListApi) {
        this.taltelinContext = taltelinContext;
        this.shoppingListApi = shoppingListApi;
    }

    /**
     * Gets a list of shopping lists from the remote instance.
     *
     * @param taltelinContext TaltelinContext used for the service call
     * @return Return a list of ShoppingList objects from the service
     * @throws ApplicationException throw an exception for any error
     */
    public List<ShoppingList> getShoppingLists(TaltelinContext taltelinContext) throws ApplicationException {
        // The stream is parsed directly; any failure in the call surfaces as ApplicationException
        // before parsing starts.
        return AllShoppingListsJsonParser.parseJsonInputStream(getAllShoppingLists(taltelinContext));
    }

    /**
     * Sync the contents of a shopping list on the remote instance.
     *
     * @param localListId the local id of the shopping list.
     * @param remoteId    the id of the shopping list to sync on the remote instance.
     * @param items       the list of items on the local shopping list.
     * @return ShoppingListSync the result wrapper of the sync operation containing
     * the new list of items on the list.
     * @throws ApplicationException           thrown if there is any application or internal exception
     * @throws ValidIdButNotConfirmedException Thrown if the user is signed in but the account is unconfirmed
     */
    public ShoppingListSync syncShoppingListItems(long localListId, String remoteId, List<ShoppingListItem> items)
            throws ApplicationException, ValidIdButNotConfirmedException {
        // Items are encoded into adds, updates and deletes, sent, and the reply is parsed with the
        // local id attached; the result may be null.
        return ShoppingListSyncJsonParser
                .parseJsonInputStream(callSyncShoppingListItems(remoteId,
                                                                ShoppingListJsonEncoder
                                                                        .formatJsonData(items)),
                                      localListId,
                                      remoteId);
    }

    /**
     * makes the call to service using retrofit.
     *
     * @param taltelinContext context data to call service
     * @return response
     */
    private InputStream getAllShoppingLists(TaltelinContext taltelinContext) throws ApplicationException {
        // web service call
        String eMsg = taltelinContext.getApplicationContext()
                .getString(R.string.http_response_error);
        // The flag is read before every call so the current bootstrap setting decides whether the
        // regulars list is included.
        try {
            boolean regularsSyncEnabled = isRegularSyncEnabled();
            Response<ResponseBody, DetailErrorResponse> response
                    = shoppingListApi.getAllLists(taltelinContext.getBanner().getBannerKey(), regularsSyncEnabled).execute();

            // The server's detail message is used when given, falling back to the generic resource
            // text.
            if (!response.isSuccessful()) {
                // unsuccessful response
                DetailErrorResponse error = response.error();

                ApplicationException ae;

                if (error != null) {
                    ae = new ApplicationException(error.getDetailMessage(eMsg));
                } else {
                    ae = new ApplicationException(eMsg);
                }
                throw ae;
            }

            // success response
            return response.body().byteStream();
        } catch (IOException e) {
            // communication failure

            ApplicationException ae = new ApplicationException(e.getMessage(), eMsg);
            // A network failure carries both the low-level message and the generic text.
            throw ae;
        }
    }

    /**
     * call service to sync items.
     *
     * @param listId ID of shopping list to sync items
     * @param pairs  the item changes to send
     * @return server response
     * @throws ApplicationException thrown if there is any application or internal exception
     * @throws ValidIdButNotConfirmedException Thrown if the user is signed in but the account is unconfirmed
     */
    private InputStream callSyncShoppingListItems(String listId, ShoppingListItemsModification pairs)
            throws ApplicationException, ValidIdButNotConfirmedException {
        // web service call
        String eMsg = taltelinContext.getApplicationContext()
                .getString(R.string.http_response_error);
        try {
            Response<ResponseBody, DetailErrorResponse> response
                    = shoppingListApi.syncListItems(pairs, taltelinContext.getBanner().getBannerKey(), listId).execute();

            // This check runs before the success check so an unconfirmed account raises its own
            // exception rather than a generic one.
            if (ExceptionHandlerUtil.responseIsUnconfirmedAccount(response)) {
                Log.v(LOG_TAG, "callSyncShoppingListItems received 401: throwing ValidIdButNotConfirmedException");
                throw new ValidIdButNotConfirmedException();
            }

            // Other failures are reported with the server detail message when available.
            if (!response.isSuccessful()) {
                // unsuccessful response
                DetailErrorResponse error = response.error();

                ApplicationException ae;

                if (error != null) {
                    ae = new ApplicationException(error.getDetailMessage(eMsg));
                } else {
                    ae = new ApplicationException(eMsg);
                }
                throw ae;
            }

            // success response
            return response.body().byteStream();
        } catch (IOException e) {
            // communication failure

            ApplicationException ae = new ApplicationException(e.getMessage(), eMsg);
            throw ae;
        }
    }

    /**
     * call service to delete a shopping list.
     *
     * @param listId       remote list id to delete
     * @param listPosition position of the list; not used by the call
     * @throws ApplicationException thrown if there is any application or internal exception
     * @throws ValidIdButNotConfirmedException Thrown if the user is signed in but the account is unconfirmed
     */
    public void deleteShoppingList(String listId, int listPosition) throws ApplicationException,
            ValidIdButNotConfirmedException {
        // web service call
        String eMsg = taltelinContext.getApplicationContext()
                .getString(R.string.http_response_error);
        try {
            Response<Void, DetailErrorResponse> response
                    = shoppingListApi.deleteListItems(taltelinContext.getBanner().getBannerKey(), listId).execute();

            // Unconfirmed accounts are checked first so callers can tell them apart from other
            // failures.
            if (ExceptionHandlerUtil.responseIsUnconfirmedAccount(response)) {
                Log.v(LOG_TAG, "deleteShoppingList received 401: throwing ValidIdButNotConfirmedException");
                throw new ValidIdButNotConfirmedException();
            }

            // On success nothing is returned; any non-success status throws.
            if (!response.isSuccessful()) {
                // unsuccessful response
                DetailErrorResponse error = response.error();

                ApplicationException ae;

                if (error != null) {
                    ae = new ApplicationException(error.getDetailMessage(eMsg));
                } else {
                    ae = new ApplicationException(eMsg);
                }
                throw ae;
            }

            // success response
            return;
        } catch (IOException e) {
            // communication failure

            ApplicationException ae = new ApplicationException(e.getMessage(), eMsg);
            throw ae;
        }
    }

    /**
     * call service to update a shopping list information.
     * the only information that can be altered by this call is the list name.
     *
     * @param listId   remote list id to update
     * @param listName the new name of the list
     * @throws ApplicationException thrown if there is any application or internal exception
     * @throws ValidIdButNotConfirmedException Thrown if the user is signed in but the account is unconfirmed
     */
    public void updateShoppingList(String listId, String listName) throws ApplicationException,
            ValidIdButNotConfirmedException {
        // web service call
        String eMsg = taltelinContext.getApplicationContext()
                .getString(R.string.http_response_error);
        try {
            Response<Void, DetailErrorResponse> response = shoppingListApi
                    .updateListItems(new ShoppingListWrapper(listName),
                                     taltelinContext.getBanner().getBannerKey(),
                                     listId).execute();

            // The unconfirmed check precedes the generic failure check, as in the other calls.
            if (ExceptionHandlerUtil.responseIsUnconfirmedAccount(response)) {
                Log.v(LOG_TAG, "deleteShoppingList received 401: throwing ValidIdButNotConfirmedException");
                throw new ValidIdButNotConfirmedException();
            }

            if (!response.isSuccessful()) {
                // unsuccessful response
                DetailErrorResponse error = response.error();

                ApplicationException ae;

                if (error != null) {
                    ae = new ApplicationException(error.getDetailMessage(eMsg));
                } else {
                    ae = new ApplicationException(eMsg);
                }
                throw ae;
            }

            // success response
            return;
        } catch (IOException e) {
            // communication failure

            ApplicationException ae = new ApplicationException(e.getMessage(), eMsg);
            throw ae;
        }
    }

    /**
     * call service to create a shopping list.
     *
     * @param listName        remote list name to create
     * @param listPosition    the position of the newly created list
     * @param suppressAnalytics true to suppress analytics
     * @return new shopping list
     * @throws ApplicationException thrown if there is any application or internal exception
     * @throws ValidIdButNotConfirmedException Thrown if the user is signed in but the account is unconfirmed
     */
    public ShoppingList createShoppingList(String listName, int listPosition, boolean suppressAnalytics) throws
            ApplicationException, ValidIdButNotConfirmedException {
        // web service call
        String eMsg = taltelinContext.getApplicationContext().getString(R.string.http_response_error);
        try {
            Response<ShoppingList, DetailErrorResponse> response = shoppingListApi
                    .createList(new ShoppingListWrapper(listName), taltelinContext.getBanner().getBannerKey()).execute();

            // As elsewhere, the unconfirmed-account check must come before the generic success
            // check.
            if (ExceptionHandlerUtil.responseIsUnconfirmedAccount(response)) {
                Log.v(LOG_TAG, "deleteShoppingList received 401: throwing ValidIdButNotConfirmedException");
                throw new ValidIdButNotConfirmedException();
            }

            if (!response.isSuccessful()) {
                // unsuccessful response
                DetailErrorResponse error = response.error();

                ApplicationException ae;

                if (error != null) {
                    ae = new ApplicationException(error.getDetailMessage(eMsg));
                } else {
                    ae = new ApplicationException(eMsg);
                }
                throw ae;
            }

            // success response
            if (!suppressAnalytics) {
                taltelinContext.getComponent(AnalyticsManager.class)
                        .sendScenarioAnalytics(new AddNewListScenario(
                                AddNewListComponentName.ManageLists.INSTANCE,
                                AnalyticsPageName.CartAndList.ManageLists.INSTANCE,
                                AnalyticsObject.ListToolValue.CreateNewList.INSTANCE));
            }

            // The body is returned as converted; listPosition is not used by this call.
            return response.body();
        } catch (IOException e) {
            // communication failure

            ApplicationException ae = new ApplicationException(e.getMessage(), eMsg);
            throw ae;
        }
    }

    /**
     * Obtain the state of the Regular Sync Bootstrap feature.
     *
     * @return boolean True if the feature is enabled, false otherwise
     */

    private boolean isRegularSyncEnabled() {
        // Reads the bootstrap flag that decides whether the regulars list is requested.
        return taltelinContext.getComponent(ConfigurationComponent.class)
                .isBootstrapFeatureEnabled(BootstrapFeatureWrapper.BootstrapFeature.REGULARS_SYNC);
    }

    /**
     * request for creating a shopping list.
     */
    @VisibleForTesting
    public static class ShoppingListWrapper {
        /**
         * The field name matches the JSON key, since no serialized-name annotation is given.
         */
        final String ListName;

        ShoppingListWrapper(String paramName) {
            this.ListName = paramName;
        }
    }
}
