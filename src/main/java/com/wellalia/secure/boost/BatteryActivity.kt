/*
 * Drives a battery screen: after checking usage access it plays a Lottie animation with cycling
 * dots, runs BatteryLoadCallable on an IO thread and hands its result to BatteryAppsAdder on the
 * main thread, and posts a finishing step for three seconds later. A 300 ms timer repeatedly hands
 * control to BatteryStepConsumer while BatteryReadyFilter allows, and it starts only while the
 * activity is resumed and the user is not leaving. Permission screens return through
 * onActivityResult, which starts the animation and logs whether access was granted. onPause and
 * onBackPressed stop the timer, and onDestroy also cancels the animations and the load.
 */
package com.wellalia.secure.boost

import android.animation.ValueAnimator
import android.app.usage.UsageStatsManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.airbnb.lottie.LottieAnimationView
import app.boost.ui.BatteryAppsAdder
import app.boost.ui.BatteryDotsListener
import app.boost.ui.BatteryDialogBuilder
import app.boost.ui.BatteryErrorConsumer
import app.boost.ui.BatteryFinishRunnable
import app.boost.ui.BatteryReadyFilter
import app.boost.ui.BatteryInsetsListener
import app.boost.ui.BatteryLoadCallable
import app.boost.ui.BatteryStepConsumer
import app.boost.ui.BatteryUsageDialogCallback
import app.boost.ui.RunningApp
import app.modules.BaseActivity
import app.analytics.events.EventTracker
import app.ui.dialogs.CommonDialog
import app.ui.dialogs.PermissionDialog
import app.settings.SettingsStore
import com.wellalia.secure.App
import com.wellalia.secure.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import java.util.concurrent.TimeUnit

class BatteryActivity : BaseActivity() {

    /**
     * Null until startTimer first runs; after cancelTimer it stays non-null but disposed, which
     * startTimer treats the same as null and replaces.
     */
    private var timerSubscription: Disposable? = null
    private var loadSubscription: Disposable? = null
    private var dotsAnimator: ValueAnimator? = null
    @JvmField
    var items: MutableList<RunningApp> = ArrayList()

    /**
     * Read by onResume: at 0 the timer starts only when animation2 is visible, and any other value
     * starts it unconditionally.
     */
    @JvmField
    var phase = 0
    @JvmField
    var leaving = false
    /**
     * True between onResume and onPause; startTimer checks it so the timer does not start while
     * the activity is in the background.
     */
    private var resumed = false

    override fun getLayoutResId(): Int = R.layout.activity_battery

    override fun initViews() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        toolbar.setOnApplyWindowInsetsListener(BatteryInsetsListener(this))
        val appStatsList = try {
            val usageStatsManager = this.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager
            usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_BEST, 0, System.currentTimeMillis())
        } catch (ex: Exception) {
            ex.printStackTrace()
            null
        }
        // A null result from an exception and an empty list both count as no usage access.
        val isUsageGranted = !(appStatsList == null || appStatsList.isEmpty())
        // The permission dialog is shown at most once across launches, since the flag is stored in
        // SettingsStore; otherwise the animation starts at once. For example, a second launch
        // still without access skips the dialog and animates.
        if (!isUsageGranted && !SettingsStore.getInstance(this).isUsageDialogShown()) {
            val dialog = PermissionDialog(this)
            dialog.listener = BatteryUsageDialogCallback(this, dialog)
            dialog.show()
            SettingsStore.getInstance(this).setUsageDialogShown(true)
        } else {
            startAnimation()
        }
        val intentExtra = intent.getStringExtra("NotificationData")
        if (!intentExtra.isNullOrEmpty()) {
            // 关闭通知提示
            EventBus.getDefault().post("cancel")
            // Only the low_power_dialog value is logged as a low-battery popup open; any other
            // non-empty value just posts the cancel event.
            if (intent.getStringExtra("NotificationData") == "low_power_dialog") {
                EventTracker.Companion.getInstance().logOpenPop("lowbattery")
            }
        }
    }

    fun startAnimation() {
        val animation1 = findViewById<LottieAnimationView>(R.id.animation1)
        animation1.playAnimation()
        val dots = arrayOf(".", "..", "...")
        // Animates an int from 0 to 3 over 2000 ms and repeats without end, each update going to
        // BatteryDotsListener with the three dot strings; onDestroy cancels it.
        dotsAnimator = ValueAnimator.ofInt(0, 3).setDuration(2000)
        dotsAnimator?.repeatCount = ValueAnimator.INFINITE
        dotsAnimator?.addUpdateListener(BatteryDotsListener(this, dots))
        dotsAnimator?.start()
        // The finish step is posted for 3000 ms later, independent of when the load below
        // completes.
        animation1.postDelayed(BatteryFinishRunnable(this), 3000)
        loadSubscription = Observable.fromCallable(BatteryLoadCallable(this))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(BatteryAppsAdder(this))
    }

    fun startTimer() {
        if (!resumed) {
            return
        }
        if (leaving) {
            return
        }
        // Keeps one timer at a time: a live subscription is left running, and a fresh one emits at
        // once and then every 300 ms until BatteryReadyFilter returns false.
        if (timerSubscription == null || timerSubscription!!.isDisposed) {
            timerSubscription = Observable.interval(0, 300, TimeUnit.MILLISECONDS)
                .takeWhile(BatteryReadyFilter(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(BatteryStepConsumer(this), BatteryErrorConsumer.instance)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // On return for request 1001, overlay permission decides the next step: if granted, the
        // animation starts; if missing on Android M or later, the overlay settings open under
        // request 1002.
        if (requestCode == 1001) {
            val isOverlayGranted = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) Settings.canDrawOverlays(this) else true
            if (isOverlayGranted) {
                startAnimation()
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION)
                intent.data = Uri.parse("package:$packageName")
                try {
                    // 注册Overlay授权的返回结果
                    startActivityForResult(intent, 1002)
                    // Set only when the settings screen was actually launched; without a settings
                    // activity the animation starts at once, as it does on return from it.
                    App.started = true
                } catch (e: Exception) {
                    startAnimation()
                }
            }
            // Recomputes usage access at log time and records it as the string true or false under
            // power.
            EventTracker.Companion.getInstance().logEvent("authority_get_appview") {
                var isUsageGranted = false
                val appStatsList = try {
                    val usageStatsManager = this@BatteryActivity.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager
                    usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_BEST, 0, System.currentTimeMillis())
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    null
                }
                isUsageGranted = !(appStatsList == null || appStatsList.isEmpty())
                it.putString("power", isUsageGranted.toString())
            }
        } else if (requestCode == 1002){
            // Starts the animation whether or not overlay was granted, and logs the outcome
            // separately.
            startAnimation()
            EventTracker.Companion.getInstance().logEvent("authority_get_float") {
                val isOverlayGranted = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) Settings.canDrawOverlays(this@BatteryActivity) else true
                it.putString("power", isOverlayGranted.toString())
            }
        }
    }

    override fun onBackPressed() {
        // The timer is stopped and leaving is set before the dialog shows, so a later startTimer
        // call returns early; super is not called, so the activity stays open behind the dialog.
        cancelTimer()
        leaving = true
        CommonDialog.create(BatteryDialogBuilder(this)).show(supportFragmentManager, "showBackDialog")
    }

    override fun onDestroy() {
        super.onDestroy()
        val animation1 = findViewById<LottieAnimationView>(R.id.animation1)
        val animation2 = findViewById<LottieAnimationView>(R.id.animation2)
        val animComplete = findViewById<LottieAnimationView>(R.id.anim_complete)
        if (animation1.isAnimating) {
            animation1.cancelAnimation()
        }
        if (animation2.isAnimating) {
            animation2.cancelAnimation()
        }
        if (animComplete.isAnimating) {
            animComplete.cancelAnimation()
        }
        dotsAnimator?.cancel()
        // Disposing both subscriptions keeps their main-thread callbacks from reaching this
        // destroyed activity.
        if (loadSubscription != null && !loadSubscription!!.isDisposed) {
            loadSubscription!!.dispose()
        }
        if (timerSubscription != null && !timerSubscription!!.isDisposed) {
            timerSubscription!!.dispose()
        }
    }

    fun cancelTimer() {
        // Disposing an already disposed subscription has no effect, so onPause and onBackPressed
        // may both call this.
        if (timerSubscription != null) {
            timerSubscription!!.dispose()
        }
    }

    override fun onPause() {
        super.onPause()
        val animComplete = findViewById<LottieAnimationView>(R.id.anim_complete)
        resumed = false
        cancelTimer()
        if (animComplete.isAnimating) {
            animComplete.pauseAnimation()
        }
    }

    override fun onResume() {
        super.onResume()
        val animation2 = findViewById<LottieAnimationView>(R.id.animation2)
        val animComplete = findViewById<LottieAnimationView>(R.id.anim_complete)
        resumed = true
        if (phase == 0) {
            if (animation2.visibility == View.VISIBLE) {
                startTimer()
            }
        } else {
            startTimer()
        }
        // Resumes the completion animation that onPause paused, but only if it is showing.
        if (animComplete.visibility == View.VISIBLE) {
            animComplete.playAnimation()
        }
    }
}
