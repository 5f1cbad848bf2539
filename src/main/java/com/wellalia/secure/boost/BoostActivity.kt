package com.wellalia.secure.boost

import android.animation.ValueAnimator
import android.content.Intent
import android.view.View
import androidx.appcompat.widget.Toolbar
import app.analytics.events.EventTracker
import app.boost.ui.BoostAnimationRunnable
import app.boost.ui.BoostAnimatorListener
import app.boost.ui.BoostAppKillConsumer
import app.boost.ui.BoostDialogBuilder
import app.boost.ui.BoostListConsumer
import app.boost.ui.BoostLoadCallable
import app.boost.ui.BoostReadyFilter
import app.boost.ui.IgnoreErrorConsumer
import app.boost.ui.RunningApp
import app.boost.ui.ToolbarInsetsListener
import app.boost.ui.UsageAccessDialogListener
import app.modules.BaseActivity
import app.settings.SettingsStore
import app.settings.UsageStatsHelper
import app.ui.dialogs.CommonDialog
import app.ui.dialogs.PermissionDialog
import com.airbnb.lottie.LottieAnimationView
import com.wellalia.secure.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import java.util.concurrent.TimeUnit

/**
 * Phone Boost screen: the same flow as BatteryActivity (scan, one app shown closed every 300 ms,
 * completion animation, then the recommend screen), driven by the Boost helpers in app.boost.ui.
 */
class BoostActivity : BaseActivity() {

    private var timerSubscription: Disposable? = null
    private var loadSubscription: Disposable? = null
    private var dotsAnimator: ValueAnimator? = null

    @JvmField
    var items: MutableList<RunningApp> = ArrayList()

    @JvmField
    var phase = 0

    @JvmField
    var backPressed = false

    private var resumed = false

    override fun getLayoutResId(): Int = R.layout.activity_boost

    override fun initViews() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        toolbar.setOnApplyWindowInsetsListener(ToolbarInsetsListener(this))
        // The usage-access dialog is shown at most once (the flag is shared with the other screens).
        if (!UsageStatsHelper.hasUsagePermission(this) && !SettingsStore.getInstance(this).isUsageDialogShown()) {
            val dialog = PermissionDialog(this)
            dialog.listener = UsageAccessDialogListener(this, dialog)
            dialog.show()
            SettingsStore.getInstance(this).setUsageDialogShown(true)
        } else {
            startAnimations()
        }
        val intentExtra = intent.getStringExtra("NotificationData")
        if (!intentExtra.isNullOrEmpty()) {
            EventBus.getDefault().post("cancel")
            if (intentExtra == "self_starting_dialog") {
                EventTracker.getInstance().logOpenPop("selfstart")
            }
        }
    }

    fun startAnimations() {
        val animation1 = findViewById<LottieAnimationView>(R.id.animation1)
        animation1.playAnimation()
        val dots = arrayOf(".", "..", "...")
        dotsAnimator = ValueAnimator.ofInt(0, 3).setDuration(2000)
        dotsAnimator?.repeatCount = ValueAnimator.INFINITE
        dotsAnimator?.addUpdateListener(BoostAnimatorListener(this, dots))
        dotsAnimator?.start()
        animation1.postDelayed(BoostAnimationRunnable(this), 3000)
        loadSubscription = Observable.fromCallable(BoostLoadCallable(this))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(BoostListConsumer(this))
    }

    fun startTimer() {
        if (!resumed || backPressed) {
            return
        }
        if (timerSubscription == null || timerSubscription!!.isDisposed) {
            timerSubscription = Observable.interval(0, 300, TimeUnit.MILLISECONDS)
                .takeWhile(BoostReadyFilter(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(BoostAppKillConsumer(this), IgnoreErrorConsumer.INSTANCE)
        }
    }

    fun stopTimer() {
        timerSubscription?.dispose()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 1001: back from the usage-access settings (UsageAccessDialogListener).
        if (requestCode == 1001) {
            startAnimations()
        }
    }

    override fun onBackPressed() {
        stopTimer()
        backPressed = true
        CommonDialog.create(BoostDialogBuilder(this)).show(supportFragmentManager, "showBackDialog")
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
        loadSubscription?.dispose()
        timerSubscription?.dispose()
    }

    override fun onPause() {
        super.onPause()
        resumed = false
        stopTimer()
        val animComplete = findViewById<LottieAnimationView>(R.id.anim_complete)
        if (animComplete.isAnimating) {
            animComplete.pauseAnimation()
        }
    }

    override fun onResume() {
        super.onResume()
        resumed = true
        // Before the first app is shown the ticker starts only once animation2 is showing.
        if (phase != 0 || findViewById<LottieAnimationView>(R.id.animation2).visibility == View.VISIBLE) {
            startTimer()
        }
        val animComplete = findViewById<LottieAnimationView>(R.id.anim_complete)
        if (animComplete.visibility == View.VISIBLE) {
            animComplete.playAnimation()
        }
    }
}
