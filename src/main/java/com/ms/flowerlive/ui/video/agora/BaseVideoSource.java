package com.ms.flowerlive.ui.video.agora;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.HandlerThread;

import io.agora.rtc.mediaio.IVideoFrameConsumer;
import io.agora.rtc.mediaio.IVideoSource;
import io.agora.rtc.mediaio.MediaIO;

/**
 * A camera source for the video engine that hands on texture frames: the camera's preview is drawn
 * into an OES texture on the source's own GL thread, where the frames are passed on.
 */
public class BaseVideoSource implements IVideoSource, SurfaceTexture.OnFrameAvailableListener {
    public boolean frontCamera = true;
    protected final int width;
    protected final int height;
    protected IVideoFrameConsumer consumer;
    protected Camera camera;
    protected SurfaceTexture surfaceTexture;
    protected int rotation;
    private final float[] matrix = new float[16];
    private HandlerThread glThread;
    private Handler glHandler;
    private EGLDisplay display;
    private EGLContext eglContext;
    private EGLSurface eglSurface;
    private int textureId;

    public BaseVideoSource(Context context, int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public boolean onInitialize(IVideoFrameConsumer consumer) {
        this.consumer = consumer;
        return true;
    }

    @Override
    public boolean onStart() {
        glThread = new HandlerThread("camera-gl");
        glThread.start();
        glHandler = new Handler(glThread.getLooper());
        glHandler.post(new Runnable() {
            @Override
            public void run() {
                display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
                int[] version = new int[2];
                EGL14.eglInitialize(display, version, 0, version, 1);
                EGLConfig[] configs = new EGLConfig[1];
                EGL14.eglChooseConfig(display, new int[]{EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGL14.EGL_NONE},
                        0, configs, 0, 1, new int[1], 0);
                eglContext = EGL14.eglCreateContext(display, configs[0], EGL14.EGL_NO_CONTEXT,
                        new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE}, 0);
                eglSurface = EGL14.eglCreatePbufferSurface(display, configs[0],
                        new int[]{EGL14.EGL_WIDTH, 1, EGL14.EGL_HEIGHT, 1, EGL14.EGL_NONE}, 0);
                EGL14.eglMakeCurrent(display, eglSurface, eglSurface, eglContext);
                int[] textures = new int[1];
                GLES20.glGenTextures(1, textures, 0);
                textureId = textures[0];
                GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
                surfaceTexture = new SurfaceTexture(textureId);
                surfaceTexture.setOnFrameAvailableListener(BaseVideoSource.this);
                if (openCamera()) {
                    onPreviewStarted();
                }
            }
        });
        return true;
    }

    /** Opens the chosen camera onto surfaceTexture and starts its preview. */
    protected boolean openCamera() {
        int count = Camera.getNumberOfCameras();
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int id = 0; id < count; id++) {
            Camera.getCameraInfo(id, info);
            if ((info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) == frontCamera || id == count - 1) {
                try {
                    camera = Camera.open(id);
                    Camera.Parameters parameters = camera.getParameters();
                    parameters.setPreviewSize(width, height);
                    camera.setParameters(parameters);
                    camera.setPreviewTexture(surfaceTexture);
                    rotation = info.orientation;
                    camera.startPreview();
                    return true;
                } catch (Exception e) {
                    closeCamera();
                    return false;
                }
            }
        }
        return false;
    }

    protected void closeCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    public void onPreviewStarted() {
    }

    @Override
    public void onFrameAvailable(SurfaceTexture texture) {
        texture.updateTexImage();
        texture.getTransformMatrix(matrix);
        IVideoFrameConsumer target = consumer;
        if (target != null) {
            target.consumeTextureFrame(textureId, MediaIO.PixelFormat.TEXTURE_OES.intValue(), width, height, rotation,
                    texture.getTimestamp(), matrix);
        }
    }

    @Override
    public void onStop() {
        if (glHandler == null) {
            return;
        }
        glHandler.post(new Runnable() {
            @Override
            public void run() {
                closeCamera();
                surfaceTexture.release();
                GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
                EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
                EGL14.eglDestroySurface(display, eglSurface);
                EGL14.eglDestroyContext(display, eglContext);
            }
        });
        glThread.quitSafely();
        glHandler = null;
    }

    @Override
    public void onDispose() {
        consumer = null;
    }

    @Override
    public int getBufferType() {
        return MediaIO.BufferType.TEXTURE.intValue();
    }

    public void toggleCamera() {
        frontCamera = !frontCamera;
    }
}
