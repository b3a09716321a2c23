/*
 * Action that runs one of two steps on a QRView, chosen by kind, and always returns Unit. Kind 0
 * pauses the view's h when g is false and c() is true; any other kind calls b() when c() is false
 * and otherwise resumes h when g is false.
 */
package app.qrcamera;

import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.CameraPreview;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import net.touchcapture.qr.flutterqrplus.QRView;

public final class CameraLifecycleAction implements Function0 {
   public final int kind;

   public final QRView view;

   public CameraLifecycleAction(QRView view, int kind) {
      this.kind = kind;
      this.view = view;
   }

   @Override
   public final Object invoke() {
      QRView qrView = this.view;
      switch(this.kind) {
         case 0:
            if (!qrView.g && qrView.c()) {
               BarcodeView barcodeView = qrView.h;
               // A null h makes the pause a no-op.
               if (barcodeView != null) {
                  barcodeView.pause();
               }
            }

            return Unit.INSTANCE;
         default:
            QRView.Companion companion = QRView.Companion;
            // When c() is false, b() runs and nothing is resumed.
            if (!qrView.c()) {
               qrView.b();
            } else if (!qrView.g && qrView.c()) {
               CameraPreview preview = qrView.h;
               if (preview != null) {
                  preview.resume();
               }
            }

            return Unit.INSTANCE;
      }
   }
}
