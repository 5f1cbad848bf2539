/*
 * Five page functions, each carrying the label string that the event bundles send to analytics.
 */
package app.analytics.events;

public enum PageFunction {
    CLEAN("cleaning"),
    BATTERY("battery"),
    CPU("CPU"),
    VPN("VPN"),
    SPEEDUP("speedup");
    
    public final String label;

    private PageFunction(String label) {
        this.label = label;
    }
}
