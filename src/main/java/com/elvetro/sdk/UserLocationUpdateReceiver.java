package com.elvetro.sdk;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.legacy.content.WakefulBroadcastReceiver;

import java.util.Calendar;

public class UserLocationUpdateReceiver extends WakefulBroadcastReceiver {

  /**
   * This is a one-shot alarm. The next alarm is scheduled again from onReceive, which gives a
   * repeating chain.
   */
  private void scheduleAlarm(Context context, int intervalInSeconds, int requestCode) {
    AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    Intent intent = new Intent(context, UserLocationUpdateReceiver.class);
    // With the same request code and FLAG_UPDATE_CURRENT the existing PendingIntent is reused, so
    // a new alarm replaces the pending one instead of adding a second.
    PendingIntent alarmIntent = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);

    // Set the alarm to fire after the given number of seconds.
    Calendar calendar = Calendar.getInstance();
    calendar.add(Calendar.SECOND, intervalInSeconds);
    // RTC_WAKEUP uses wall-clock time and wakes the device when the alarm fires.
    alarmMgr.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), alarmIntent);
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    // Pass the receiver intent's extras on to the service.
    Intent service = new Intent(context, UserLocationUpdateService.class);
    service.putExtras(intent);

    // Start the service, keeping the device awake while it is launching.
      try {
          // Starting the service can throw IllegalStateException when background starts are not
          // allowed; the exception is logged and swallowed.
          startWakefulService(context, service);
      }
      catch(IllegalStateException e) {
          Log.e("UserLocUpdateReceiver", "Exception occurred while starting service sue to", e);
      }
      finally {
          // This runs in finally so the alarm chain continues even when the service start fails;
          // without it, tracking updates would stop.
          if (CSMonitoringSession.getImpl() != null && CSMonitoringSession.getImpl().canSetRepeatingAlarm()) {
              scheduleAlarm(context, CSMonitoringSession.getImpl().getAlarmInterval(), 150);
          }
      }
  }
}
