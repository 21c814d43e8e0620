package com.taltelin.mobile.weeklyads.repository;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.provider.util.CursorHelper;
import com.taltelin.mobile.provider.util.CursorReader;
import com.taltelin.mobile.weeklyads.entity.WeeklyAd;
import com.taltelin.mobile.weeklyads.entity.WeeklyAdItem;
import com.taltelin.mobile.weeklyads.entity.WeeklyAdItemWrapper;
import com.taltelin.mobile.weeklyads.interactor.sort.SortStrategy;
import com.taltelin.mobile.weeklyads.provider.WeeklyAdItemsUriBuilder;
import com.taltelin.mobile.weeklyads.provider.WeeklyAdsUriBuilder;
import com.taltelin.mobile.weeklyads.repository.sort.WeeklyAdItemSqlSortVisitor;
import com.taltelin.mobile.weeklyads.sql.WeeklyAdItemSQLSchema;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * A SQL based weekly ad repository implementation.
 */
public class WeeklyAdSqlRepository implements WeeklyAdRepository {
    /**
     * Readers that map cursor rows to entities; injected so each entity type has its own row
     * mapping.
     */
    CursorReader<WeeklyAd> weeklyAdReader;
    CursorReader<WeeklyAdItem> weeklyAdItemReader;
    
    /**
     * Constructs a new instance of WeeklyAdSqlRepository.
     */
    @Inject
    public WeeklyAdSqlRepository(CursorReader<WeeklyAd> weeklyAdReader, CursorReader<WeeklyAdItem> weeklyAdItemReader) {
        this.weeklyAdReader = weeklyAdReader;
        this.weeklyAdItemReader = weeklyAdItemReader;
    }

    /* {@inheritDoc} */
    @Override
    public WeeklyAdItem findItemById(TaltelinContext context, long weeklyAdItemId) {
        Uri weeklyAdItemUri = WeeklyAdItemsUriBuilder.buildWeeklyAdItemUri(String.valueOf(weeklyAdItemId));
        // The item id goes into both the URI and a bound "id = ?" argument.
        Cursor cursor = context.getApplicationContext().getContentResolver().query(
                weeklyAdItemUri, null, "id = ?",
                new String[] { String.valueOf(weeklyAdItemId) }, null);
        // The helper closes the cursor after reading a single entity.
        return CursorHelper.readFromCursorAndCloseCursor(cursor, weeklyAdItemReader);
    }

    /* {@inheritDoc} */
    @Override
    public List<WeeklyAdItemWrapper> findItemsForAd(TaltelinContext context, String region,
            String divisionId, String storeId, long weeklyAdId, long categoryId, String searchVal, SortStrategy strategy
            ) {
        Uri weeklyAdItemsUri = WeeklyAdItemsUriBuilder.buildWeeklyAdItemsUri();
        ContentResolver contentResolver = context.getApplicationContext().getContentResolver();
        String sortOrderString = null;
        if (strategy != null)
        {
            // Null strategy leaves the sort order null, so the provider's default order applies.
            sortOrderString = strategy.accept(new WeeklyAdItemSqlSortVisitor());   
        }
        
        // The base clause binds division, store and ad id in that order, matching the first three
        // selection arguments.
        String selectionString = WeeklyAdItemSQLSchema.getWhereSQLClauseForWeeklyAdItems();
        List<String> selectionArgs  = new ArrayList<String>();
        selectionArgs.add(divisionId);
        selectionArgs.add(storeId);
        selectionArgs.add(String.valueOf(weeklyAdId));

        // Any negative category id, not only -1, means no category filter.
        if (categoryId > -1){
			selectionString += " AND categoryId = ? ";
			// Each added clause appends its arguments in the same order as its placeholders.
			selectionArgs.add(String.valueOf(categoryId));

        }
                
        // Null, empty or whitespace-only search text adds no filter.
        if(searchVal != null && !searchVal.trim().isEmpty()){
        	// Percent signs are stripped so user text cannot add wildcards; the text is then
        	// wrapped as %text%, e.g. "milk" becomes "%milk%".
        	String sanitizedSearchText = searchVal.replace("%", ""); 
        	String likeString = "%" + sanitizedSearchText + "%";
        	selectionString += " AND (title LIKE ? OR description LIKE ? OR categoryName LIKE ? OR price LIKE ? ) ";
			// Four LIKE placeholders, so the same pattern is added four times.
			selectionArgs.add(likeString);
			selectionArgs.add(likeString);
			selectionArgs.add(likeString);
			selectionArgs.add(likeString);

        }
       
        Cursor cursor = contentResolver.query(weeklyAdItemsUri, null,
        		selectionString,
                selectionArgs.toArray(new String[selectionArgs.size()]),
                sortOrderString);
        return WeeklyAdItemWrapper.wrapList(CursorHelper
                .readAllFromCursorAndCloseCursor(cursor, weeklyAdItemReader));
    }

    /* {@inheritDoc} */
    @Override
    public WeeklyAd findWeeklyAd(TaltelinContext context, String path, String divisionId, String storeId, long weeklyAdId){
        // Only weeklyAdId is bound in the selection; division and store only shape the URI.
        Uri weeklyAdUri = WeeklyAdsUriBuilder.buildSpecificWeeklyAdsUriToNotify(divisionId, storeId, String.valueOf(weeklyAdId));
        Cursor cursor = context.getApplicationContext().getContentResolver().query(
                weeklyAdUri, null, "id = ?",
                new String[] { String.valueOf(weeklyAdId) }, null);
        return CursorHelper.readFromCursorAndCloseCursor(cursor, weeklyAdReader);
    }

    /* {@inheritDoc} */
    @Override
    public List<WeeklyAd> fetchWeeklyAds(TaltelinContext context, String path,
            String divisionId, String storeId) {
        Uri weeklyAdsUri = WeeklyAdsUriBuilder.buildWeeklyAdsUri(divisionId, storeId);
        ContentResolver contentResolver = context.getApplicationContext().getContentResolver();
        // No selection or sort; the URI alone scopes results to division and store.
        Cursor cursor = contentResolver.query(weeklyAdsUri, null, null, null, null);
        return CursorHelper.readAllFromCursorAndCloseCursor(cursor, weeklyAdReader);
    }
}
