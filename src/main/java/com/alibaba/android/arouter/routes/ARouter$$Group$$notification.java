/*
 * Adds the notification group's single provider route to the router's atlas, keyed by its path.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.wellalia.secure.notice.NotificationImp;

import java.util.Map;

public class ARouter$$Group$$notification implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key repeats the path stored in the metadata, and null passes no parameter-type map.
    atlas.put("/notification/get", RouteMeta.build(RouteType.PROVIDER, NotificationImp.class, "/notification/get", "notification", null, -1, -2147483648));
  }
}
