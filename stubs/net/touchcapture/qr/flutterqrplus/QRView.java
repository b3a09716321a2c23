// Stand-in for the qr Flutter plugin's QRView: only the members this project calls.
package net.touchcapture.qr.flutterqrplus;

import com.journeyapps.barcodescanner.BarcodeView;

public class QRView {
    // Read as QRView.Companion in app/qrcamera/CameraLifecycleAction.java.
    public static final Companion Companion = new Companion();

    // Flag read in app/qrcamera/CameraLifecycleAction.java; pause/resume happen only while it is false.
    public boolean g;

    // Camera view paused and resumed by app/qrcamera/CameraLifecycleAction.java; null when absent.
    public BarcodeView h;

    // Called by app/qrcamera/CameraLifecycleAction.java when c() is false.
    public void b() {
    }

    // Checked by app/qrcamera/CameraLifecycleAction.java before pause/resume.
    public boolean c() {
        return false;
    }

    public static final class Companion {
    }
}
