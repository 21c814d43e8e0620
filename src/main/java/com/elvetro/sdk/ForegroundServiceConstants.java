package com.elvetro.sdk;

/**
 * Action strings and notification id shared by the foreground service and whatever starts it.
 */
class ForegroundServiceConstants{

    interface ACTION {
        String START_FOREGROUND_ACTION = "com.elvetro.ForegroundService.action.startForeground";
        String STOP_FOREGROUND_ACTION = "com.elvetro.ForegroundService.action.stopForeground";
    }

    interface NOTIFICATION_ID {
        /**
         * Passed to startForeground; a notification posted elsewhere with the same id would
         * collide with it.
         */
        int FOREGROUND_SERVICE = 101;
    }
}
