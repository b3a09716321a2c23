/*
 * Static wrappers for two platform calls: turning off status bar contrast enforcement on a window,
 * and enabling TLS session tickets on a socket.
 */
package app.window;

import android.net.ssl.SSLSockets;
import android.view.Window;

import javax.net.ssl.SSLSocket;

public abstract class PlatformTweaks {
   public static void disableStatusBarContrast(Window window) {
      window.setStatusBarContrastEnforced(false);
   }

   public static void enableSessionTickets(SSLSocket socket) {
      SSLSockets.setUseSessionTickets(socket, true);
   }
}
