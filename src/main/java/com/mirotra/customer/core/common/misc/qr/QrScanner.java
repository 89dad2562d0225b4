/*
 * Runs a camera preview in the host's surface and hands frames one at a time to a background
 * HandlerThread for QR decoding. The volatile decoding flag is the gate: onPreviewFrame clears it
 * before posting a frame, a failed decode sets it again so the next frame is taken, and a
 * successful one leaves it cleared and posts the text to the main thread. start() must come first,
 * since it registers this object as the surface callback, so the camera opens either at once or in
 * surfaceCreated; release() undoes both. After release, start() sets everything up again.
 */
package com.mirotra.customer.core.common.misc.qr;

import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.yumasoft.ypos.tilitesto.customer.R;

import java.io.IOException;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

import rx.Observable;
import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

/**
 * Scans QR codes with the back camera into the host fragment's R.id.surfaceView and decodes the
 * preview frames with ZXing. A decoded code stops decoding and goes to the callback; when the
 * callback's answer (an rx Single, a Deferred or an Observable) fails, scanning goes on, otherwise
 * the camera is released. The camera permission must be held.
 */
public class QrScanner implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private static final String TAG = "QrScanner";

    private final Fragment host;
    private final boolean continuousFocus;
    /**
     * Only stored and returned by getMode; the scanner itself does not use it.
     */
    private final int mode;
    private final Func1<String, ?> callback;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final QRCodeReader reader = new QRCodeReader();
    /**
     * Limits ZXing to QR codes and asks it to favour accuracy over speed on each frame.
     */
    private final Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
    private HandlerThread decodeThread;
    private Handler decodeHandler;
    private Camera camera;
    private SurfaceHolder holder;
    /**
     * Written on the decode thread and read in the preview callback, hence volatile.
     */
    private volatile boolean decoding;

    /** mode tells the callback's screen which kind of code it asked for (0 table, 1 store). */
    public QrScanner(Fragment host, boolean continuousFocus, int mode, Func1<String, ?> callback) {
        this.host = host;
        this.continuousFocus = continuousFocus;
        this.mode = mode;
        this.callback = callback;
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
    }

    public int getMode() {
        return mode;
    }

    /** Opens the camera preview in the host's surface and starts decoding. */
    public QrScanner start() {
        View view = host.getView();
        SurfaceView surface = view != null ? view.findViewById(R.id.surfaceView) : null;
        if (surface == null) {
            Log.w(TAG, "no surfaceView to preview in");
            return this;
        }
        surface.setVisibility(View.VISIBLE);
        // Created once per start cycle; release() clears it, so a later start() makes a new
        // thread.
        if (decodeThread == null) {
            decodeThread = new HandlerThread("qr-decode");
            decodeThread.start();
            decodeHandler = new Handler(decodeThread.getLooper());
        }
        holder = surface.getHolder();
        holder.addCallback(this);
        // A surface that already exists does not report surfaceCreated to a newly added callback,
        // so the camera is opened here.
        if (holder.getSurface() != null && holder.getSurface().isValid()) {
            openCamera();
        }
        return this;
    }

    /** Resumes decoding after the screen comes back. */
    public void resume() {
        if (camera == null && holder != null && holder.getSurface() != null && holder.getSurface().isValid()) {
            openCamera();
        }
        // Decoding resumes only with an open camera.
        decoding = camera != null;
    }

    /** Stops the preview and frees the camera and the decoder thread. */
    public void release() {
        decoding = false;
        if (holder != null) {
            holder.removeCallback(this);
        }
        closeCamera();
        if (decodeThread != null) {
            // quitSafely lets a decode already queued finish before the thread stops.
            decodeThread.quitSafely();
            decodeThread = null;
            decodeHandler = null;
        }
    }

    private void openCamera() {
        if (camera != null) {
            return;
        }
        try {
            // Opens the first back-facing camera; this returns null on a device without one, and
            // throws when the camera is busy or permission is missing, which is caught below.
            camera = Camera.open();
            if (camera == null) {
                return;
            }
            Camera.Parameters parameters = camera.getParameters();
            // Continuous focus is set only when it is asked for and the camera offers it;
            // otherwise the default focus mode stays.
            if (continuousFocus && parameters.getSupportedFocusModes() != null
                    && parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                camera.setParameters(parameters);
            }
            // Turns only the on-screen preview for portrait; the frame bytes given to
            // onPreviewFrame stay in sensor orientation.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            camera.setPreviewCallback(this);
            camera.startPreview();
            // The gate opens only once the preview is running.
            decoding = true;
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "camera unavailable", e);
            // A failure part-way releases whatever was opened, so camera is null again and a later
            // surfaceCreated or resume can retry.
            closeCamera();
        }
    }

    private void closeCamera() {
        if (camera != null) {
            // The preview callback is removed first, so no frame arrives for a released camera.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (!decoding || decodeHandler == null) {
            return;
        }
        // The size is read here, on the camera's callback, so decode on the other thread never
        // touches the camera.
        Camera.Size size = camera.getParameters().getPreviewSize();
        // Closing the gate before posting drops all frames until this one is decoded, so at most
        // one frame waits on the decode thread.
        decoding = false;
        decodeHandler.post(() -> decode(data, size.width, size.height));
    }

    private void decode(byte[] data, int width, int height) {
        // Uses the whole frame with no crop and no mirroring; only the luminance plane at the
        // start of the preview bytes is read.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        try {
            Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)), hints);
            // The gate stays closed, and the text goes to the main thread, where the callback
            // runs.
            mainHandler.post(() -> deliver(result.getText()));
        } catch (NotFoundException e) {
            // No code in this frame, so the gate reopens for the next one.
            decoding = true;
        } catch (ReaderException e) {
            // A code that was found but could not be read (checksum or format error) is skipped
            // the same way.
            decoding = true;
        } finally {
            // The reader keeps state between calls, so it is reset after every attempt.
            reader.reset();
        }
    }

    private void deliver(String text) {
        Object answer = callback.call(text);
        // A Deferred is unwrapped to its single field and then handled as a Single.
        if (answer instanceof reactive.Deferred) {
            answer = ((reactive.Deferred<?>) answer).single;
        }
        // Success releases the scanner, and failure reopens the gate if the camera is still open,
        // so scanning goes on. An Observable calls release() for each value, and later calls find
        // nothing left to free.
        if (answer instanceof Single) {
            ((Single<?>) answer).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(value -> release(), error -> decoding = camera != null);
        } else if (answer instanceof Observable) {
            ((Observable<?>) answer).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(value -> release(), error -> decoding = camera != null);
        } else {
            // Any other answer, null included, ends scanning at once.
            release();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Does nothing if the camera is already open.
        openCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The gate closes first so no frame is posted while the camera goes away; the holder
        // callback stays, so a recreated surface reopens the camera.
        decoding = false;
        closeCamera();
    }
}
