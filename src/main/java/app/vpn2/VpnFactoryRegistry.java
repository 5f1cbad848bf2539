/*
 * Static name-to-factory map used to create engines by name.
 */
package app.vpn2;

import app.vpn.core.VpnEngine;
import app.vpn.core.factory.VpnFactory;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.NoSuchElementException;

public class VpnFactoryRegistry {
   public static Map<String, VpnFactory<?>> factories = new LinkedHashMap<>();

   public static VpnEngine createEngine(String name) {
      // The name is lower-cased before lookup, so keys must be stored in lower case. An unknown
      // name throws NoSuchElementException, and a null name throws NullPointerException.
      VpnFactory<?> factory = factories.get(name.toLowerCase());
      if (factory != null) {
         return factory.create();
      } else {
         throw new NoSuchElementException("can`t find VpnFactory, name=" + name);
      }
   }
}
