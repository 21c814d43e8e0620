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

import org.apache.commons.lang3.StringUtils;

/**
 * Reads productImageCache rows limited to the upcs given as repeated "upcs" URI parameters.
 */
public class ProductImageUpcUriDelegate
        extends BaseContentProviderUriDatabaseDelegate {

    @Override
    public Cursor query(@NonNull TaltelinContext context,
                        @NonNull ContentProvider contentProvider,
                        @NonNull SQLiteDatabase readableDatabase,
                        @NonNull Uri uri,
                        @Nullable String[] projection,
                        @Nullable String selection,
                        @Nullable String[] selectionArgs,
                        @Nullable String sortOrder) {

        // Returns null when no upcs are given, since an empty IN () list is invalid SQL.
        final List<String> upcs = uri.getQueryParameters("upcs");
        if (upcs == null || upcs.isEmpty()) {
            return null;
        }

        // Quote each upc as an SQL literal so it cannot alter the statement
        final List<String> quotedUpcs = new ArrayList<>();
        for (String upc : upcs) {
            quotedUpcs.add(DatabaseUtils.sqlEscapeString(upc));
        }

        final StringBuilder builder = new StringBuilder();
        // Example: upcs 1 and 2 give upc IN ('1','2').
        builder.append("upc")
                .append(" IN (")
                .append(StringUtils.join(quotedUpcs, ","))
                .append(") ");

        // The caller's selection is parenthesised so it can only narrow the upc filter; its
        // arguments are passed unchanged.
        if (!StringUtils.isEmpty(selection)) {
            builder.append(" AND (").append(selection).append(") ");
        }

        return readableDatabase.query(
                "productImageCache",
                projection,
                builder.toString(),
                selectionArgs,
                null,
                null,
                sortOrder);
    }
}
