package app.vpn.traffic;

import java.util.ArrayList;
import java.util.List;

/**
 * Packages that VpnAppFilter never routes through the VPN, apart from the user's own allow list.
 * None is listed.
 */
public final class AppLists {
    /**
     * Both lists start empty, can be changed, and are shared by every caller.
     */
    public static List<String> userApps = new ArrayList<>();
    public static List<String> systemApps = new ArrayList<>();

    private AppLists() {
    }
}
