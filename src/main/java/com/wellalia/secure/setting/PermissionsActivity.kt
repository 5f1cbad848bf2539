/*
 * Shows whether three permissions are granted (overlay drawing, usage stats access and external
 * storage writing), each as a row with an icon plus an "on" and an "off" view.
 * refreshPermissionStates reads all three states and switches each row's views. It runs on every
 * onStart, and one second after results with request codes 101 or 102 through
 * PermissionsRefreshRunnable. Storage runtime results go through EasyPermissions to
 * onPermissionsGranted and onPermissionsDenied, which redraw only the storage row. initViews puts
 * the click listeners only on the "off" views.
 */
package com.wellalia.secure.setting

import android.Manifest
import android.app.usage.UsageStatsManager
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.provider.Settings
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.modules.BaseActivity
import app.ui.listener.OverlayPermissionClickListener
import app.ui.listener.PermissionsRefreshRunnable
import app.ui.listener.SaveStorageClickListener
import app.ui.listener.UsageAccessClickListener
import com.wellalia.secure.R
import pub.devrel.easypermissions.EasyPermissions

class PermissionsActivity : BaseActivity(), EasyPermissions.PermissionCallbacks {

    fun refreshPermissionStates() {
        // Below API 23 (M) overlay drawing needs no runtime grant, so the row shows as on;
        // canDrawOverlays is only reached on M and above, the levels where it exists.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(this)) {
            findViewById<ImageView>(R.id.notice_icon).setImageResource(R.drawable.ic_storage_open)
            findViewById<ImageView>(R.id.notice_switch_on).visibility = View.VISIBLE
            findViewById<TextView>(R.id.notice_switch_off).visibility = View.GONE
        } else {
            findViewById<ImageView>(R.id.notice_icon).setImageResource(R.drawable.ic_storage_close)
            findViewById<ImageView>(R.id.notice_switch_on).visibility = View.GONE
            findViewById<TextView>(R.id.notice_switch_off).visibility = View.VISIBLE
        }
        // Usage access counts as granted when the stats query returns any data
        val hasUsageAccess: Boolean = try {
            // Any exception from the service lookup, the cast or the query lands in the catch, and
            // the row shows off instead of crashing onStart.
            val usageStatsManager = getSystemService("usagestats") as UsageStatsManager
            val time = System.currentTimeMillis()
            val queryUsageStats =
                usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_BEST, 0, time)
            queryUsageStats?.isNotEmpty() ?: false
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }

        if (hasUsageAccess) {
            findViewById<ImageView>(R.id.usage_icon).setImageResource(R.drawable.ic_usage_open)
            findViewById<ImageView>(R.id.usage_switch_on).visibility = View.VISIBLE
            findViewById<TextView>(R.id.usage_switch_off).visibility = View.GONE
        } else {
            findViewById<ImageView>(R.id.usage_icon).setImageResource(R.drawable.ic_usage_close)
            findViewById<ImageView>(R.id.usage_switch_on).visibility = View.GONE
            findViewById<TextView>(R.id.usage_switch_off).visibility = View.VISIBLE
        }

        // Same pattern as the two rows above: the boolean picks the open or closed icon and which
        // switch view is visible.
        val granted = EasyPermissions.hasPermissions(
            this,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        if (granted) {
            findViewById<ImageView>(R.id.storage_icon).setImageResource(R.drawable.ic_storage_open)
            findViewById<ImageView>(R.id.storage_switch_on).visibility = View.VISIBLE
            findViewById<TextView>(R.id.storage_switch_off).visibility = View.GONE
        } else {
            findViewById<ImageView>(R.id.storage_icon).setImageResource(R.drawable.ic_storage_close)
            findViewById<ImageView>(R.id.storage_switch_on).visibility = View.GONE
            findViewById<TextView>(R.id.storage_switch_off).visibility = View.VISIBLE
        }
    }

    override fun initViews() {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Only the "off" views get listeners; once a row shows on, its off view is GONE, so a
        // granted row can't be tapped.
        findViewById<TextView>(R.id.storage_switch_off).setOnClickListener(SaveStorageClickListener(this))
        findViewById<TextView>(R.id.usage_switch_off).setOnClickListener(UsageAccessClickListener(this))
        findViewById<TextView>(R.id.notice_switch_off).setOnClickListener(
            OverlayPermissionClickListener(this))
    }

    override fun getLayoutResId() = R.layout.activity_permission


    /**
     * EasyPermissions calls this after the forwarding at the end of the class; it updates only the
     * storage row and doesn't query the other two.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        findViewById<ImageView>(R.id.storage_icon).setImageResource(R.drawable.ic_storage_close)
        findViewById<ImageView>(R.id.storage_switch_on).visibility = View.GONE
        findViewById<TextView>(R.id.storage_switch_off).visibility = View.VISIBLE
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        findViewById<ImageView>(R.id.storage_icon).setImageResource(R.drawable.ic_storage_open)
        findViewById<ImageView>(R.id.storage_switch_on).visibility = View.VISIBLE
        findViewById<TextView>(R.id.storage_switch_off).visibility = View.GONE
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 101 || requestCode == 102) {
            // Handler() binds to the calling thread's Looper, which is the main thread in
            // onActivityResult, so the refresh runs on the UI thread 1000 ms later; other request
            // codes refresh only on the next onStart.
            val mainHandler = Handler()
            mainHandler.postDelayed(PermissionsRefreshRunnable(this), 1000)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Hands the raw result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onStart() {
        super.onStart()
        // Runs on every return to the screen, so grants changed in system settings show without
        // restarting the activity.
        refreshPermissionStates()
    }
}
