// Stand-in for the Adjust SDK's com.adjust.sdk.AdjustConfig: com.wellalia.secure.App builds one
// from a context, an app token and ENVIRONMENT_PRODUCTION and hands it to Adjust.onCreate, which
// does nothing with it. Nothing is kept.
package com.adjust.sdk;

import android.content.Context;

public final class AdjustConfig {
    public static final String ENVIRONMENT_PRODUCTION = "production";

    public AdjustConfig(Context context, String appToken, String environment) {
    }
}
