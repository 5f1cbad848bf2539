package ad.nav;

import com.wellalia.secure.net.model.Globalmodel.AdSource;
import com.google.android.gms.ads.nativead.NativeAd;

import org.greenrobot.eventbus.EventBus;

import kotlin.text.StringsKt;

import timber.log.Timber;

/**
 * Logs a loaded ad, caches it under its place and announces the place; holds the place and source
 * it was created for.
 */
public final class LoadNavAdListener implements NativeAd.OnNativeAdLoadedListener {
    public final AdSource adSource;
    public final String place;

    public LoadNavAdListener(String place, AdSource adSource) {
        this.place = place;
        this.adSource = adSource;
    }

    @Override
    public final void onNativeAdLoaded(NativeAd ad) {
        String adPlace = this.place;
        AdSource source = this.adSource;
        Timber.d("loadNavAd success --- place=" + adPlace + ", id=" + source.getAdPlaceID(), new Object[0]);
        // Caches the loaded ad for this place and notifies subscribers. A non-numeric weight or
        // size is kept as null, which showAd counts as weight 0.
        AdManager.adCache.put(adPlace, new AdBean(ad, "nav", source.getAdPlaceID(), StringsKt.toIntOrNull(source.getWeight()), StringsKt.toIntOrNull(source.getSize()), Long.valueOf(System.currentTimeMillis())));
        // Runs after the cache write, so anything reacting to the place can already read the new
        // entry.
        EventBus.getDefault().post(adPlace);
    }
}
