/*
 * Receives the result of one interstitial load for a placement. On success it stores the ad in
 * AdManager.adCache and posts the placement name on EventBus. On failure it moves AdManager's
 * index for that placement to the next source and calls preloadAd again, stopping after the last
 * source.
 */
package ad.nav

import com.wellalia.secure.net.model.Globalmodel.AdSource
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

class IntAdLoadCallback(
    private val place: String,
    private val adSource: AdSource
) : InterstitialAdLoadCallback() {

    override fun onAdFailedToLoad(adError: LoadAdError) {
        Timber.d("loadIntAd fail --- code=${adError.code}, place=$place")
        // With three sources, failures at indices 0 and 1 retry the next source and a failure at 2
        // stops. An empty list gives size - 1 = -1, so it stops at once.
        when (place) {
            "start" -> {
                if (AdManager.startIndex >= AdManager.startAds.size - 1) return
                AdManager.startIndex++
                AdManager.instance.preloadAd(place, false)
            }
            "finish" -> {
                if (AdManager.finishIndex >= AdManager.finishAds.size - 1) return
                AdManager.finishIndex++
                AdManager.instance.preloadAd(place, false)
            }
            "recommend" -> {
                if (AdManager.recommendIndex >= AdManager.recommendAds.size - 1) return
                AdManager.recommendIndex++
                AdManager.instance.preloadAd(place, false)
            }
            "home" -> {
                if (AdManager.homeIndex >= AdManager.homeAds.size - 1) return
                AdManager.homeIndex++
                AdManager.instance.preloadAd(place, false)
            }
        }
    }

    override fun onAdLoaded(ad: InterstitialAd) {
        Timber.d("loadIntAd success --- place=$place, id=${adSource.adPlaceID}")
        // Weight and size strings are parsed here; a non-numeric value is kept as null, which
        // showAd counts as weight 0 and which leaves the close button's size as it is.
        AdManager.adCache[place] = AdBean(
            ad, "int", adSource.adPlaceID, adSource.weight.toIntOrNull(),
            adSource.size.toIntOrNull(), System.currentTimeMillis()
        )
        // This is a plain post, not a sticky one, so only subscribers registered at this moment
        // learn that the placement has an ad.
        EventBus.getDefault().post(place)
    }
}
