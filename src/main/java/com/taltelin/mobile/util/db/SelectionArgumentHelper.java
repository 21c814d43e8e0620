package com.taltelin.mobile.util.db;

import com.taltelin.mobile.util.app.StringUtil;

import org.apache.commons.lang3.ArrayUtils;

/**
 * Helper class for combining selection arguments together
 */
public class SelectionArgumentHelper
{
    /**
     * Helper method to combine multiple SelectionArguments together with an AND operation
     *
     * @param selectionArgs SelectionArguments to combine
     * @return one SelectionArguments
     */
    public static SelectionArguments concatSelectionArgs(SelectionArguments... selectionArgs)
    {
        SelectionArguments sa;
        // With no arguments the result has a null selection and null args, meaning the query has
        // no WHERE filter.
        if (selectionArgs.length == 0)
        {
            sa = new SelectionArguments(null, null);
        }
        else if (selectionArgs.length == 1)
        {
            // A single argument is returned as the same object, even if its selection is empty.
            sa = selectionArgs[0];
        }
        else
        {
            sa = selectionArgs[0];

            for (int i = 1; i < selectionArgs.length; i++)
            {
                SelectionArguments sa2 = selectionArgs[i];
                // An entry with an empty selection is skipped entirely, and its args are dropped
                // along with it.
                if (!StringUtil.isEmpty(sa2.selection))
                {
                    // An empty selection so far contributes nothing to the combined clause
                    String selection = StringUtil.isEmpty(sa.selection)
                        ? sa2.selection
                        : sa.selection + " AND " + sa2.selection;
                    // The args are appended in the same order as the selections, so the ?
                    // placeholders still line up. For example, ("a=?", [1]) plus ("b=?", [2])
                    // gives "a=? AND b=?" with args [1, 2].
                    String[] selectionArgsStrings = ArrayUtils.addAll(sa.selectionArgs,
                        sa2.selectionArgs);

                    // A new object is built on each merge, so the caller's SelectionArguments are
                    // never modified.
                    sa = new SelectionArguments(selection, selectionArgsStrings);
                }
            }
        }

        return sa;
    }

    /**
     * Represents query arguments for sqlite's selection mechanism. What follows WHERE for a query.
     *
     */
    public static class SelectionArguments
    {
        public final String selection;
        public final String[] selectionArgs;

        /**
         * Constructor
         *
         * @param selection Criteria for selection
         * @param selectionArgs String replacements for selection. Safer than concatenating the values with the query
         */
        public SelectionArguments(String selection, String[] selectionArgs)
        {
            this.selection = selection;
            this.selectionArgs = selectionArgs;
        }
    }


}
