package com.wellalia.secure.boost

import android.animation.ValueAnimator
import android.content.Intent
import android.view.View
import androidx.appcompat.widget.Toolbar
import app.boost.ui.CpuFinishRunnable
import app.boost.ui.CpuAnimatorListener
import app.boost.ui.CpuStepConsumer
import app.boost.ui.CpuDialogBuilder
import app.boost.ui.CpuListConsumer
import app.boost.ui.CpuResultCallable
import app.boost.ui.PageLimitPredicate
import app.boost.ui.CpuErrorHandler
import app.boost.ui.RunningApp
import app.boost.ui.ToolbarInsetsListener2
import app.boost.ui.UsageAccessDialogListener2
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
 * CPU Cooler screen: the same flow as BatteryActivity (scan, one app shown closed every 300 ms,
 * completion animation, then the recommend screen), driven by the Cpu helpers in app.boost.ui.
 */
class CpuActivity : BaseActivity() {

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

    override fun getLayoutResId(): Int = R.layout.activity_cpu

    override fun initViews() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        toolbar.setOnApplyWindowInsetsListener(ToolbarInsetsListener2(this))
        // The usage-access dialog is shown at most once (the flag is shared with the other screens).
        if (!UsageStatsHelper.hasUsagePermission(this) && !SettingsStore.getInstance(this).isUsageDialogShown()) {
            val dialog = PermissionDialog(this)
            dialog.listener = UsageAccessDialogListener2(this, dialog)
            dialog.show()
            SettingsStore.getInstance(this).setUsageDialogShown(true)
        } else {
            startAnimations()
        }
        val intentExtra = intent.getStringExtra("NotificationData")
        if (!intentExtra.isNullOrEmpty()) {
            EventBus.getDefault().post("cancel")
        }
    }

    fun startAnimations() {
        val animation1 = findViewById<LottieAnimationView>(R.id.animation1)
        animation1.playAnimation()
        val dots = arrayOf(".", "..", "...")
        dotsAnimator = ValueAnimator.ofInt(0, 3).setDuration(2000)
        dotsAnimator?.repeatCount = ValueAnimator.INFINITE
        dotsAnimator?.addUpdateListener(CpuAnimatorListener(this, dots))
        dotsAnimator?.start()
        animation1.postDelayed(CpuFinishRunnable(this), 3000)
        loadSubscription = Observable.fromCallable(CpuResultCallable(this))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(CpuListConsumer(this))
    }

    fun startTimer() {
        if (!resumed || backPressed) {
            return
        }
        if (timerSubscription == null || timerSubscription!!.isDisposed) {
            timerSubscription = Observable.interval(0, 300, TimeUnit.MILLISECONDS)
                .takeWhile(PageLimitPredicate(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(CpuStepConsumer(this), CpuErrorHandler.INSTANCE)
        }
    }

    fun stopTimer() {
        timerSubscription?.dispose()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 1001: back from the usage-access settings (UsageAccessDialogListener2).
        if (requestCode == 1001) {
            startAnimations()
        }
    }

    override fun onBackPressed() {
        stopTimer()
        backPressed = true
        // CpuDialogBuilder is a raw Function1 (it casts its argument to CommonDialog.Builder itself).
        @Suppress("UNCHECKED_CAST")
        val builder = CpuDialogBuilder(this) as (CommonDialog.Builder) -> Unit
        CommonDialog.create(builder).show(supportFragmentManager, "showBackDialog")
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

    companion object {
        const val MODE_IDLE = 0
    }
}
