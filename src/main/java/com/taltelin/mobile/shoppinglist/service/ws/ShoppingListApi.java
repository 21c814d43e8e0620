package com.taltelin.mobile.shoppinglist.service.ws;

import com.taltelin.mobile.http.Call;
import com.taltelin.mobile.shoppinglist.domain.ShoppingList;
import com.taltelin.mobile.shoppinglist.service.json.ShoppingListItemsModification;
import com.taltelin.mobile.util.app.DetailErrorResponse;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Interface to allow Retrofit to create a ShoppingListApi implementation.
 */
public interface ShoppingListApi {

    /**
     *
     * @param banner the banner identifier
     * @param includeRegularsList If present and set true, it will cause the endpoint
     *                                 to return the regulars list for this user.
     */

    @POST("/mobileshoppinglist/api/v1/{banner}/lists/initialize")
    @Headers("X-ApplicationAuthorizationToken: ShoppingList")
    Call<ResponseBody, DetailErrorResponse> getAllLists(@Path("banner") String banner,
                                                        @Query("regulars-sync") boolean includeRegularsList);

    /**
     * listId here is the remote list id, not the local database id; the response body is read as a
     * raw stream and parsed by the caller.
     */
    @POST("/mobileshoppinglist/api/v1/{banner}/lists/{listId}/synchronize-items")
    @Headers("X-ApplicationAuthorizationToken: ShoppingList")
    Call<ResponseBody, DetailErrorResponse> syncListItems(@Body ShoppingListItemsModification request,
                                                          @Path("banner") String banner,
                                                          @Path("listId") String listId);

    /**
     * This deletes the whole list despite the method name, and returns no body.
     */
    @POST("/mobileshoppinglist/api/v1/{banner}/lists/{listId}/delete")
    @Headers("X-ApplicationAuthorizationToken: ShoppingList")
    Call<Void, DetailErrorResponse> deleteListItems(@Path("banner") String banner,
                                                    @Path("listId") String listId);

    /**
     * Only the wrapper's list name is sent, so the name is the only thing this call can change.
     */
    @POST("/mobileshoppinglist/api/v1/{banner}/lists/{listId}")
    @Headers("X-ApplicationAuthorizationToken: ShoppingList")
    Call<Void, DetailErrorResponse> updateListItems(@Body ShoppinglistWebServiceAdapter
                                                            .ShoppingListWrapper
                                                    request,
                                                    @Path("banner") String banner,
                                                    @Path("listId") String listId);

    /**
     * The created list comes back in the response body, already converted to a ShoppingList.
     */
    @POST("/mobileshoppinglist/api/v1/{banner}/lists")
    @Headers("X-ApplicationAuthorizationToken: ShoppingList")
    Call<ShoppingList, DetailErrorResponse> createList(@Body ShoppinglistWebServiceAdapter
                                                               .ShoppingListWrapper
                                                       request,
                                                       @Path("banner") String banner);
}
