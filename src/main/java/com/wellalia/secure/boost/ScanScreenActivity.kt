/*
 * Runs the common scan sequence for its subclasses, which supply only a layout and helper
 * factories. initViews either shows the usage-access dialog once or calls startAnimations.
 * startAnimations plays the first animation and the dots, posts the scan-end step for 3 s later,
 * and loads the app list on an io thread for the subclass's consumer. startTimer ticks every 300
 * ms on the main thread for as long as the tick filter allows. The helpers share progress through
 * items, phase and backPressed. Pause, back and destroy stop the ticker; onResume restarts it once
 * the flow has reached that stage.
 */
package com.wellalia.secure.boost

import android.animation.ValueAnimator
import android.content.Intent
import android.view.View
import androidx.appcompat.widget.Toolbar
import app.boost.ui.RunningApp
import com.wellalia.secure.R
import app.modules.BaseActivity
import app.settings.SettingsStore
import app.settings.UsageStatsHelper
import app.ui.dialogs.CommonDialog
import app.ui.dialogs.PermissionDialog
import com.airbnb.lottie.LottieAnimationView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit

/**
 * The flow that BoostActivity and CpuActivity share, on BatteryActivity's model: scan, one app
 * shown closed every 300 ms, completion animation, then the recommend screen. Each screen hands in
 * its own helpers from app.boost.ui, which read and write the public fields below.
 */
abstract class ScanScreenActivity : BaseActivity() {

    /**
     * Null before the first start and disposed by stopTimer; startTimer checks both.
     */
    private var timerSubscription: Disposable? = null
    private var loadSubscription: Disposable? = null
    private var dotsAnimator: ValueAnimator? = null

    @JvmField
    var items: MutableList<RunningApp> = ArrayList()

    @JvmField
    var phase = 0

    @JvmField
    var backPressed = false

    /**
     * Follows onResume and onPause, so the ticker never starts while the screen is in the
     * background.
     */
    private var resumed = false

    /**
     * The factories are called each time a helper is needed, so every call can hand back a new
     * object.
     */
    protected abstract fun insetsListener(): View.OnApplyWindowInsetsListener
    protected abstract fun usageDialogListener(dialog: PermissionDialog): PermissionDialog.PermissionDialogListener
    protected abstract fun dotsListener(dots: Array<String>): ValueAnimator.AnimatorUpdateListener
    protected abstract fun scanEndRunnable(): Runnable
    protected abstract fun appsLoader(): Callable<*>
    protected abstract fun appsConsumer(): Consumer<*>
    protected abstract fun tickFilter(): Predicate<*>
    protected abstract fun tickConsumer(): Consumer<*>
    protected abstract fun errorConsumer(): Consumer<*>
    protected abstract fun backDialogBuilder(): (CommonDialog.Builder) -> Unit

    /** Called with a non-empty NotificationData extra, after the notification is cancelled. */
    protected open fun onNotificationData(extra: String) {}

    override fun initViews() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        toolbar.setOnApplyWindowInsetsListener(insetsListener())
        // The usage-access dialog is shown at most once (the flag is shared with the other screens).
        if (!UsageStatsHelper.hasUsagePermission(this) && !SettingsStore.getInstance(this).isUsageDialogShown()) {
            val dialog = PermissionDialog(this)
            dialog.listener = usageDialogListener(dialog)
            dialog.show()
            // The flag is stored once the dialog is shown. This branch skips startAnimations; it
            // runs when the result with request code 1001 comes back.
            SettingsStore.getInstance(this).setUsageDialogShown(true)
        } else {
            startAnimations()
        }
        val intentExtra = intent.getStringExtra("NotificationData")
        if (!intentExtra.isNullOrEmpty()) {
            // Posts the plain string "cancel" on the default bus, where any subscriber that takes
            // a String receives it.
            EventBus.getDefault().post("cancel")
            onNotificationData(intentExtra)
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun startAnimations() {
        val animation1 = findViewById<LottieAnimationView>(R.id.animation1)
        animation1.playAnimation()
        val dots = arrayOf(".", "..", "...")
        // Counts 0 to 3 over 2 s and repeats without end. The update listener maps the values to
        // the three dot strings.
        dotsAnimator = ValueAnimator.ofInt(0, 3).setDuration(2000)
        dotsAnimator?.repeatCount = ValueAnimator.INFINITE
        dotsAnimator?.addUpdateListener(dotsListener(dots))
        dotsAnimator?.start()
        // Posted on the animation view, so the scan-end step runs on the main thread 3000 ms
        // later.
        animation1.postDelayed(scanEndRunnable(), 3000)
        // The factories return wildcard types, hence the casts. The loader runs once on an io
        // thread and its result is handed to the consumer on the main thread.
        loadSubscription = Observable.fromCallable(appsLoader() as Callable<Any>)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(appsConsumer() as Consumer<Any>)
    }

    @Suppress("UNCHECKED_CAST")
    fun startTimer() {
        if (!resumed || backPressed) {
            return
        }
        // An active subscription is kept as it is, so repeated calls never stack tickers. A stream
        // that takeWhile has ended counts as disposed, so the next call builds a new one.
        if (timerSubscription == null || timerSubscription!!.isDisposed) {
            // The first tick comes at once with value 0, then one every 300 ms. Each new
            // subscription counts from 0 again.
            timerSubscription = Observable.interval(0, 300, TimeUnit.MILLISECONDS)
                .takeWhile(tickFilter() as Predicate<Long>)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tickConsumer() as Consumer<Long>, errorConsumer() as Consumer<Throwable>)
        }
    }

    fun stopTimer() {
        timerSubscription?.dispose()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 1001: back from the usage-access settings (the screen's usage dialog listener).
        if (requestCode == 1001) {
            // Animations start whatever the result code, so they run whether or not access was
            // granted.
            startAnimations()
        }
    }

    override fun onBackPressed() {
        // The ticker stops and backPressed is set before the dialog opens, so a later onResume
        // cannot restart it behind the dialog.
        stopTimer()
        backPressed = true
        CommonDialog.create(backDialogBuilder()).show(supportFragmentManager, "showBackDialog")
    }

    override fun onDestroy() {
        super.onDestroy()
        for (id in intArrayOf(R.id.animation1, R.id.animation2, R.id.anim_complete)) {
            val animation = findViewById<LottieAnimationView>(id)
            if (animation.isAnimating) {
                animation.cancelAnimation()
            }
        }
        dotsAnimator?.cancel()
        // Disposing the load keeps its consumer from running after the activity is gone.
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
