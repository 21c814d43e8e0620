package com.taltelin.mobile.provider.util;

/**
 * Builds SQL where clauses.
 */
public final class QueryHelper {

    private QueryHelper() {
    }

    /**
     * Joins the non-empty conditions with AND, each in parentheses.
     *
     * @param conditions conditions, "" or null for none
     * @return the where clause, or null when no condition is given
     */
    public static String squashWhere(String[] conditions) {
        StringBuilder where = new StringBuilder();
        for (String condition : conditions) {
            if (condition == null || condition.trim().isEmpty()) {
                continue;
            }
            if (where.length() > 0) {
                where.append(" AND ");
            }
            where.append('(').append(condition).append(')');
        }
        return where.length() == 0 ? null : where.toString();
    }
}
