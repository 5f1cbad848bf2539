/*
 * Plugs the CPU Cooler layout and the Cpu helpers into ScanScreenActivity's shared scan flow. Each
 * factory returns a new helper bound to this activity, except the error handler, which is a shared
 * instance. onNotificationData is not overridden, so a notification extra leads only to the base
 * class's cancel post.
 */
package com.wellalia.secure.boost

import app.boost.ui.CpuDotsListener
import app.boost.ui.CpuDialogBuilder
import app.boost.ui.CpuErrorHandler
import app.boost.ui.CpuFinishRunnable
import app.boost.ui.CpuListConsumer
import app.boost.ui.CpuLoadCallable
import app.boost.ui.CpuStepConsumer
import app.boost.ui.CpuReadyFilter
import app.boost.ui.CpuInsetsListener
import app.boost.ui.CpuUsageDialogListener
import app.ui.dialogs.CommonDialog
import app.ui.dialogs.PermissionDialog
import com.wellalia.secure.R

/** CPU Cooler screen, driven by the Cpu helpers in app.boost.ui. */
class CpuActivity : ScanScreenActivity() {

    override fun getLayoutResId(): Int = R.layout.activity_cpu

    override fun insetsListener() = CpuInsetsListener(this)
    override fun usageDialogListener(dialog: PermissionDialog) = CpuUsageDialogListener(this, dialog)
    override fun dotsListener(dots: Array<String>) = CpuDotsListener(this, dots)
    override fun scanEndRunnable() = CpuFinishRunnable(this)
    override fun appsLoader() = CpuLoadCallable(this)
    override fun appsConsumer() = CpuListConsumer(this)
    override fun tickFilter() = CpuReadyFilter(this)
    override fun tickConsumer() = CpuStepConsumer(this)
    override fun errorConsumer() = CpuErrorHandler.INSTANCE

    // CpuDialogBuilder is a raw Function1 (it casts its argument to CommonDialog.Builder itself).
    @Suppress("UNCHECKED_CAST")
    override fun backDialogBuilder() = CpuDialogBuilder(this) as (CommonDialog.Builder) -> Unit
}
