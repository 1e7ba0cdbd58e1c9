package com.alvinix.mdm.security.antitheft.camera

import android.graphics.SurfaceTexture
import android.hardware.Camera
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.alvinix.mdm.Logger
import com.alvinix.mdm.Query
import com.alvinix.mdm.QueryFactory
import com.alvinix.mdm.SneakPeak
import com.alvinix.mdm.utils.QueryQueue

import com.google.protobuf.ByteString

/**
 * Takes one photo with the front camera, queues it as a sneak-peek report and closes.
 */
class CaptureActivity : AppCompatActivity() {

    private var camera: Camera? = null

    // Kept as a field: the preview needs a live target while the picture is taken.
    private var previewTexture: SurfaceTexture? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val cameraId = findFrontCamera()
        if (cameraId < 0) {
            Logger.e("No front camera")
            finish()
            return
        }

        try {
            val opened = Camera.open(cameraId)
            camera = opened
            val texture = SurfaceTexture(0)
            previewTexture = texture
            opened.setPreviewTexture(texture)
            opened.startPreview()
            opened.takePicture(null, null) { jpeg, _ ->
                QueryQueue.add(QueryFactory.prepareBuilder(Query.Type.SNEAK_PEAK)
                        .setSneakPeak(SneakPeak.newBuilder().setPhoto(ByteString.copyFrom(jpeg))))
                releaseCamera()
                finish()
            }
        } catch (e: Exception) {
            // Camera.open throws RuntimeException, setPreviewTexture IOException.
            Logger.e("Front camera failed: ${e.message}")
            releaseCamera()
            finish()
        }
    }

    override fun onDestroy() {
        releaseCamera()
        previewTexture?.release()
        super.onDestroy()
    }

    private fun findFrontCamera(): Int {
        val info = Camera.CameraInfo()
        for (id in 0 until Camera.getNumberOfCameras()) {
            Camera.getCameraInfo(id, info)
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) return id
        }
        return -1
    }

    private fun releaseCamera() {
        camera?.release()
        camera = null
    }
}
