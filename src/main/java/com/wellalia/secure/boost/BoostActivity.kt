/*
 * Plugs the Boost layout and the Boost helpers into ScanScreenActivity's shared scan flow. Each
 * factory returns a new helper bound to this activity; errors from the tick stream go to one
 * shared consumer instance. When opened from a notification whose extra is self_starting_dialog,
 * it also logs a pop-up opening.
 */
package com.wellalia.secure.boost

import app.analytics.events.EventTracker
import app.boost.ui.BoostAnimationRunnable
import app.boost.ui.BoostDotsListener
import app.boost.ui.BoostAppKillConsumer
import app.boost.ui.BoostDialogBuilder
import app.boost.ui.BoostListConsumer
import app.boost.ui.BoostLoadCallable
import app.boost.ui.BoostReadyFilter
import app.boost.ui.IgnoreErrorConsumer
import app.boost.ui.BoostInsetsListener
import app.boost.ui.BoostUsageDialogListener
import app.ui.dialogs.PermissionDialog
import com.wellalia.secure.R

/** Phone Boost screen, driven by the Boost helpers in app.boost.ui. */
class BoostActivity : ScanScreenActivity() {

    override fun getLayoutResId(): Int = R.layout.activity_boost

    override fun insetsListener() = BoostInsetsListener(this)
    override fun usageDialogListener(dialog: PermissionDialog) = BoostUsageDialogListener(this, dialog)
    override fun dotsListener(dots: Array<String>) = BoostDotsListener(this, dots)
    override fun scanEndRunnable() = BoostAnimationRunnable(this)
    override fun appsLoader() = BoostLoadCallable(this)
    override fun appsConsumer() = BoostListConsumer(this)
    override fun tickFilter() = BoostReadyFilter(this)
    override fun tickConsumer() = BoostAppKillConsumer(this)
    override fun errorConsumer() = IgnoreErrorConsumer.INSTANCE
    override fun backDialogBuilder() = BoostDialogBuilder(this)

    /**
     * Reached only with a non-empty extra, after the base class has posted its cancel event. Any
     * other extra value logs nothing.
     */
    override fun onNotificationData(extra: String) {
        if (extra == "self_starting_dialog") {
            EventTracker.Companion.getInstance().logOpenPop("selfstart")
        }
    }
}
