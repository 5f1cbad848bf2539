/*
 * Process-wide holder, reached through getInstance, of the current connection state and of the
 * status, traffic and connection-info lists.
 */
package app.vpn2;

import android.os.Handler;
import android.os.Looper;

import app.vpn.core.VpnEngine;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class VpnStatusManager {
   public Handler mainHandler = new Handler(Looper.getMainLooper());
   public VpnEngine.ConnectionState state;
   public final List<VpnEngine.StatusListener> statusListeners;
   public final List<VpnEngine.ConnectionInfo> connectInfoList;
   public final List<VpnEngine.TrafficListener> trafficListeners;

   public VpnStatusManager() {
      this.state = VpnEngine.ConnectionState.NOT_CONNECTED;
      this.statusListeners = new LinkedList<>();
      this.connectInfoList = new ArrayList<>();
      this.trafficListeners = new LinkedList<>();
   }

   public void setState(VpnEngine.ConnectionState state) {
      // Repeated states are ignored, so listeners hear only changes, delivered on the main looper.
      // For example, setState(CONNECTING) called twice posts one StatusNotifier.
      if (this.state != state) {
         this.state = state;
         this.mainHandler.post(new StatusNotifier(this, state));
      }
   }

   public static VpnStatusManager getInstance() {
      return StatusManagerHolder.INSTANCE;
   }

   /**
    * The holder class is initialized on the first getInstance call, and class initialization
    * guarantees a single instance.
    */
   public static class StatusManagerHolder {
      public static final VpnStatusManager INSTANCE = new VpnStatusManager();
   }
}
