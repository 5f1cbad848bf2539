/*
 * Shows the app-lock list and ties it to AppLockManager's app list. Item clicks, toolbar menu
 * clicks and the protect button are each handed to a listener object that receives this activity.
 * Every onStart re-checks usage access and overlay permission, prompting for the first one
 * missing, and updates the lock menu item. Back from the system and from the toolbar up arrow both
 * run the same coroutine routine instead of finishing directly, and each stop reloads the
 * installed apps.
 */
package com.wellalia.secure.applock

import android.app.usage.UsageStatsManager
import android.content.Context
import android.os.Build
import android.provider.Settings
import android.view.Menu
import android.view.MenuItem
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.applock.ui.DialogCloseListener
import app.applock.ui.DialogDismissListener
import app.applock.ui.LockListAdapter
import app.applock.ui.LockListBackAdRoutine
import app.applock.ui.OverlayPermissionConfirmListener
import app.applock.ui.UsageAccessConfirmListener
import app.applock.ui.LockListItemClickListener
import app.applock.ui.LockListMenuListener
import app.applock.ui.LockListSecureClickListener
import app.applock.ui.LockListUpdater
import app.lock.util.AppConfig
import app.lock.util.AppLockManager
import app.modules.BaseActivity
import app.ui.dialogs.CommonDialog
import com.wellalia.secure.R
import kotlinx.coroutines.launch

class LockListActivity : BaseActivity() {

    /**
     * Created on first access, which happens in initViews when it is attached to the RecyclerView
     * and given its click listener.
     */
    val adapter by lazy { LockListAdapter() }
    @JvmField
    val selectedPackages = mutableSetOf<String>()
    /**
     * Kept from onCreateOptionsMenu so onStart can update the lock item; until the menu is first
     * created it is null, and the safe call in onStart then skips the update.
     */
    private var optionsMenu: Menu? = null

    override fun getLayoutResId(): Int = R.layout.activity_lock_list

    override fun initViews() {
        // 设置ToolBar
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        // 设置显示返回键和图标
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // 设置RecyclerView
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        // 监听应用列表
        AppLockManager.appList.observe(this, LockListUpdater(this))
        // 监听列表点击事件
        adapter.setOnItemClickListener(LockListItemClickListener(this))
        //监听菜单项点击
        findViewById<Toolbar>(R.id.toolbar).setOnMenuItemClickListener(LockListMenuListener(this))
        //监听立即开启
        findViewById<TextView>(R.id.tv_protect).setOnClickListener(LockListSecureClickListener(this))
    }

    /**
     * Returns true only when both usage access and overlay permission are granted; otherwise it
     * shows one dialog for the first missing permission, usage access before overlay, and returns
     * false.
     */
    fun checkPermissions(): Boolean {
        var isUsageGranted = false
        try {
            val usageStatsManager = this.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager
            // Usage access is inferred from data: a query from time 0 to now is taken as granted
            // only if it returns a non-empty list, and an exception leaves the flag false.
            val usageStatsList = usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_BEST, 0, System.currentTimeMillis())
            isUsageGranted = !(usageStatsList == null || usageStatsList.isEmpty())
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return if (isUsageGranted) {
            // Below Android M there is no runtime overlay permission, so it counts as granted.
            val isOverlayGranted = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) Settings.canDrawOverlays(this) else true
            if (isOverlayGranted) {
                return true
            }
            CommonDialog.create {
                it.messageRes = R.string.window_permission_request
                it.setPositiveButton(R.string.permit, OverlayPermissionConfirmListener(this@LockListActivity))
                it.setNegativeButton(R.string.cancel_cap, DialogDismissListener())
            }.show(supportFragmentManager, "")
            false
        } else {
            CommonDialog.create {
                it.messageRes = R.string.usage_permission_request
                it.setPositiveButton(R.string.permit, UsageAccessConfirmListener(this@LockListActivity))
                it.setNegativeButton(R.string.cancel_cap, DialogDismissListener())
            }.show(supportFragmentManager, "")
            false
        }
    }

    /**
     * super is not called, so the activity does not close here; the back action is left to the
     * routine, and lifecycleScope cancels it if the activity is destroyed first.
     */
    override fun onBackPressed() {
        lifecycleScope.launch {
            LockListBackAdRoutine(this@LockListActivity, null).invoke(this, null)
        }

    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.applock_menu, menu)
        menu?.findItem(R.id.menu_id_applock)?.run {
            // The double-bang throws if AppConfig.getInstance() or its pattern is null; an empty
            // pattern hides the item.
            isVisible = AppConfig.getInstance()?.pattern!!.isNotEmpty()
        }
        optionsMenu = menu
        return true
    }
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // 处理左上角返回键按下事件
            lifecycleScope.launch {
                LockListBackAdRoutine(this@LockListActivity, null).invoke(this, null)
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        super.onStart()
        // The result is ignored, so each start with a permission still missing shows its dialog
        // again.
        checkPermissions()
        optionsMenu?.findItem(R.id.menu_id_applock)?.run {
            // Here visibility follows isLockEnabled(), not the pattern, and a null config hides the
            // item.
            isVisible = AppConfig.getInstance()?.isLockEnabled ?: false
        }
    }

    override fun onStop() {
        super.onStop()
        // The app list observed in initViews is reloaded on every stop, before the user returns to
        // this screen.
        AppLockManager.loadInstalledApps()
    }
}
