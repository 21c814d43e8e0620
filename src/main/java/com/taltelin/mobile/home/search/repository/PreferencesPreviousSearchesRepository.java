package com.taltelin.mobile.home.search.repository;

import androidx.annotation.NonNull;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinPreferencesManager;
import com.taltelin.mobile.search.category.cache.SearchCategoryCacheManager;
import com.taltelin.mobile.search.category.model.SearchCategories;

import java.util.Collections;
import java.util.Deque;
import java.util.LinkedList;

import javax.inject.Inject;

/**
 * a PreviousSearchesRepository that uses the TaltelinPreferencesManager for data storage
 */
public class PreferencesPreviousSearchesRepository implements PreviousSearchesRepository {
    /**
     * Preferences key under which the searches are stored as one delimited string.
     */
    private static final String PREF_SEARCHES = "previous_searches";
    /**
     * Separator between stored searches; normalizeText strips it from queries so that splitting
     * cannot break one query into two.
     */
    private static final String DELIMITER = "|";
    /**
     * Oldest entries are dropped once five searches are stored.
     */
    private static final int MAX_SEARCHES_TO_KEEP = 5;

    private final TaltelinContext taltelinContext;
    private final SearchCategoryCacheManager categoryCacheManager;

    /**
     * Most recent search first; always kept in the same order as the saved string.
     */
    private Deque<String> previousSearches;

    /**
     * create a PreferencesPreviousSearchRepository
     * @param taltelinContext        provides the preferences manager
     * @param categoryCacheManager provides the cached search categories
     */

    @Inject
    public PreferencesPreviousSearchesRepository(@NonNull TaltelinContext taltelinContext,
                                                 SearchCategoryCacheManager categoryCacheManager) {
        this.taltelinContext = taltelinContext;
        this.categoryCacheManager = categoryCacheManager;

        // Loaded at construction so addPreviousSearch works on the saved list right away.
        previousSearches = readPreviousSearches();
    }

    @NonNull
    @Override
    public Iterable<String> getAllPreviousSearches() {
        // Reloaded on every call so changes written by other instances are picked up; the live
        // deque is returned, not a copy.
        previousSearches = readPreviousSearches();
        return previousSearches;
    }

    @Override
    public void addPreviousSearch(String query) {
        // Lower-casing makes "Milk" and "milk" count as one entry.
        query = this.normalizeText(query);
        // A repeated query moves to the front without changing the size, so no eviction is needed.
        if (previousSearches.contains(query)) {
            previousSearches.removeFirstOccurrence(query);
            previousSearches.push(query);
        } else {
            // Makes room for a new entry. For example, with five stored, "eggs" evicts the oldest
            // and the count stays at five.
            if (previousSearches.size() >= MAX_SEARCHES_TO_KEEP) {
                previousSearches.removeLast();
            }
            previousSearches.addFirst(query);
        }

        // Every change is written through at once, so preferences always match the in-memory list.
        writePreviousSearches(previousSearches);

    }

    @Override
    public void clearPreviousSearches() {
        previousSearches.clear();
        writePreviousSearches(previousSearches);
    }

    @Override
    public SearchCategories getSearchCategories(String storeId) {
        return categoryCacheManager.getCategoriesForStore(storeId);
    }

    @NonNull
    private Deque<String> readPreviousSearches() {
        LinkedList<String> previousSearches = new LinkedList<>();

        String saved = getPreferences().getString(PREF_SEARCHES, "");
        if (saved.isEmpty()) {
            return previousSearches;
        } else {
            // The regex character class matches a literal "|". split drops trailing empty strings,
            // so the trailing delimiter written by writePreviousSearches yields no empty entry.
            Collections.addAll(previousSearches, saved.split("[|]"));
            return previousSearches;
        }
    }

    /**
     * used to remove delimiter characters from each string
     *
     * @param text the search text
     * @return the lower-cased string with all delimiter characters removed
     */
    @NonNull
    private String normalizeText(@NonNull String text) {
        // Example: "Milk|Bread" becomes "milkbread".
        return text.replace(DELIMITER, "").toLowerCase();
    }

    /**
     * Write the list of previous searches to the preferences as a delimited string.
     * @param searches the searches to store
     */
    private void writePreviousSearches(@NonNull Deque<String> searches) {
        // Each entry is followed by the delimiter; for example ["eggs", "milk"] is written as
        // "eggs|milk|", and an empty deque is written as an empty string.
        StringBuilder stringBuilder = new StringBuilder("");

        for (String searchItem : searches) {
            stringBuilder.append(searchItem);
            stringBuilder.append(DELIMITER);
        }
        getPreferences().setString(PREF_SEARCHES, stringBuilder.toString());
    }


    /**
     * Returns a TaltelinPreferencesManager from the TaltelinContext
     *
     * @return TaltelinPreferencesManager
     */
    @NonNull
    private TaltelinPreferencesManager getPreferences() {
        return taltelinContext.getPreferencesManager();
    }


}
