/*
 * An empty class; ServiceBinderConnection's constructor accepts one and does not use it.
 */
package app.vps.device;

public class CacheHelper {
}
