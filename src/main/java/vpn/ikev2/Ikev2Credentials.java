/*
 * Static credentials that Ikev2Session.connect copies into every profile it builds.
 */
package vpn.ikev2;

public class Ikev2Credentials {

    public static String username;

    public static String password;

    public static String eapIdentity;
}
