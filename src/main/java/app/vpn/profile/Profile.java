/*
 * Mutable holder of one VPN profile: name, server, username, port as text, enabled flag and
 * timeout in seconds.
 */
package app.vpn.profile;

public class Profile {
   public String name;
   public String server;
   public String username;
   /** The server port, as text. */
   public String port;
   public boolean enabled;
   public int timeoutSeconds;

   /**
    * Defaults are enabled with a 15-second timeout, the same as the three-argument constructor
    * sets.
    */
   public Profile() {
      this.enabled = true;
      this.timeoutSeconds = 15;
   }

   public Profile(String name, String server, String username) {
      this.name = name;
      this.server = server;
      this.username = username;
      this.enabled = true;
      this.timeoutSeconds = 15;
   }

   /**
    * No constructor sets port, so it stays null until assigned directly.
    */
   public Profile(String name, String server, String username, boolean enabled, int timeoutSeconds) {
      this.name = name;
      this.server = server;
      this.username = username;
      this.enabled = enabled;
      this.timeoutSeconds = timeoutSeconds;
   }
}
