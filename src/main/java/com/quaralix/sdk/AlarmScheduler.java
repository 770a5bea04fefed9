/*
 * Schedules exact wake-up broadcasts keyed by an integer id and hands them to listeners through a
 * receiver registered for one action string. scheduleAlarm stores a ScheduledAlarm per id in
 * pendingAlarms; when the broadcast arrives, AlarmReceiver looks up the id, re-arms it after its
 * interval and then calls the listener. Scheduling, cancelling and receiving all share that map,
 * and cancelAlarm is what stops an alarm.
 */
package com.quaralix.sdk;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.SparseArray;

public final class AlarmScheduler {
    public Context context;
    public AlarmManager alarmManager = null;
    public AlarmScheduler.AlarmReceiver receiver = null;
    public SparseArray<ScheduledAlarm> pendingAlarms = new SparseArray<>();
    public String action;

    public final void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(this.action);
        this.context.registerReceiver(this.receiver, filter);
    }

    /**
     * Unknown ids are ignored; removing the entry also makes the receiver drop a broadcast for
     * this id that is already on its way.
     */
    public final void cancelAlarm(int alarmId) {
        ScheduledAlarm alarm = this.pendingAlarms.get(alarmId);
        if (alarm != null) {
            this.alarmManager.cancel(alarm.pendingIntent);
            this.pendingAlarms.remove(alarmId);
        }
    }

    /**
     * The id doubles as the PendingIntent request code, so each id has its own PendingIntent and
     * scheduling an id again replaces its alarm and map entry. Type 0 is RTC_WAKEUP, so a 5000 ms
     * delay fires about five seconds after now by wall clock. If anything throws, nothing is
     * stored.
     */
    public final void scheduleAlarm(int alarmId, long delayMillis, long timeIntervalMillis, AlarmListener alarmListener) {
        try {
            Intent intent = new Intent(this.action);
            intent.putExtra("alarmId", alarmId);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(this.context, alarmId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            long triggerTime = System.currentTimeMillis() + delayMillis;
            this.alarmManager.setExactAndAllowWhileIdle(0, triggerTime, pendingIntent);
            ScheduledAlarm scheduledAlarm = new ScheduledAlarm(pendingIntent, alarmListener, timeIntervalMillis);
            this.pendingAlarms.put(alarmId, scheduledAlarm);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public AlarmScheduler(Context mContext, String action) {
        this.context = mContext;
        this.alarmManager = (AlarmManager) mContext.getSystemService("alarm");
        this.receiver = new AlarmReceiver();
        this.action = action;
        this.registerReceiver();
    }

    public final class AlarmReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (AlarmScheduler.this.action.equals(action)) {
                // -1 when the extra is absent, which then matches no entry unless an alarm used id
                // -1.
                int alarmId = intent.getIntExtra("alarmId", -1);
                ScheduledAlarm scheduledAlarm = AlarmScheduler.this.pendingAlarms.get(alarmId);
                if (scheduledAlarm != null) {
                    // Re-arming comes before the callback, so a callback that throws does not stop
                    // the next firing.
                    if (scheduledAlarm.repeating) {
                        try {
                            AlarmScheduler.this.alarmManager.setExactAndAllowWhileIdle(0, System.currentTimeMillis() + scheduledAlarm.intervalMillis, scheduledAlarm.pendingIntent);
                        } catch (Throwable ignored) {
                        }
                    } else {
                        AlarmScheduler.this.pendingAlarms.remove(alarmId);
                    }

                    scheduledAlarm.callback.onAlarm();
                }

            }
        }
    }

    public final class ScheduledAlarm {
        public PendingIntent pendingIntent;
        public AlarmScheduler.AlarmListener callback;
        public boolean repeating;
        public long intervalMillis;

        public ScheduledAlarm(PendingIntent pi, AlarmScheduler.AlarmListener cb, long interval) {
            this.pendingIntent = pi;
            this.callback = cb;
            // Every alarm built here repeats, so the receiver keeps re-arming it each
            // intervalMillis until cancelAlarm removes it.
            this.repeating = true;
            this.intervalMillis = interval;
        }
    }

    public interface AlarmListener {
         void onAlarm();
    }
}
