/*
 * Makes the screen flash by locking the device once and then toggling, every 1.5 seconds, a
 * screen-dim wake lock that wakes the display. onStartCommand creates the lock and starts the
 * repeating worker on a Handler. The worker toggles through performFlashing and reposts itself,
 * until onDestroy cancels it and releases the lock. The static screenOn flag records whether the
 * lock is held.
 */
package com.alvinix.mdm.security.siren;

import android.app.Service;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;

import com.alvinix.mdm.services.AdminBroadcastReceiver;

public class FlashingService extends Service {

    private Handler handler;
    /**
     * Static, so shared across instances; onStartCommand resets it to false before the first tick.
     */
    private static boolean screenOn;
    private DevicePolicyManager mDPM;
    private PowerManager.WakeLock wakeLock;
    private PowerManager powerManager;
    private Runnable worker = new Runnable() {
        @Override
        public void run() {
            performFlashing();
            handler.postDelayed(worker, 1500);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        mDPM = (DevicePolicyManager) getApplicationContext().
                getSystemService(Context.DEVICE_POLICY_SERVICE);
        powerManager = (PowerManager) getApplicationContext().getSystemService(Context.POWER_SERVICE);
    }

    private void performFlashing() {
        // Toggle trace: t=0s acquire (screen wakes), t=1.5s release, t=3s acquire again, so one
        // on/off cycle takes 3 seconds.
        if (!screenOn) {
            wakeLock.acquire();
            screenOn = true;
        } else {
            wakeLock.release();
            screenOn = false;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);

        ComponentName adminName = new ComponentName(getApplicationContext(),
                AdminBroadcastReceiver.class);
        // check if Admin is active
        boolean adminActive = mDPM.isAdminActive(adminName);
        // lock screen immediately - just to turn on flashing of screen
        if (adminActive) {
            // Needs an active device admin; without one the screen isn't locked first, but
            // flashing still starts.
            mDPM.lockNow();
        }
        // A second start ends the earlier tick chain and releases its lock first.
        if (handler != null) {
            handler.removeCallbacks(worker);
        }
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        // ACQUIRE_CAUSES_WAKEUP makes each acquire turn the screen on rather than only keep it on.
        wakeLock = powerManager.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.SCREEN_DIM_WAKE_LOCK,
                getApplicationContext().getPackageName() + ":wakeLockTag");
        screenOn = false;
        handler = new Handler();
        worker.run();

        return Service.START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Relies on onStartCommand having run; handler and wakeLock are null before that.
        handler.removeCallbacks(worker);

        // release wake lock
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    /**
     * Runs one toggle directly; onStartCommand must have created the wake lock first.
     */
    public void testPerformFlashing() {
        performFlashing();
    }
}
