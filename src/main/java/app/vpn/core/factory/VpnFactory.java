/*
 * Generic contract that takes an Android Context and creates VpnEngine instances.
 */
package app.vpn.core.factory;

import android.content.Context;

import app.vpn.core.VpnEngine;

public interface VpnFactory<T extends VpnEngine> {
   void init(Context context);

   T create();
}
