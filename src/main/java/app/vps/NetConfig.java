package app.vps;

import android.content.Context;

import com.wellalia.secure.R;

/**
 * Network settings of the VPS API: the base URL of the Retrofit instances, and the public IP sent
 * with the connect status upload.
 */
public final class NetConfig {
    /** System property that overrides the base URL, e.g. to point a run at a local server. */
    public static final String BASE_URL_PROPERTY = "vps.base.url";

    /** The device's public IP as last reported; sent as "ip" by VpsManager.uploadConnectStatus. */
    public static String ip = "";

    private NetConfig() {
    }

    /** The base URL (ending in "/"): the system property if set, else R.string.vps_base_url. */
    public static String baseUrl(Context context) {
        String url = System.getProperty(BASE_URL_PROPERTY);
        // An empty property counts as unset, so the string resource applies.
        if (url == null || url.isEmpty()) {
            url = context.getString(R.string.vps_base_url);
        }
        // Returned as is. Retrofit.Builder.baseUrl rejects a URL whose path does not end in "/".
        return url;
    }
}
