/*
 * Handles system broadcasts and a custom "flash" action, either raising a notice or toggling the
 * rear torch. A package install always opens NoticeDialogActivity. Package removal, low battery
 * and every fifteenth screen-on are gated by PermissionChecker, AutoConnectConfig flags and remind
 * settings in SettingsStore. Each notice becomes a dialog activity when overlays are allowed and a
 * NotificationHelper notification otherwise, tagged with a type string. Throttling state lives in
 * SharedPreferences keys, and the latest battery level sits in a static field.
 */
package com.wellalia.secure.notice

import android.app.usage.UsageStatsManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.hardware.Camera
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CameraMetadata
import android.os.BatteryManager
import android.os.Build
import android.provider.Settings
import app.settings.PermissionChecker
import app.settings.SettingsStore
import app.config.AutoConnectConfig
import app.notice.action.NoticeBarNotifier
import app.notice.action.NotificationHelper

class CommonReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // Dispatches on the intent action. A null or unmatched action matches no branch, so
        // nothing happens.
        when (intent.action) {
            // This branch has no permission, config or throttle check, so the dialog opens on
            // every package-added broadcast.
            Intent.ACTION_PACKAGE_ADDED -> {
                val dialogIntent = Intent(context, NoticeDialogActivity::class.java)
                dialogIntent.putExtra("NoticeDialogActivity", "install")
                // A receiver's context is not an activity, so startActivity needs
                // FLAG_ACTIVITY_NEW_TASK here.
                dialogIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(dialogIntent)
            }

            Intent.ACTION_PACKAGE_REMOVED -> {
                // Both the permission check and garbageTrigger1 must hold. Only then is the clean
                // warning set, and it is set before the notice is shown.
                val allowed = (PermissionChecker.hasPermission(context) && AutoConnectConfig.garbageTrigger1)
                if (!allowed) return
                NoticeBarNotifier.getInstance(context).setCleanWarning(true)
                showNotice(context, "uninstall")
            }

            Intent.ACTION_BATTERY_CHANGED -> {
                // A missing extra gives 80, the same value batteryLevel starts with.
                val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 80)
                batteryLevel = level
                // This is the time of the last low-power notice; 0L means none has been recorded.
                val lastShowDialog =
                    (SettingsStore.getInstance(context)).preferences
                        .getLong("battery_dialog_interval_key", 0L)
                var needShow = false
                if (level <= 30) {
                    val allowed = (PermissionChecker.hasPermission(context) && AutoConnectConfig.powerSaveTrigger)
                    if (allowed) {
                        val remind =
                            (SettingsStore.getInstance(context))
                                .electricityRemindInfo
                        if (remind) {
                            // The notice shows if none was ever shown or more than 3,600,000 ms
                            // have passed. For example, 3,000,000 ms since the last notice gives
                            // false, while 3,700,000 ms gives true.
                            needShow =
                                lastShowDialog == 0L || System.currentTimeMillis() - lastShowDialog > (60 * 60 * 1000)
                            if (needShow) {

                                (SettingsStore.getInstance(context)).preferences.edit()
                                    .putLong("battery_dialog_interval_key", System.currentTimeMillis()).apply()
                                // The timestamp is saved before the channel is chosen, so the
                                // one-hour throttle covers both the notification and the dialog.
                                // Below API 23 the condition holds without calling
                                // canDrawOverlays.
                                if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context)).not()) {
                                    NotificationHelper.getInstance(context)
                                        .showNotification("low_power")
                                } else {
                                    val dialogIntent = Intent(
                                        context,
                                        NoticeDialogActivity::class.java
                                    )
                                    dialogIntent.putExtra("NoticeDialogActivity", "low_power")
                                    dialogIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                    context.startActivity(dialogIntent)
                                }
                            }
                        }
                    }
                }
                // This check is independent of the notice above and runs even when that notice was
                // throttled or not allowed.
                if (level <= 30) {
                    val currentTime = System.currentTimeMillis()
                    val boostTime = SettingsStore.getInstance(context).boostFinishedInfo
                    // It continues only when more than 14,400,000 ms (four hours) have passed
                    // since boostFinishedInfo.
                    if (currentTime - boostTime > 4 * 60 * 60 * 1000) {
                        var noUsageStats = true
                        try {
                            // "usagestats" is the value of Context.USAGE_STATS_SERVICE.
                            val usageStatsManager =
                                context.getSystemService("usagestats") as UsageStatsManager
                            // The range covers all time up to now.
                            val intervalType = UsageStatsManager.INTERVAL_BEST
                            val beginTime = 0L
                            val endTime = System.currentTimeMillis()
                            val usageStats = usageStatsManager.queryUsageStats(
                                intervalType,
                                beginTime,
                                endTime
                            )
                            // An empty or null result usually means usage access is not granted;
                            // if the query throws, noUsageStats stays true, so either way the temperature
                            // check runs.
                            noUsageStats = usageStats == null || usageStats.isEmpty()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        if (noUsageStats) {
                            val temp =
                                NoticeBarNotifier.getInstance(context).temperature
                            // The check is strictly greater than 40, so a reading of exactly 40
                            // sets no boost warning.
                            if (temp > 40) {
                                NoticeBarNotifier.getInstance(context)
                                    .setBoostWarning(true)
                            }
                        }
                    }
                }
            }

            Intent.ACTION_SCREEN_ON -> {
                // This is the stored count plus one for this screen-on event.
                val count =
                    (SettingsStore.getInstance(context)).preferences
                        .getInt("screen_off_times_dialog_key", 0)
                        .plus(1)
                var resetCount = false
                // The fifteenth event resets the stored count to 0 and goes on to the notice path.
                // Any other count is saved and the branch returns below. For example, stored 14
                // gives 15 and a reset, while stored 3 gives 4, which is saved with no notice.
                if (count == 15) {
                    (SettingsStore.getInstance(context)).editor
                        .putInt("screen_off_times_dialog_key", 0)
                    (SettingsStore.getInstance(context)).editor.apply()
                    resetCount = true
                } else {
                    (SettingsStore.getInstance(context)).editor
                        .putInt("screen_off_times_dialog_key", count)
                    (SettingsStore.getInstance(context)).editor.apply()
                }
                if (resetCount.not()) return
                val allowed = (PermissionChecker.hasPermission(context) && AutoConnectConfig.speedUpTrigger)
                if (allowed) {
                    val remind =
                        (SettingsStore.getInstance(context))
                            .speedRemindInfo
                    if (remind.not()) return
                    // This is the same overlay check as showNotice, inlined here with the
                    // "self_starting" type.
                    if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context)).not()) {
                        NotificationHelper.getInstance(context)
                            .showNotification("self_starting")
                        return
                    }
                    val dialogIntent = Intent(context, NoticeDialogActivity::class.java)
                    dialogIntent.putExtra("NoticeDialogActivity", "self_starting")
                    dialogIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    context.startActivity(dialogIntent)
                }
            }

            "flash" -> {
                // The torch is driven to the current flashOn value, and flashOn is inverted only
                // if that call succeeds. For example, flashOn true turns the rear torch on and
                // leaves flashOn false.
                val notifier = NoticeBarNotifier.getInstance(context)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    try {
                        // This uses the notifier's context rather than the receiver's. "camera" is
                        // the value of Context.CAMERA_SERVICE.
                        val cameraManager = notifier.context.getSystemService("camera") as CameraManager
                        for (id in cameraManager.cameraIdList) {
                            val characteristics = cameraManager.getCameraCharacteristics(id)
                            val flashAvailable = characteristics[CameraCharacteristics.FLASH_INFO_AVAILABLE]
                            val lensFacing = characteristics[CameraCharacteristics.LENS_FACING]
                            // Cameras whose flash availability is false or missing are skipped. Of
                            // the rest, only back-facing ones get setTorchMode, so every rear
                            // flash unit receives the same value.
                            if ((flashAvailable == true).not()) continue
                            if (lensFacing == CameraMetadata.LENS_FACING_BACK) {
                                cameraManager.setTorchMode(id, notifier.flashOn)
                            }
                        }
                    } catch (e: Exception) {
                        // The torch did not change, so neither do the stored state and the notice.
                        e.printStackTrace()
                        return
                    }
                } else {
                    try {
                        // The no-argument open() of the legacy Camera API picks the first
                        // back-facing camera. A null result or a busy camera throws inside the
                        // try, and the branch returns before flashOn changes.
                        val camera = Camera.open()
                        val params = camera.parameters
                        if (notifier.flashOn) {
                            params.flashMode = Camera.Parameters.FLASH_MODE_TORCH
                        } else {
                            params.flashMode = Camera.Parameters.FLASH_MODE_OFF
                        }
                        camera.parameters = params
                        camera.release()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        return
                    }
                }
                // Toggled once the camera calls went through, so the stored state and the
                // notification match the hardware.
                notifier.flashOn = notifier.flashOn.not()
                // Rebuilds the notification so it reflects the inverted flashOn value.
                notifier.updateNotification()
            }
        }
    }

    /**
     * Used by the uninstall branch. It starts the dialog activity below API 23 or when overlays
     * may be drawn, and otherwise posts a notification with the same type.
     */
    private fun showNotice(context: Context, type: String) {
        if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context)).not()) {
            NotificationHelper.getInstance(context)
                .showNotification(type)
            return
        }
        val dialogIntent = Intent(context, NoticeDialogActivity::class.java)
        dialogIntent.putExtra("NoticeDialogActivity", type)
        dialogIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(dialogIntent)
    }

    companion object {
        /**
         * Holds the last level from ACTION_BATTERY_CHANGED and stays at 80 until the first
         * broadcast arrives. As a static field it is shared process-wide and lost when the process
         * dies.
         */
        @JvmField
        var batteryLevel = 80
    }
}
