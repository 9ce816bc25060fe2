// Stand-in for QRCodeReaderView (com.dlazaro66.qrcodereaderview), written from the app's callers.
// A camera stand-in: it shows a plain dark preview and reads nothing by itself; the code that
// drives the run hands in the text of a QR code in front of the camera with decode(text), which
// reaches the listener on the main looper while the camera runs and decoding is on.
package com.dlazaro66.qrcodereaderview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

public class QRCodeReaderView extends View {

    public interface OnQRCodeReadListener {
        void onQRCodeRead(String text, PointF[] points);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnQRCodeReadListener listener;
    private boolean decodingEnabled = true;
    private boolean cameraRunning;

    public QRCodeReaderView(Context context) {
        this(context, null);
    }

    public QRCodeReaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.DKGRAY);
    }

    public void setOnQRCodeReadListener(OnQRCodeReadListener listener) {
        this.listener = listener;
    }

    public void setQRDecodingEnabled(boolean enabled) {
        decodingEnabled = enabled;
    }

    // The stand-in camera has no focus and no lens to choose.
    public void setAutofocusInterval(long intervalMs) {
    }

    public void setFrontCamera() {
    }

    public void setBackCamera() {
    }

    public void startCamera() {
        cameraRunning = true;
    }

    public void stopCamera() {
        cameraRunning = false;
    }

    /** A QR code with text is held before the camera; returns false when nothing reads it. */
    public boolean decode(String text) {
        if (!cameraRunning || !decodingEnabled || listener == null) {
            return false;
        }
        float x = getWidth() / 2f;
        float y = getHeight() / 2f;
        PointF[] points = {new PointF(x - 50, y + 50), new PointF(x - 50, y - 50), new PointF(x + 50, y - 50)};
        OnQRCodeReadListener target = listener;
        handler.post(() -> {
            if (cameraRunning) {
                target.onQRCodeRead(text, points);
            }
        });
        return true;
    }
}
