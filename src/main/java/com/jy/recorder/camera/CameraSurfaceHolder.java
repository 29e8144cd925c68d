/*
 * Ties a camera preview to a SurfaceView's lifetime. init picks the camera and registers for the
 * surface callbacks. surfaceCreated opens that camera, attaches it to the surface, turns the
 * picture and starts the preview, and surfaceDestroyed stops and releases it. init has to run
 * before the surface is created, because a callback added afterwards does not receive
 * surfaceCreated.
 */
package com.jy.recorder.camera;

import android.content.Context;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * Shows the front camera's preview in a SurfaceView: the camera opens when the surface is created
 * and is released when it is destroyed. setPortrait turns the picture with the screen.
 */
@SuppressWarnings("deprecation")
public class CameraSurfaceHolder implements SurfaceHolder.Callback {
    private Camera camera;
    /**
     * -1 means no camera was found; surfaceCreated then opens nothing.
     */
    private int cameraId = -1;
    private boolean portrait = true;

    public void init(Context context, SurfaceView surfaceView) {
        // Square and undefined orientations are not landscape, so they count as portrait.
        portrait = context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            // The first camera is taken in case none faces front, then any front camera replaces
            // it; with two front cameras the last one wins.
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT || cameraId < 0) cameraId = i;
        }
        surfaceView.getHolder().addCallback(this);
    }

    public void setPortrait(boolean portrait) {
        this.portrait = portrait;
        // Only an open camera is turned now; a closed one gets the new angle when surfaceCreated
        // opens it.
        if (camera != null) camera.setDisplayOrientation(displayOrientation());
    }

    /** The front camera's picture is mirrored, so its sensor angle is counted the other way. */
    private int displayOrientation() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        // Screen rotation in degrees: 0 in portrait, 90 in landscape.
        int screen = portrait ? 0 : 90;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // Front camera with sensor angle 270: portrait gives (360 - 270 % 360) % 360 = 90, and
            // landscape gives (360 - 360 % 360) % 360 = 0.
            return (360 - (info.orientation + screen) % 360) % 360;
        }
        // Back camera with sensor angle 90: portrait gives 90, and landscape gives (90 - 90 + 360)
        // % 360 = 0; adding 360 keeps the result from going negative.
        return (info.orientation - screen + 360) % 360;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // init found no camera, so there is nothing to open.
        if (cameraId < 0) return;
        try {
            camera = Camera.open(cameraId);
            camera.setPreviewDisplay(holder);
            camera.setDisplayOrientation(displayOrientation());
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            // Any failure while opening or setting up frees whatever was opened and leaves camera
            // null, so setPortrait and surfaceDestroyed skip it later.
            surfaceDestroyed(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
