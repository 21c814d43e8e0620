package com.taltelin.mobile.circular.service.json;

import com.taltelin.mobile.circular.domain.CircularItem;
import com.taltelin.mobile.storelocator.domain.TaltelinStore;
import com.taltelin.mobile.util.app.GeneralUtil;
import com.taltelin.mobile.util.log.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.JsonFactory;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.JsonToken;

/**
 * The parser for responses from the ItemsForCircular web service.
 * 
 *         Yields not only the items for a circular, but lots of attributes that happen to come along
 *         for the ride.
 */
public class ItemsForCircularJsonParser {

    /**
     * Parses the ItemsForCircular json response.
     * 
     * @param taltelinStore
     *            {@link TaltelinStore}
     * @param circularId
     *            {@link String} circular id
     * @param inputStream
     *            {@link InputStream}
     * @return List of {@link CircularItem}
     */
    public static List<CircularItem> parseItemsForCircular(final TaltelinStore taltelinStore,
            final String circularId,
            final InputStream inputStream) {
        // these will get reset to null when each circular is recreated
        String itemId = null;
        String title = null;
        String description = null;
        String categoryId = null;
        String categoryName = null;
        String imageUrl = null;
        String thumbNailUrl = null;
        String price = null;
        // Items can be added to a list unless the response says otherwise.
        boolean canAddToList = true;
        boolean featuredItem = false;
        // Integer.MAX_VALUE is the default when an item has no RelevanceScore, so under an
        // ascending sort such items come last.
        int rankOrder = Integer.MAX_VALUE;

        List<CircularItem> circularItemsToReturn = new ArrayList<CircularItem>();

        try {
            final JsonParser jp = new JsonFactory().createJsonParser(inputStream);

            JsonToken jt;

            // stop at the end of the list or at the end of the input
            while ((jt = jp.nextToken()) != null && JsonToken.END_ARRAY != jt) {
                if (JsonToken.START_ARRAY == jt) {
                    continue;
                }
                else if (JsonToken.START_OBJECT == jt) {
                    // reach the start of a circular item
                    // reset the fields to their default value every time the parser switches to
                    // another circular item.
                    itemId = null;
                    title = null;
                    description = null;
                    categoryId = null;
                    categoryName = null;
                    imageUrl = null;
                    thumbNailUrl = null;
                    price = null;
                    canAddToList = true;
                    featuredItem = false;
                    // Defaults are restored at every new object so an item never inherits fields
                    // from the one before it.
                    rankOrder = Integer.MAX_VALUE;
                }
                else if (JsonToken.END_OBJECT == jt) {
                    // reach the end of an item
                    final String descriptionReformatted = GeneralUtil.reformatCarriageReturnLineFeed(description);
                    CircularItem circularItem = new CircularItem(
                            itemId,
                            taltelinStore.divisionNumber,
                            taltelinStore.storeNumber,
                            circularId,
                            title,
                            descriptionReformatted,
                            categoryId,
                            categoryName,
                            imageUrl,
                            thumbNailUrl,
                            price,
                            canAddToList,
                            featuredItem,
                            rankOrder);
                    circularItemsToReturn.add(circularItem);
                }
                else {
                    // Any other token is taken as a field name; the following token is its value,
                    // and unknown names are skipped.
                    final String ccn = jp.getCurrentName();
                    jp.nextToken();

                    if ("ItemId".equals(ccn)) {
                        itemId = jp.getText();
                    }
                    else if ("Title".equals(ccn)) {
                        title = jp.getText();
                    }
                    else if ("ItemDescription".equals(ccn)) {
                        description = jp.getText();
                    }
                    else if ("CategoryId".equals(ccn)) {
                        categoryId = jp.getText();
                    }
                    else if ("CategoryName".equals(ccn)) {
                        categoryName = jp.getText();
                    }
                    else if ("ImageUrl".equals(ccn)) {
                        imageUrl = jp.getText();
                    }
                    else if ("ThumbnailUrl".equals(ccn)) {
                        thumbNailUrl = jp.getText();
                    }
                    else if ("Price".equals(ccn)) {
                        price = jp.getText();
                    }
                    else if ("CanBeAddedToList".equals(ccn)) {
                        canAddToList = jp.getBooleanValue();
                    }
                    else if ("FeaturedItem".equals(ccn)) {
                        featuredItem = jp.getBooleanValue();
                    }
                    else if ("RelevanceScore".equals(ccn)) {
                        // getIntValue needs a numeric token; a non-numeric score makes it throw,
                        // which is caught below and yields a null result.
                        rankOrder = jp.getIntValue();
                    }
                }
            }

            // Reached only on success; on an exception the stream is left open here.
            jp.close();
            inputStream.close();

        }
        catch (final JsonParseException jsonParseException) {
            Log.e("ItemsForCircularJsonParser", "unexpected JsonParseException occurred",
                    jsonParseException);
            // Null tells the caller the items could not be read, as distinct from an empty
            // circular.
            circularItemsToReturn = null;
        }
        catch (final IOException ioException) {
            Log.e("ItemsForCircularJsonParser", "unexpected IOException occurred", ioException);
            circularItemsToReturn = null;
        }

        return circularItemsToReturn;
    }

}
