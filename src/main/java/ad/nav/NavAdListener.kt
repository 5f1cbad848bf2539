/*
 * Handles native ad events for one placement. Each click updates the stored daily click count that
 * showAd compares with the ad limit. Each load failure advances the placement's source index and
 * retries, walking the list the same way as interstitial loads.
 */
package ad.nav

import app.settings.SettingsStore
import android.content.Context
import android.text.format.DateUtils
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import org.koin.core.component.get
import timber.log.Timber
import java.util.Calendar
import java.util.Date
import kotlin.math.abs

class NavAdListener(private val place: String) : AdListener() {

    override fun onAdClicked() {
        val adManager = AdManager.instance
        val context = adManager.get<Context>()
        val lastClickTime = SettingsStore.getInstance(context).prefs.getLong("ad_last_click_time_key", 0L)
        val clickTimes = SettingsStore.getInstance(context).prefs.getInt("ad_click_times_key", 0)
        // 同一天内的点击累计次数，否则重新计数
        var newClickTimes = if (lastClickTime != 0L) {
            val lastDate = Date(lastClickTime)
            val now = Date(System.currentTimeMillis())
            var sameDay = false
            // Uses the same test as showAd: within 24 hours and the same day of month. For
            // example, a last click at 23:50 and a new one at 00:10 the next day resets the count
            // to 1, and a stored time of 0 just adds one to the stored count.
            if (abs(lastDate.time - now.time) <= DateUtils.DAY_IN_MILLIS) {
                val lastCalendar = Calendar.getInstance()
                lastCalendar.time = lastDate
                val nowCalendar = Calendar.getInstance()
                nowCalendar.time = now
                sameDay = lastCalendar.get(Calendar.DAY_OF_MONTH) == nowCalendar.get(Calendar.DAY_OF_MONTH)
            }
            if (sameDay) {
                clickTimes + 1
            } else 1
        } else clickTimes + 1
        // The timestamp is rewritten on every click, so the 24-hour window is measured from the
        // latest click. The time and the count are saved in two separate edits.
        SettingsStore.getInstance(context).prefs.edit()
            .putLong("ad_last_click_time_key", System.currentTimeMillis()).apply()
        SettingsStore.getInstance(context).prefs.edit()
            .putInt("ad_click_times_key", newClickTimes).apply()
    }

    override fun onAdFailedToLoad(adError: LoadAdError) {
        Timber.d("loadNavAd fail --- code=${adError.code}, place=$place")
        when (place) {
            "start" -> {
                // Stops at the last source. Otherwise preloadAd is called with refresh false, so
                // it keeps the advanced index instead of restarting at 0.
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
}
