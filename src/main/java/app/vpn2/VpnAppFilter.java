/*
 * Chooses which apps a VpnService.Builder sends through the tunnel, using a saved allow set and
 * the built-in lists in AppLists. With a non-empty allow set, only this app and the allowed
 * packages outside both built-in lists are allowed. Otherwise every package in both built-in lists
 * is disallowed and all other apps use the VPN.
 */
package app.vpn2;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.VpnService;

import app.vpn.traffic.AppLists;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class VpnAppFilter {
   public String label;

   public void configureApps(Context context, VpnService.Builder builder) {
      // A missing key reads as an empty set.
      Set<String> allowedApps = context.getSharedPreferences("app_filter", Context.MODE_PRIVATE).getStringSet("allow_apps", new HashSet<>());
      if (allowedApps != null && allowedApps.size() > 0) {
         List<String> packages = new ArrayList<>();
         // This app's own package is always allowed in allow mode.
         packages.add(context.getPackageName());
         for (String packageName : allowedApps) {
            // apps from the built-in lists are never routed through the VPN
            if (!AppLists.userApps.contains(packageName) && !AppLists.systemApps.contains(packageName)) {
               packages.add(packageName);
            }
         }

         for (String packageName : packages) {
            try {
               // Packages that are not installed throw NameNotFoundException and are skipped.
               builder.addAllowedApplication(packageName);
            } catch (PackageManager.NameNotFoundException e) {
            }
         }
      } else {
         List<String> packages = new ArrayList<>(AppLists.systemApps);
         packages.addAll(AppLists.userApps);

         for (String packageName : packages) {
            try {
               builder.addDisallowedApplication(packageName);
            } catch (PackageManager.NameNotFoundException e) {
            }
         }
      }

   }

   public VpnAppFilter(String label) {
      this.label = label;
   }
}
