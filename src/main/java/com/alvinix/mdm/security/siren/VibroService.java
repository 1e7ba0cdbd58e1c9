/*
 * Vibrates the device for 300 ms once a second until the service is destroyed. A Handler-posted
 * worker vibrates and reposts itself 1000 ms later, and onDestroy removes the pending worker.
 */
package com.alvinix.mdm.security.siren;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Vibrator;

public class VibroService extends Service {

    private Handler handler;
    private Vibrator vibrator;
    private Runnable worker = new Runnable() {
        @Override
        public void run() {
            performVibro();
            handler.postDelayed(worker, 1000);
        }
    };

    private void performVibro() {
        vibrator.vibrate(300);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        vibrator = (Vibrator) getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
        handler = new Handler();
        // The first pulse fires at once and later ones every second, leaving 700 ms of stillness
        // between pulses.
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
        handler.removeCallbacks(worker);
    }
}
