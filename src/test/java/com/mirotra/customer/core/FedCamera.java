/*
 * A Robolectric shadow for android.hardware.Camera that records each camera the app opens in the
 * static field opened. show builds on that field. It first fires surfaceCreated on the preview's
 * fake holder. It then renders the text as a QR code sized to the camera's preview size and
 * delivers it as one frame through the preview callback. show therefore needs the app to have
 * opened the camera and registered its surface and preview callbacks beforehand.
 */
package com.mirotra.customer.core;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.yumasoft.ypos.tilitesto.customer.R;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;

import java.util.ArrayList;

/** The device's camera: Robolectric's, remembered as the app opens it, so the test can show it frames. */
@Implements(Camera.class)
public class FedCamera extends ShadowCamera {
    /**
     * Static and overwritten on every open, so it holds the last camera opened in this JVM,
     * possibly one from an earlier test.
     */
    public static Camera opened;

    @Implementation
    protected static Camera open() {
        return opened = ShadowCamera.open();
    }

    /**
     * As the device does once a scan started: brings up the preview surface and shows the camera a
     * frame (its luminance plane) holding the QR code of text.
     */
    public static void show(Activity activity, String text) throws Exception {
        SurfaceView preview = activity.findViewById(R.id.surfaceView);
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(preview)).getFakeSurfaceHolder();
        // Iterates over a copy, so a callback that adds or removes callbacks while it runs does
        // not disturb the loop.
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
        }
        Camera.Size size = opened.getParameters().getPreviewSize();
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size.width, size.height);
        // A YUV 4:2:0 frame: width*height luminance bytes, then half as many chroma bytes, which
        // stay 0. For example, 640x480 gives 307200 + 153600 = 460800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                // A dark module becomes luminance 0 and a light one 255, so the decoder sees black
                // on white.
                frame[y * size.width + x] = (byte) (code.get(x, y) ? 0 : 255);
            }
        }
        shadowOf(opened).invokePreviewCallback(frame);
    }
}
