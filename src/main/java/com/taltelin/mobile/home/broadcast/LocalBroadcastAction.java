package com.taltelin.mobile.home.broadcast;

/**
 * Action names and the shared extra key for local broadcasts. The values must stay unique, since
 * receivers match on them.
 */
public class LocalBroadcastAction {

    public static final String DATA = "DATA";

    public static final String CLICK_LIST_RESERVATION_FOUND = "CLICK_LIST_RESERVATION_FOUND";

    public static final String NO_RESERVATION_FOUND = "NO_RESERVATION_FOUND";
    public static final String STORE_DETAIL = "STORE_DETAIL";
}
