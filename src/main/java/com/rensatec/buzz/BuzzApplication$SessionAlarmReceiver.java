package com.rensatec.buzz;

import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.dinerorapido.bancamovil.R;

/**
 * Receives the dialog and close alarms and forwards them to the application's handler.
 */
public class BuzzApplication$SessionAlarmReceiver extends WakefulBroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        BuzzApplication app = (BuzzApplication) context.getApplicationContext();
        int requestCode = intent.getIntExtra("requestCode", 0);
        // The extra holds the PendingIntent request code. A missing extra gives 0, which matches
        // neither alarm.
        if (requestCode == R.id.alarmCloseSession) {
            BuzzApplication.postCloseSession(app);
        } else if (requestCode == R.id.alarmShowDialog) {
            BuzzApplication.postShowDialog(app);
        }
    }

    private AlarmManager alarmManager;
    private PendingIntent closeSessionIntent;
    private PendingIntent showDialogIntent;

    /**
     * Schedules the dialog alarm after the timeout and the close session alarm 30 seconds later.
     *
     * @param context the application context
     * @param timeout the timeout in milliseconds
     */
    @TargetApi(19)
    public final void scheduleAlarms(Context context, int timeout) {
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Each alarm uses its own request code, so the two PendingIntents stay distinct.
        closeSessionIntent = PendingIntent.getBroadcast(context, R.id.alarmCloseSession,
                buildAlarmIntent(context, R.id.alarmCloseSession), 0);
        showDialogIntent = PendingIntent.getBroadcast(context, R.id.alarmShowDialog,
                buildAlarmIntent(context, R.id.alarmShowDialog), 0);
        // setExact from API 19 keeps exact timing; before that, set is already exact.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                    SystemClock.elapsedRealtime() + timeout, showDialogIntent);
            // The close alarm fires 30 seconds after the dialog alarm. For example, a 120000 ms
            // timeout gives 120000 and 150000 ms.
            alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                    SystemClock.elapsedRealtime() + (timeout + 30 * 1000), closeSessionIntent);
        } else {
            alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                    SystemClock.elapsedRealtime() + timeout, showDialogIntent);
            alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                    SystemClock.elapsedRealtime() + (timeout + 30 * 1000), closeSessionIntent);
        }
    }

    private static Intent buildAlarmIntent(Context context, int requestCode) {
        Intent intent = new Intent(context, BuzzApplication$SessionAlarmReceiver.class);
        intent.putExtra("requestCode", requestCode);
        return intent;
    }

    public final void cancelAlarms() {
        // Does nothing until scheduleAlarms has run on this instance.
        if (alarmManager != null) {
            alarmManager.cancel(showDialogIntent);
            alarmManager.cancel(closeSessionIntent);
        }
    }
}
