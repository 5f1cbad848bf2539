/*
 * Decides which cached Google Mobile Ads interstitial or native ad to show for four placements
 * (start, finish, recommend, home) and keeps each placement's cache refilled. preloadAd loads the
 * source at a placement's current index. The load callbacks then either store the ad in adCache or
 * advance the index and call preloadAd again, which walks the list from the first source toward
 * the last. showAd reads adCache, picks the heavier of two paired placements, shows or builds that
 * ad, and then preloads the placement it used up. All state lives in the companion, so the lists,
 * indices, flags and cache are shared by every caller and by the callbacks.
 */
package ad.nav

import app.config.AutoConnectConfig
import app.settings.SettingsStore
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.wellalia.secure.R
import com.wellalia.secure.ad.NavActivity
import com.wellalia.secure.net.model.Globalmodel.AdSource
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView
import org.greenrobot.eventbus.EventBus
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import timber.log.Timber
import java.util.Calendar
import java.util.Date
import kotlin.math.abs

class AdManager : KoinComponent {

    companion object {
        @JvmField
        val instance = AdManager()

        //默认广告源
        @JvmField
        var primaryIntSources: List<AdSource> = listOf(
            AdSource("ca-app-pub-0000000000000000/0000000001", "6", "int", "30"),
            AdSource("ca-app-pub-0000000000000000/0000000002", "4", "int", "30"),
            AdSource("ca-app-pub-0000000000000000/0000000003", "2", "int", "30")
        )

        @JvmField
        var secondaryIntSources: List<AdSource> = listOf(
            AdSource("ca-app-pub-0000000000000000/0000000004", "5", "int", "30"),
            AdSource("ca-app-pub-0000000000000000/0000000005", "3", "int", "30"),
            AdSource("ca-app-pub-0000000000000000/0000000006", "1", "int", "30")
        )

        @JvmField
        var primaryNavSources: List<AdSource> = listOf(
            AdSource("ca-app-pub-0000000000000000/0000000007", "6", "nav", "30"),
            AdSource("ca-app-pub-0000000000000000/0000000008", "4", "nav", "30"),
            AdSource("ca-app-pub-0000000000000000/0000000009", "2", "nav", "30")
        )

        @JvmField
        var secondaryNavSources: List<AdSource> = listOf(
            AdSource("ca-app-pub-0000000000000000/0000000010", "5", "nav", "30"),
            AdSource("ca-app-pub-0000000000000000/0000000011", "3", "nav", "30"),
            AdSource("ca-app-pub-0000000000000000/0000000012", "1", "nav", "30")
        )

        //广告位开关
        @JvmField
        var startEnabled = true
        @JvmField
        var finishEnabled = true
        @JvmField
        var recommendEnabled = true
        @JvmField
        var homeEnabled = true

        /**
         * Keyed by placement name, it holds at most one loaded ad per placement. The load
         * callbacks write an entry and showing an ad removes it, so showAd and isRecentlyLoaded
         * only test whether an entry is present.
         */
        @JvmField
        var adCache: MutableMap<String, AdBean> = mutableMapOf()
        /**
         * Every interstitial load reuses this request, while loadNavAd builds a new one for each
         * load.
         */
        private val adRequest: AdRequest by lazy { AdRequest.Builder().build() }
        /**
         * Per-placement source lists, tried in order. preloadAd returns early while a list is
         * empty, so nothing loads for that placement until entries are added.
         */
        @JvmField
        var startAds: MutableList<AdSource> = mutableListOf()
        @JvmField
        var finishAds: MutableList<AdSource> = mutableListOf()
        @JvmField
        var recommendAds: MutableList<AdSource> = mutableListOf()
        @JvmField
        var homeAds: MutableList<AdSource> = mutableListOf()
        /**
         * Position, in the matching list, of the source being tried. preloadAd with refresh resets
         * it to 0, and each load failure advances it by one until it reaches the last source.
         */
        @JvmField
        var startIndex = 0
        @JvmField
        var finishIndex = 0
        @JvmField
        var recommendIndex = 0
        @JvmField
        var homeIndex = 0
    }

    /**
     * Returns a view only for a native ad at recommend or home. It returns null for full-screen
     * native ads (shown through NavActivity), interstitials (shown by the SDK), disabled
     * placements, an empty cache and a reached click limit.
     */
    fun showAd(place: String, activity: Activity): NativeAdView? {
        // A disabled placement returns before the cache is read. preloadAd checks the same flag,
        // so a disabled placement also stops loading.
        if (place == "start" && !startEnabled ||
            place == "finish" && !finishEnabled ||
            place == "recommend" && !recommendEnabled ||
            place == "home" && !homeEnabled
        ) {
            return null
        }

        // 同组广告位中取权重最高的已缓存广告
        val startWeight = adCache["start"]?.weight ?: 0
        val finishWeight = adCache["finish"]?.weight ?: 0
        val recommendWeight = adCache["recommend"]?.weight ?: 0
        val homeWeight = adCache["home"]?.weight ?: 0
        // Paired placements share ads. The one with the larger cached weight wins and ties go to
        // start or recommend, e.g. start 4 and finish 5 picks finish, and 5 and 5 picks start. A
        // missing entry counts as 0, so with nothing cached the first placement is chosen and the
        // lookup below returns null.
        val chosen = when (place) {
            "start", "finish" -> {
                when (maxOf(startWeight, finishWeight)) {
                    startWeight -> "start"
                    finishWeight -> "finish"
                    else -> place
                }
            }
            "home", "recommend" -> {
                when (maxOf(recommendWeight, homeWeight)) {
                    recommendWeight -> "recommend"
                    homeWeight -> "home"
                    else -> place
                }
            }
            else -> place
        }

        val adBean = adCache[chosen] ?: return null

        when (adBean.type) {
            "nav" -> {
                val context = get<Context>()
                // 当天点击次数达到上限后不再展示原生广告
                val maxClicks = AutoConnectConfig.adLimit
                // An adLimit of 0 turns the limit off. Two times count as the same day only if
                // they are at most 24 hours apart and share the day of month, so 23:50 and 00:10
                // the next day are different days. A stored time of 0 is never the same day, so
                // the ad shows.
                val shouldShow = if (maxClicks != 0) {
                    val now = System.currentTimeMillis()
                    val lastClickTime = SettingsStore.getInstance(context).prefs.getLong("ad_last_click_time_key", 0L)
                    val clickTimes = SettingsStore.getInstance(context).prefs.getInt("ad_click_times_key", 0)
                    val date = Date(now)
                    val lastDate = Date(lastClickTime)
                    var sameDay = false
                    if (abs(date.time - lastDate.time) <= DateUtils.DAY_IN_MILLIS) {
                        val calendar = Calendar.getInstance()
                        calendar.time = date
                        val lastCalendar = Calendar.getInstance()
                        lastCalendar.time = lastDate
                        sameDay = calendar.get(Calendar.DAY_OF_MONTH) == lastCalendar.get(Calendar.DAY_OF_MONTH)
                    }
                    // Native ads stop once today's stored click count reaches the limit, e.g.
                    // maxClicks=3 and clickTimes=3 hides them.
                    !(sameDay && clickTimes >= maxClicks)
                } else true

                if (!shouldShow) {
                    return null
                }

                // A non-native object under a nav entry is handled like an empty cache.
                val ad = adBean.ad as? NativeAd ?: return null
                var view: NativeAdView? = null
                when (chosen) {
                    "start", "finish" -> {
                        // The full-screen view is not returned. NavActivity is started and the
                        // view is posted as a sticky event, which a subscriber that registers
                        // after the activity starts still receives, so view stays null.
                        val fullView =
                            LayoutInflater.from(get<Context>())
                                .inflate(R.layout.adview_fullscreen, null) as NativeAdView
                        populateNativeAd(chosen, ad, fullView)
                        activity.startActivity(Intent(get<Context>(), NavActivity::class.java))
                        EventBus.getDefault().postSticky(fullView)
                        Timber.d("showNavAd full --- place=$chosen")
                    }
                    else -> {
                        view = LayoutInflater.from(get<Context>()).run {
                            // Checks the requested place, not chosen, to pick the home layout, so a
                            // home call that borrows the recommend ad still gets the home layout.
                            if (place == "home")
                                inflate(R.layout.adview_home, null)
                            else
                                inflate(R.layout.adview_smallscreen, null)
                        } as NativeAdView
                        populateNativeAd(chosen, ad, view)
                        Timber.d("showNavAd small --- place=$chosen")
                    }
                }
                // populateNativeAd has already removed the cache entry, so isRecentlyLoaded is
                // false here and the reload from the first source goes ahead. A preload made
                // before that removal would be skipped for up to an hour.
                preloadAd(chosen, true)
                return view
            }
            "int" -> {
                val ad = adBean.ad as? InterstitialAd
                if (ad != null) {
                    ad.show(activity)
                    Timber.d("showIntAd --- place=$chosen")
                    // Removing the entry keeps the same interstitial from being shown twice and
                    // lets the preload below go ahead.
                    adCache.remove(chosen)
                }
                preloadAd(chosen, true)
            }
        }

        return null
    }

    /**
     * Binds the ad's assets to an inflated layout that must contain these ids. For start and
     * finish it must also contain iv_ad_close, because that lookup is asserted non-null.
     */
    fun populateNativeAd(place: String, ad: NativeAd, view: NativeAdView) {
        view.mediaView = view.findViewById(R.id.ad_media)
        view.headlineView = view.findViewById(R.id.ad_headline)
        view.bodyView = view.findViewById(R.id.ad_body)
        view.callToActionView = view.findViewById(R.id.ad_call_to_action)
        view.iconView = view.findViewById(R.id.ad_app_icon)

        if (place == "start" || place == "finish") {
            val ivClose = view.findViewById<ImageView>(R.id.iv_ad_close)!!
            // The size is read from adCache before the entry is removed at the end of this method.
            // Only a size from 25 to 50 dp is applied, converted to pixels with rounding, e.g. 30
            // dp at density 2.75 gives 30*2.75+0.5 = 83 px. A missing or out-of-range size keeps
            // the layout's size.
            val closeSize = adCache[place]?.closeSize
            closeSize?.let { dp ->
                val size = dp.toFloat()
                if (size in 25.0..50.0) {
                    val density = ivClose.context.resources.displayMetrics.density
                    val px = (size * density + 0.5f).toInt()
                    val params = ivClose.layoutParams
                    params.width = px
                    params.height = px
                    ivClose.layoutParams = params
                }
            }
        }

        (view.headlineView as TextView).text = ad.headline
        view.mediaView?.setMediaContent(ad.mediaContent)

        if (ad.body == null) {
            // INVISIBLE rather than GONE keeps the space of a missing asset, so the rest of the
            // layout does not shift.
            view.bodyView.visibility = View.INVISIBLE
        } else {
            view.bodyView.visibility = View.VISIBLE
            (view.bodyView as TextView).text = ad.body
        }

        if (ad.callToAction == null) {
            view.callToActionView.visibility = View.INVISIBLE
        } else {
            view.callToActionView.visibility = View.VISIBLE
            (view.callToActionView as TextView).text = ad.callToAction
        }

        if (ad.icon == null) {
            view.iconView.visibility = View.INVISIBLE
        } else {
            (view.iconView as ImageView).setImageDrawable(ad.icon!!.drawable)
            view.iconView.visibility = View.VISIBLE
        }

        // setNativeAd comes after every asset view is assigned so the SDK can register them.
        // Removing the cache entry afterwards means each native ad is bound once.
        view.setNativeAd(ad)
        adCache.remove(place)
    }

    // 一小时内加载的缓存广告视为有效
    fun isRecentlyLoaded(place: String): Boolean {
        // Returns false when nothing is cached for the place. preloadAd uses this to skip loading
        // while an ad from the last hour is waiting: one loaded 59 minutes ago blocks a reload,
        // one loaded 61 minutes ago does not.
        adCache[place]?.time?.run {
            val currentTime = System.currentTimeMillis()
            val timeDifference = currentTime - this
            return timeDifference < DateUtils.HOUR_IN_MILLIS
        }
        return false
    }

    /**
     * Starts loading one source for a placement. refresh restarts at the first source, while the
     * failure callbacks pass false to continue at the index they advanced. Nothing loads if the
     * list is empty, a fresh ad is cached or the placement is disabled, checked in that order.
     */
    fun preloadAd(place: String, refresh: Boolean) {
        when (place) {
            "start" -> {
                // This guard keeps the index lookup below from throwing on an empty list.
                if (startAds.isEmpty()) return
                if (isRecentlyLoaded(place)) return
                if (!startEnabled) return
                if (refresh) startIndex = 0
                val adSource = startAds[startIndex]
                when (adSource.type) {
                    "nav" -> loadNavAd(place, adSource)
                    "int" -> loadIntAd(place, adSource)
                }
            }
            "finish" -> {
                if (finishAds.isEmpty()) return
                if (isRecentlyLoaded(place)) return
                if (!finishEnabled) return
                if (refresh) finishIndex = 0
                val adSource = finishAds[finishIndex]
                when (adSource.type) {
                    "nav" -> loadNavAd(place, adSource)
                    "int" -> loadIntAd(place, adSource)
                }
            }
            "recommend" -> {
                if (recommendAds.isEmpty()) return
                if (isRecentlyLoaded(place)) return
                if (!recommendEnabled) return
                if (refresh) recommendIndex = 0
                val adSource = recommendAds[recommendIndex]
                // Recommend and home load only native sources. An int entry at the current index
                // loads nothing and does not advance the index.
                when (adSource.type) {
                    "nav" -> loadNavAd(place, adSource)
                }
            }
            "home" -> {
                if (homeAds.isEmpty()) return
                if (isRecentlyLoaded(place)) return
                if (!homeEnabled) return
                if (refresh) homeIndex = 0
                val adSource = homeAds[homeIndex]
                when (adSource.type) {
                    "nav" -> loadNavAd(place, adSource)
                }
            }
        }
    }

    fun loadIntAd(place: String, adSource: AdSource) {
        // The result arrives in IntAdLoadCallback, which either caches the ad or moves on to the
        // next source.
        InterstitialAd.load(
            get<Context>(), adSource.adPlaceID, adRequest, IntAdLoadCallback(place, adSource)
        )
        Timber.d("start loadIntAd --- place=$place, id=${adSource.adPlaceID}")
    }

    fun loadNavAd(place: String, adSource: AdSource) {
        // Video in the native ad starts muted. LoadNavAdListener receives the loaded ad, while
        // NavAdListener handles failed loads and click counting.
        val adLoader = AdLoader.Builder(get<Context>(), adSource.adPlaceID)
            .withNativeAdOptions(
                NativeAdOptions.Builder()
                    .setVideoOptions(VideoOptions.Builder().setStartMuted(true).build())
                    .build()
            )
            .forNativeAd(
                LoadNavAdListener(place, adSource)
            )
            .withAdListener(NavAdListener(place))
            .build()
        adLoader.loadAd(AdRequest.Builder().build())
        Timber.d("start loadNavAd --- place=$place, id=${adSource.adPlaceID}")
    }

}
