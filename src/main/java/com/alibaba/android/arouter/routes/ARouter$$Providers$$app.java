/*
 * Maps an interface name to the same NotificationImp provider metadata, so the provider can be
 * found by type rather than by path.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.wellalia.secure.notice.NotificationImp;

import java.util.Map;

public class ARouter$$Providers$$app implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // This metadata repeats the notification group's entry, so both lookups resolve to the same
    // provider.
    providers.put("com.module.vpncore.NotificationInterface", RouteMeta.build(RouteType.PROVIDER, NotificationImp.class, "/notification/get", "notification", null, -1, -2147483648));
  }
}
