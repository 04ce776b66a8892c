package com.ms.flowerlive.ui.video.agora;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;

import io.agora.rtc.mediaio.CaptureParameters;
import io.agora.rtc.mediaio.MediaIO;

/**
 * A camera source for the video engine that hands on the preview's NV21 byte frames, on the thread
 * that started it.
 */
public class AgoraVideoSource extends BaseVideoSource implements Camera.PreviewCallback {
    private final CaptureParameters parameters;

    public AgoraVideoSource(Context context, CaptureParameters parameters) {
        super(context, parameters.width, parameters.height);
        this.parameters = parameters;
    }

    public void setFrontCamera(boolean front) {
        frontCamera = front;
    }

    @Override
    public boolean onStart() {
        surfaceTexture = new SurfaceTexture(0);
        if (!openCamera()) {
            surfaceTexture.release();
            return false;
        }
        Camera.Parameters p = camera.getParameters();
        p.setPreviewFormat(ImageFormat.NV21);
        camera.setParameters(p);
        camera.setPreviewCallback(this);
        return true;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (consumer != null) {
            consumer.consumeByteArrayFrame(data, MediaIO.PixelFormat.NV21.intValue(), width, height, rotation,
                    System.currentTimeMillis());
        }
    }

    @Override
    public void onStop() {
        closeCamera();
        surfaceTexture.release();
    }

    @Override
    public int getBufferType() {
        return parameters.bufferType;
    }
}
