// Stand-in for the BGA QRCode library (cn.bingoogolapple.qrcode.core.QRCodeView): a camera preview
// that decodes QR codes. The device camera gives no frames here, so nothing is decoded from it;
// instead, while spotting, the text handed by the system property "qrcode.scan.text" is delivered
// once as the scan result (the property is cleared when delivered, as a scanned code is used up).
// Like the library, spotting stops after a result until startSpot() is called again.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class QRCodeView extends FrameLayout {

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onScanQRCodeOpenCameraError();
    }

    private static final String SCAN_TEXT_PROPERTY = "qrcode.scan.text";

    private Delegate delegate;
    private boolean cameraOpen;
    private boolean spotting;

    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            if (!cameraOpen || !spotting) {
                return;
            }
            String text = System.getProperty(SCAN_TEXT_PROPERTY);
            if (text == null) {
                return;
            }
            System.clearProperty(SCAN_TEXT_PROPERTY);
            spotting = false;
            if (delegate != null) {
                delegate.onScanQRCodeSuccess(text);
            }
        }
    };

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public void startCamera() {
        cameraOpen = true;
    }

    public void stopCamera() {
        stopSpot();
        cameraOpen = false;
    }

    public void showScanRect() {
    }

    public void startSpot() {
        spotting = true;
        removeCallbacks(deliver);
        post(deliver);
    }

    public void stopSpot() {
        spotting = false;
        removeCallbacks(deliver);
    }

    public void openFlashlight() {
    }

    public void closeFlashlight() {
    }

    public void onDestroy() {
        stopCamera();
        delegate = null;
    }
}
