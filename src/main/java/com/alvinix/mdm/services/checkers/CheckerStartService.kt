/*
 * Runs a repeating check loop for as long as the service lives. A main-thread Handler reposts
 * checkRunnable every CHECK_INTERVAL_MS. Each run hands runChecks to a single-thread executor, so
 * checks run one at a time and off the main thread. onCreate starts the loop, and onDestroy stops
 * it.
 */
package com.alvinix.mdm.services.checkers

import android.app.Service
import android.content.Intent
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import com.alvinix.mdm.Logger
import com.alvinix.mdm.utils.QueryQueue
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Every minute (first at once) checks the changed packages and sends the queued queries, on a
 * background thread.
 */
class CheckerStartService : Service() {
    companion object {
        private const val CHECK_INTERVAL_MS = 60_000L
    }

    private val handler = Handler(Looper.getMainLooper())
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()

    // One updater for the service's life: it keeps the package-change sequence number.
    private val appListUpdater by lazy { AppListUpdater() }

    private val checkRunnable = object : Runnable {
        override fun run() {
            // The next run is posted without waiting for this one to finish, so a check slower
            // than a minute leaves later checks queued on the executor.
            executor.execute { runChecks() }
            handler.postDelayed(this, CHECK_INTERVAL_MS)
        }
    }

    override fun onCreate() {
        super.onCreate()
        handler.post(checkRunnable)
    }

    /**
     * START_STICKY asks the system to recreate the service after it is killed; onCreate then
     * starts the loop again.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int = START_STICKY

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onDestroy() {
        // Callbacks are removed before the executor shuts down, so no later run can hand work to a
        // closed executor.
        handler.removeCallbacks(checkRunnable)
        executor.shutdown()
        super.onDestroy()
    }

    private fun runChecks() {
        try {
            appListUpdater.checkUpdates()
        } catch (e: Exception) {
            Logger.e("App list check failed: ${e.message}")
        }

        // Each step has its own try, so a failed package check still lets the queued queries be
        // sent.
        try {
            QueryQueue.sendAll()
        } catch (e: Exception) {
            Logger.e("Sending queued queries failed: ${e.message}")
        }
    }
}
