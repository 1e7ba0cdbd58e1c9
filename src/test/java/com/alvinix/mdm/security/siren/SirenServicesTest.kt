/*
 * Checks the three alarm services, each started and stopped through a Robolectric service
 * controller, with the main looper's shadow advancing time. The siren test reads the service's
 * player through its private field mp and watches the stream volume. The vibration and flashing
 * tests watch the shadow vibrator and the latest wake lock. They check that destroy ends the
 * repeating pulse.
 */
package com.alvinix.mdm.security.siren

import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Looper
import android.os.PowerManager
import android.os.Vibrator
import com.alvinix.mdm.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowPowerManager
import org.robolectric.shadows.util.DataSource
import org.robolectric.util.ReflectionHelpers
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SirenServicesTest {
    private val app = RuntimeEnvironment.getApplication()
    private val looper = shadowOf(Looper.getMainLooper())

    @Test
    fun sirenLoopsAtFullVolumeAndRestoresTheVolumeOnStop() {
        // Robolectric's MediaPlayer.create names the raw resource by this URI and needs it known.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://${app.packageName}/${R.raw.siren}"),
            ShadowMediaPlayer.MediaInfo(2000, 0))
        val audio = app.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // Volume 5 is the level the service must put back when it is destroyed.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0)

        val controller = Robolectric.buildService(PlaySirenService::class.java).create().startCommand(0, 1)
        // Read by reflection because the player is private; the field name mp must match the
        // service.
        val player: MediaPlayer = ReflectionHelpers.getField(controller.get(), "mp")
        assertTrue(player.isPlaying && player.isLooping)
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC))
        assertTrue(audio.isSpeakerphoneOn)
        // A second start must keep the same player playing rather than create a new one.
        controller.startCommand(0, 2)
        assertTrue(player === ReflectionHelpers.getField<MediaPlayer>(controller.get(), "mp") && player.isPlaying)

        // Destroy restores the saved volume, turns the speakerphone off and sets the audio mode
        // back to normal.
        controller.destroy()
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC))
        assertFalse(audio.isSpeakerphoneOn)
        assertEquals(AudioManager.MODE_NORMAL, audio.mode)
    }

    @Test
    fun vibrationPulsesEverySecondUntilStopped() {
        val vibrator = shadowOf(app.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator)
        val controller = Robolectric.buildService(VibroService::class.java).create().startCommand(0, 1)
        assertTrue(vibrator.isVibrating)
        // Each pulse lasts 300 ms, so at 500 ms the vibrator is idle and at 1000 ms the next pulse
        // has begun.
        assertEquals(300, vibrator.milliseconds)
        looper.idleFor(Duration.ofMillis(500))
        assertFalse(vibrator.isVibrating)
        looper.idleFor(Duration.ofMillis(500))
        assertTrue(vibrator.isVibrating)

        controller.destroy()
        // Three seconds after destroy would span several pulses, so finding no vibration shows the
        // repeat was cancelled.
        looper.idleFor(Duration.ofSeconds(3))
        assertFalse(vibrator.isVibrating)
    }

    @Test
    fun flashingTogglesTheWakeLockUntilStopped() {
        val controller = Robolectric.buildService(FlashingService::class.java).create().startCommand(0, 1)
        val firstLock: PowerManager.WakeLock = ShadowPowerManager.getLatestWakeLock()
        // A second start releases the wake lock taken by the first and acquires a new one.
        controller.startCommand(0, 2)
        assertFalse(firstLock.isHeld)
        val wakeLock: PowerManager.WakeLock = ShadowPowerManager.getLatestWakeLock()
        assertTrue(wakeLock.isHeld)
        // The lock is released after 1.5 s and held again after 3 s, one toggle every 1.5 s.
        looper.idleFor(Duration.ofMillis(1500))
        assertFalse(wakeLock.isHeld)
        looper.idleFor(Duration.ofMillis(1500))
        assertTrue(wakeLock.isHeld)

        controller.destroy()
        // Destroy releases the lock at once, and the 3 s wait shows that no toggle takes it again.
        assertFalse(wakeLock.isHeld)
        looper.idleFor(Duration.ofSeconds(3))
        assertFalse(wakeLock.isHeld)
    }
}
