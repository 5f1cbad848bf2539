/*
 * Declares the contract for a VPN engine: connecting, disconnecting and stopping, an activity
 * check, and wiring to a status service and a profile list. It also declares the connection
 * states, listener callbacks for state and traffic, and a value holder for connection details.
 */
package app.vpn.core;

import app.vpn.profile.Profile;

import com.module.vpncore.VpnStatusService;

import java.util.List;

public interface VpnEngine {
   void connect();

   void disconnect();

   void stop();

   boolean isActive();

   void attachService(VpnStatusService service);

   void setProfiles(List<Profile> profiles);

   public static enum ConnectionState {
      CONNECTED,
      CONNECTING,
      CONNECT_FAIL,
      DISCONNECTING,
      NOT_CONNECTED;

      private ConnectionState() {
      }

      /**
       * CONNECTING counts as active, so an attempt still in progress already reports true.
       */
      public boolean isActive() {
         return this == CONNECTED || this == CONNECTING;
      }

      /**
       * CONNECT_FAIL counts as idle with NOT_CONNECTED, while DISCONNECTING is neither active nor
       * idle.
       */
      public boolean isIdle() {
         return this == NOT_CONNECTED || this == CONNECT_FAIL;
      }
   }

   public interface StatusListener {
      void onStatusChanged(VpnEngine.ConnectionState state);
   }

   public interface TrafficListener {
      void onTraffic(long sessionRx, long sessionTx, long deltaRx, long deltaTx);
   }

   public static class ConnectionInfo {
      public final String name;
      public final int port;
      public final long timeout;
      public final boolean enabled;

      public ConnectionInfo(String tag, String name, int port, long timeout, boolean enabled) {
         this.name = name;
         this.port = port;
         this.timeout = timeout;
         this.enabled = enabled;
      }
   }
}
