package com.taltelin.mobile.productcatalog.provider;

import android.content.ContentProvider;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.provider.BaseContentProviderUriDatabaseDelegate;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Joins productCatalogCache with location and fulfillment caches for one store, returning one row
 * per requested upc.
 */
public class ProductCatalogCacheItemWithFulfillmentDetailsUriDelegate
        extends BaseContentProviderUriDatabaseDelegate {

    private static final String PRODUCT_CATALOG_ALIAS = "pcc";

    /**
     * Its two placeholders take division then storeNumber, filled from the first pair of
     * queryParams.
     */
    private static final String QUERY_LOCATION_SQL_JOIN_STATEMENT =
            "LEFT OUTER JOIN(SELECT * FROM productLocationCache WHERE division=? AND storeNumber=? ) AS pl ON pcc.productUpc = pl.upc";

    /**
     * Its two placeholders take division then store, filled from the second pair of queryParams.
     */
    private static final String QUERY_FULFILLMENT_DETAIL_SQL_JOIN_STATEMENT =
            "LEFT OUTER JOIN(SELECT * FROM productFulfillmentDetailCache WHERE division=? AND store=? ) AS pfd ON pcc.productUpc = pfd.upc";


    //Ensure that we won't get duplicate records
    private static final String QUERY_GROUP_BY = "GROUP BY pcc.productUpc";

    @Override
    public Cursor query(@NonNull TaltelinContext context,
                        @NonNull ContentProvider contentProvider,
                        @NonNull SQLiteDatabase readableDatabase,
                        @NonNull Uri uri,
                        @Nullable String[] projection,
                        @Nullable String selection,
                        @Nullable String[] selectionArgs,
                        @Nullable String sortOrder) {

        // All three URI parameters are required; a missing or empty one returns null rather than
        // running the join.
        final List<String> upcs = uri.getQueryParameters("upcs");
        final String store = uri.getQueryParameter("store");
        final String storeId = uri.getQueryParameter("division");
        if (upcs == null || upcs.isEmpty()) {
            return null;
        }
        if (store == null || store.isEmpty()) {
            return null;
        }
        if (storeId == null || storeId.isEmpty()) {
            return null;
        }

        // Order must match the placeholders: location join, then fulfillment join; example
        // division 014, store 00123 gives {014, 00123, 014, 00123}.
        String[] queryParams = new String[]{storeId, store, storeId, store};

        // Quote each upc as an SQL literal so it cannot alter the statement
        final List<String> quotedUpcs = new ArrayList<>();
        for (String upc : upcs) {
            quotedUpcs.add(DatabaseUtils.sqlEscapeString(upc));
        }

        final StringBuilder builder = new StringBuilder();
        // The column is qualified with the alias because the joined tables also have upc-like
        // columns.
        builder.append(PRODUCT_CATALOG_ALIAS).append(".").append("productUpc")
                .append(" IN (")
                .append(StringUtils.join(quotedUpcs, ","))
                .append(") ");

        // Placeholders in selection come after the join placeholders, so its arguments are
        // appended, never prepended.
        if (!StringUtils.isEmpty(selection)) {
            builder.append(" AND (").append(selection).append(") ");
            // Selection arguments follow the division and store arguments of the joins
            queryParams = ArrayUtils.addAll(queryParams, selectionArgs);
        }

        // Appended last so it follows the whole WHERE clause.
        builder.append(QUERY_GROUP_BY);

        return readableDatabase.query(
                getJoinStatement(),
                getProjection(),
                builder.toString(),
                queryParams,
                null,
                null,
                sortOrder);
    }

    /**
     * Ignores the caller's projection; these columns are always returned and must exist in one of
     * the joined tables.
     */
    @NonNull
    protected String[] getProjection() {
        return new String[] {
                // Distinct upc
                "DISTINCT " + PRODUCT_CATALOG_ALIAS + "." + "productUpc",
                //Project from productCatalogCache
                "title",
                "sizeAmount",
                "sizeDisplay",
                "sizeUnit",
                "imageUrl",
                "thumbnailUrl",
                "categoryId",
                "categoryName",
                "sellOnClickList",
                "countryOfOrigin",
                "soldBy",
                "requiresUnitSizing",
                "belowMinAdvPrice",
                "ageRestricted",
                "alcoholFlag",
                "taxGroupCode",
                //Project from productLocationCache
                "aisleNumber",
                "aisleDesc",
                //Project from productFulfillmentDetailCache
                "isAvailableOnClickList",
                "soldInStore",
                "storeFulfillment",
                "pickUpFulfillment",
                "deliveryFulfillment",
                "shipFulfillment"
        };
    }

    /**
     * The alias pcc must match PRODUCT_CATALOG_ALIAS used in the join conditions and the where
     * clause.
     */
    @NonNull
    protected String getJoinStatement() {
        return "productCatalogCache" +
                " AS " + PRODUCT_CATALOG_ALIAS + " " +
                QUERY_LOCATION_SQL_JOIN_STATEMENT + " " +
                QUERY_FULFILLMENT_DETAIL_SQL_JOIN_STATEMENT;
    }

}
