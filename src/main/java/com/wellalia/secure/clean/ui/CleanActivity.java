/*
 * Runs the junk scan screen. initViews registers with EventBus, hooks observers onto the
 * CleanViewModel that ViewModelInitializer resolves through Koin, builds a tree adapter over four
 * group nodes and then asks for write-storage permission. With that permission, a scan coroutine
 * is started in the view model's scope. On denial, cleanGarbage(false) runs instead. cleanGarbage
 * saves the clean time, works out a size and a total and hands both to CleanAnimActivity.
 * CleanCategory events refresh view model totals off the main thread, and back and Up both go
 * through close().
 */
package com.wellalia.secure.clean.ui;

import android.content.Intent;
import android.view.MenuItem;
import android.widget.Button;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelKt;
import androidx.recyclerview.widget.RecyclerView;

import app.clean.event.CleanCategory;
import app.clean.garbage.DurationAccelerator;
import app.clean.garbage.ElapsedTimeCalculator;
import app.clean.listener.AdsListObserver;
import app.clean.listener.ApkSizeObserver;
import app.clean.listener.CacheListObserver;
import app.clean.listener.CacheSizeObserver;
import app.clean.listener.CleanButtonListener;
import app.clean.listener.AdsSizeObserver;
import app.clean.listener.CleanViewModel;
import app.clean.listener.ExpandClickListener;
import app.clean.listener.GarbageSizeObserver;
import app.clean.listener.LogSizeObserver;
import app.clean.listener.ScanGarbageCoroutine;
import app.clean.listener.ScanStateObserver;
import app.clean.listener.ScanningPathObserver;
import app.clean.listener.SizeMapObserver;
import app.clean.listener.StatusObserver;
import app.garbage.tree.MultiTypeTreeAdapter;
import app.garbage.tree.group.GroupItem;
import app.clean.model.AppItem;
import app.clean.model.TextItem;
import app.modules.BaseActivity;
import app.analytics.events.EventTracker;
import app.analytics.events.PageFunction;
import app.settings.SettingsStore;
import app.settings.UsageStatsHelper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.wellalia.secure.R;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public final class CleanActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
  /**
   * While true, close() launches nothing, so back and Up only log the exit event and the screen
   * stays open.
   */
  public boolean isCleaning;
  /**
   * Set in initViews; read it through getGarbageAdapter, which throws if that has not happened
   * yet.
   */
  public MultiTypeTreeAdapter garbageAdapter;

  /**
   * Read once, on first use, by both requestPermission and cleanGarbage(false); -1 marks a launch
   * without a "size" extra.
   */
  public final Lazy initialSize = LazyKt.lazy(
      new SizeExtraProvider());

  public final GroupItem cacheGarbage = new GroupItem(R.string.cache_garbage, null,
      0L, false, null, 30);

  public final GroupItem logGarbage = new GroupItem(R.string.log_garbage, null,
      0L, false, null, 30);

  public final GroupItem apkGarbage = new GroupItem(R.string.more_apk_garbage, null,
      0L, false, null, 30);

  public final GroupItem adsGarbage = new GroupItem(R.string.ads_garbage, null,
      0L, false, null, 30);

  /**
   * List order is the display order in the adapter: cache, log, APK, ads. It holds the same
   * instances as the four fields above.
   */
  public final ArrayList<BaseNode> garbageItems = CollectionsKt
      .arrayListOf(new BaseNode[]{cacheGarbage, logGarbage, apkGarbage, adsGarbage});

  /**
   * SYNCHRONIZED mode makes the first access build a single instance, even when the ASYNC
   * onGarbageChange thread and the main thread reach it at the same time.
   */
  public final Lazy viewModel = LazyKt.lazy(
      LazyThreadSafetyMode.SYNCHRONIZED, new ViewModelInitializer(this, null, null));

  // Size passed in by the caller, or -1 when none was given
  final class SizeExtraProvider extends Lambda implements Function0 {
    public SizeExtraProvider() {
      super(0);
    }

    @Override
    public Object invoke() {
      return CleanActivity.this.getIntent().getLongExtra("size", -1L);
    }
  }

  /**
   * Unless a clean is running, starts a coroutine in the lifecycle scope that goes home and may
   * show an ad. The exit is logged when scan progress is below 1, with a missing progress counted
   * as 0.
   */
  public final void close() {
    if (!isCleaning) {
      BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE,
          CoroutineStart.DEFAULT, new CloseCoroutine(null));
    }
    Number number = getViewModel().progress.getValue();
    if ((number == null ? Float.valueOf(0.0f) : number).floatValue() < 1) {
      EventTracker.companion.getInstance().logFunctioningExit(PageFunction.CLEAN);
    }
  }

  /**
   * Parent coroutine for close(): it starts two children in its own scope, one that opens
   * HomeActivity and finishes the activity and one that may show the start ad. Both inherit the
   * lifecycle scope, so they are cancelled with the activity.
   */
  @DebugMetadata(c = "com.wellalia.secure.clean.ui.CleanActivity$close$1", f = "CleanActivity.kt", l = {}, m = "invokeSuspend")
  final class CloseCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    // Scope handed to create(); invokeSuspend reads it to launch the two children.
    public Object scope;

    public CloseCoroutine(Continuation<? super CloseCoroutine> completion) {
      super(2, (Continuation) completion);
    }

    @Override
    public Object invoke(Object value, Object completion) {
      CoroutineScope coroutineScope = (CoroutineScope) value;
      Continuation continuation = (Continuation) completion;
      CleanActivity activity = CleanActivity.this;
      if (continuation != null) {
        continuation.getContext();
      }
      Unit unit = Unit.INSTANCE;
      ResultKt.throwOnFailure(unit);
      BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CloseHomeCoroutine(activity, null));
      BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CloseAdsCoroutine(activity, null));
      return unit;
    }

    // Each start gets a fresh instance that keeps the launching scope, which invokeSuspend has no
    // other way to reach.
    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      CloseCoroutine coroutine = new CloseCoroutine((Continuation) completion);
      coroutine.scope = value;
      return (Continuation<Unit>) (Continuation) coroutine;
    }

    @Override
    public final Object invokeSuspend(Object result) {
      ResultKt.throwOnFailure(result);
      CoroutineScope coroutineScope = (CoroutineScope) this.scope;
      BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CloseHomeCoroutine(CleanActivity.this, null));
      BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CloseAdsCoroutine(CleanActivity.this, null));
      return Unit.INSTANCE;
    }
  }

  /**
   * With dataAvailable, size is the stats-sources value (0 if missing). Without it, size and total
   * both come from initialSize.
   */
  public final void cleanGarbage(boolean dataAvailable) {
    SettingsStore settings = SettingsStore.getInstance(this);
    long currentTimeMillis = System.currentTimeMillis();
    settings.prefs.edit().putLong("last_clean_time", currentTimeMillis).apply();
    long size;
    if (dataAvailable) {
      Long statsSize = getViewModel().getStatsSources().getValue();
      size = statsSize != null ? statsSize.longValue() : 0L;
    } else {
      size = ((Number) initialSize.getValue()).longValue();
    }
    long total;
    // Total adds cache item sizes, ad item sizes, the APK total and the log total, each missing
    // value counted as 0. Example: items 100 and 50, ads 20, APK 30, log null gives 200.
    if (dataAvailable) {
      CleanViewModel cleanViewModel = getViewModel();
      List<AppItem> items = cleanViewModel.items.getValue();
      long sum = 0L;
      if (items != null) {
        for (AppItem item : items) {
          sum += item.data.size;
        }
      }
      List<TextItem> adItems = cleanViewModel.adItems.getValue();
      long sumAds = 0L;
      if (adItems != null) {
        for (TextItem item : adItems) {
          sumAds += item.size;
        }
      }
      Long apkTotal = cleanViewModel.apkTotal.getValue();
      long apkSize = apkTotal != null ? apkTotal.longValue() : 0L;
      Long logTotal = cleanViewModel.logTotal.getValue();
      total = sum + sumAds + apkSize + (logTotal != null ? logTotal.longValue() : 0L);
    } else {
      total = size;
    }
    Intent intent = new Intent(this, CleanAnimActivity.class);
    intent.putExtra("size", size);
    intent.putExtra("total", total);
    startActivity(intent);
    finish();
  }

  @Override
  public int getLayoutResId() {
    return R.layout.activity_clean;
  }

  /**
   * Throws UninitializedPropertyAccessException when called before initViews assigns the adapter.
   */
  public final MultiTypeTreeAdapter getGarbageAdapter() {
    MultiTypeTreeAdapter adapterVar = this.garbageAdapter;
    if (adapterVar != null) {
      return adapterVar;
    }
    Intrinsics.throwUninitializedPropertyAccessException("garbageAdapter");
    throw null;
  }

  public final CleanViewModel getViewModel() {
    return (CleanViewModel) viewModel.getValue();
  }

  /**
   * Observers and the adapter are set up before requestPermission, so values the scan posts reach
   * observers that are already registered.
   */
  @Override
  public void initViews() {
    EventBus.getDefault().register(this);
    ARouter.getInstance().inject(this);
    setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
    ActionBar supportActionBar = getSupportActionBar();
    // Throws NullPointerException here, before setDisplayHomeAsUpEnabled(true) is called, if
    // getSupportActionBar() returned null.
    Objects.requireNonNull(supportActionBar);
    supportActionBar.setDisplayHomeAsUpEnabled(true);
    CleanViewModel viewmodel = getViewModel();
    // Each observer is tied to this activity's lifecycle, so LiveData drops it when the activity
    // is destroyed.
    viewmodel.getStatsSources().observe(this, new GarbageSizeObserver(this));
    viewmodel.status.observe(this, new ScanStateObserver(this));
    viewmodel.itemsByType.observe(this, new SizeMapObserver(this));
    viewmodel.file.observe(this, new ScanningPathObserver(this));
    viewmodel.items.observe(this, new CacheListObserver(this));
    viewmodel.dataTotal.observe(this, new CacheSizeObserver(this));
    viewmodel.state.observe(this, new StatusObserver(this));
    viewmodel.logTotal.observe(this, new LogSizeObserver(this));
    getViewModel().apkTotal.observe(this, new ApkSizeObserver(this));
    viewmodel.adItems.observe(this, new AdsListObserver(this));
    viewmodel.adsTotal.observe(this, new AdsSizeObserver(this));
    Lifecycle lifecycle = getLifecycle();
    MultiTypeTreeAdapter adapter = new MultiTypeTreeAdapter(lifecycle,
        this.garbageItems);
    adapter.setAnimationEnable(false);
    adapter.setOnItemClickListener(new ExpandClickListener(adapter));
    this.garbageAdapter = adapter;
    RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
    recyclerView.setAdapter(getGarbageAdapter());
    recyclerView.setItemAnimator(new DurationAccelerator(400L));
    ((Button) findViewById(R.id.btn_clean)).setOnClickListener(new CleanButtonListener(this));
    // Any non-empty NotificationData posts "cancel" on EventBus. Only the three values below also
    // log an event.
    String stringExtra = getIntent().getStringExtra("NotificationData");
    if (stringExtra == null || stringExtra.length() == 0)
    {} else {

      EventBus.getDefault().post("cancel");
      String notificationData = getIntent().getStringExtra("NotificationData");
      if ("clean_bar".equals(notificationData)) {
        EventTracker.companion.getInstance().logNoticeAlert("junkclean");
      }  else if ("more_garbage_dialog".equals(notificationData)) {
        EventTracker.companion.getInstance().logOpenPop("rubbish");
      } else if ("uninstall_dialog".equals(notificationData)) {
        EventTracker.companion.getInstance().logOpenPop("uninstall");
      }
    }
    requestPermission();
  }

  @AfterPermissionGranted(1)
  private final void requestPermission() {
    if (EasyPermissions.hasPermissions(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
      long size = ((Number)this.initialSize.getValue()).longValue();
      // No size passed in: derive it from the time since the last clean
      if (size == -1) {
        size = ElapsedTimeCalculator.scaleByHours(System.currentTimeMillis() - SettingsStore.getInstance(this).getLastCleanTime());
      }

      CleanViewModel cleanViewModel = getViewModel();
      // An empty set is used when the key is absent.
      Set<String> skipBigFileList = SettingsStore.getInstance(this).prefs.getStringSet("skip_big_file_list", new HashSet<>());
      BuildersKt.launch(ViewModelKt.getViewModelScope(cleanViewModel),
          EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
          new ScanGarbageCoroutine(cleanViewModel, size, skipBigFileList, null));
    } else {

      UsageStatsHelper.requestPermission(this, "",
          1, "android.permission.WRITE_EXTERNAL_STORAGE");

    }
  }

  /**
   * ASYNC delivers on a background thread. Ordinal 0 refreshes the data total, 1 refreshes log and
   * APK, 2 refreshes ads and 3 refreshes all four; any other ordinal does nothing. Reordering the
   * CleanCategory constants changes which totals are refreshed.
   */
  @Subscribe(threadMode = ThreadMode.ASYNC)
  public final void onGarbageChange(CleanCategory event) {
    int ordinal = event.ordinal();
    if (ordinal != 0) {
      if (ordinal == 1) {
        getViewModel().updateLogTotal();
        getViewModel().updateApkTotal();
      } else if (ordinal == 2) {
        getViewModel().updateAdsTotal();
      } else if (ordinal == 3) {
        getViewModel().updateApkTotal();
        getViewModel().updateAdsTotal();
        getViewModel().updateLogTotal();
        getViewModel().updateDataTotal();
      }
    } else {
      getViewModel().updateDataTotal();
    }
  }

  /**
   * Skipping super means back never finishes the activity directly; close() decides.
   */
  @Override
  public void onBackPressed() {
    close();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Undoes the register call in initViews, so EventBus no longer holds this activity.
    EventBus.getDefault().unregister(this);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem menuItem) {
    int itemId = menuItem.getItemId();
    if (itemId == android.R.id.home) {
      close();
      return true;
    }
    return super.onOptionsItemSelected(menuItem);
  }

  @Override
  public void onPermissionsGranted(int requestCode, List<String> perms) {
  }

  /**
   * With no scan possible, it goes straight to the animation screen using initialSize.
   */
  @Override
  public void onPermissionsDenied(int requestCode, List<String> perms) {
    cleanGarbage(false);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
  }
}
