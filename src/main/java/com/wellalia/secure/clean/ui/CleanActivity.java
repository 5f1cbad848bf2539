package com.wellalia.secure.clean.ui;

import android.content.Intent;
import android.view.MenuItem;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import app.clean.event.CleanCategory;
import app.clean.garbage.AppInfo;
import app.clean.garbage.DurationAccelerator;
import app.clean.garbage.ElapsedTimeCalculator;
import app.clean.listener.AdsListObserver;
import app.clean.listener.ApkSizeObserver;
import app.clean.listener.CacheListObserver;
import app.clean.listener.CacheSizeObserver;
import app.clean.listener.CleanButtonListener;
import app.clean.listener.CleanSizeObserver;
import app.booster.core.clean.listener.CleanViewModel;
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

import b.j.b.d.h_2;

import com.alibaba.android.arouter.facade.service.AutowiredService;
import com.wellalia.secure.R;

import j.v.c.i_2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.greenrobot.eventbus.ThreadMode;

public final class CleanActivity extends BaseActivity implements o.a.a.c {
  public boolean isClosing;
  public static final int DEFAULT_FLAG;
  public MultiTypeTreeAdapter garbageAdapter;

  public final j.e_2 initialSize = h_2.b0(
      new SizeExtraProvider());

  public final GroupItem cacheGarbage = new GroupItem(R.string.cache_garbage, null,
      0L, false, null, 30);

  public final GroupItem logGarbage = new GroupItem(R.string.log_garbage, null,
      0L, false, null, 30);

  public final GroupItem apkGarbage = new GroupItem(R.string.more_apk_garbage, null,
      0L, false, null, 30);

  public final GroupItem adsGarbage = new GroupItem(R.string.ads_garbage, null,
      0L, false, null, 30);

  public final ArrayList<b.b.a.a.a.k.b.b_2> garbageItems = j.q.f_2
      .a(new b.b.a.a.a.k.b.b_2[]{cacheGarbage, logGarbage, apkGarbage, adsGarbage});

  public final j.e_2 viewModel = h_2.a0(
      j.f_2.SYNCHRONIZED, new ViewModelInitializer(this, null, null));

  // Size passed in by the caller, or -1 when none was given
  final class SizeExtraProvider extends i_2 implements j.v.b.a {
    public SizeExtraProvider() {
      super(0);
    }

    @Override
    public Object b() {
      return CleanActivity.this.getIntent().getLongExtra("size", -1L);
    }
  }

  /**
   * Shared exit path for back and the toolbar home button. The exit is logged whenever progress is
   * below 1; a missing progress value counts as 0. For example, 0.4 is logged and 1.0 is not.
   */
  public final void close() {
    if (!isClosing) {
      h_2.Z(f.q.o_2.a(this), null, null,
          new CloseCoroutine(null), 3, null);
    }
    Number number = (Float) getViewModel().progress.d();
    if ((number == null ? Float.valueOf(0.0f) : number).floatValue() < 1) {
      EventTracker.companion.getInstance().logFunctioningExit(PageFunction.CLEAN);
    }
  }

  @j.s.j.a.e_2(c = "com.wellalia.secure.clean.ui.CleanActivity$close$1", f = "CleanActivity.kt", l = {}, m = "invokeSuspend")
  final class CloseCoroutine extends j.s.j.a.h_2 implements j.v.b.p_2 {
    public Object scope;

    public CloseCoroutine(j.s.d<? super CloseCoroutine> completion) {
      super(2, (j.s.d) completion);
    }

    @Override
    public Object g(Object value, Object completion) {
      k.a.z coroutineScope = (k.a.z) value;
      j.s.d continuation = (j.s.d) completion;
      CleanActivity activity = CleanActivity.this;
      if (continuation != null) {
        continuation.getContext();
      }
      j.o_2 unit = j.o_2.a;
      h_2.H0(unit);
      h_2.i(coroutineScope, null, null, new CloseHomeCoroutine(activity, null), 3, null);
      h_2.i(coroutineScope, null, null, new CloseAdsCoroutine(activity, null), 3, null);
      return unit;
    }

    @Override
    public final j.s.d<j.o_2> a(Object value, j.s.d<?> completion) {
      CloseCoroutine coroutine = new CloseCoroutine((j.s.d) completion);
      coroutine.scope = value;
      return (j.s.d<j.o_2>) (j.s.d) coroutine;
    }

    @Override
    public final Object k(Object result) {
      h_2.H0(result);
      k.a.z coroutineScope = (k.a.z) this.scope;
      h_2.i(coroutineScope, null, null, new CloseHomeCoroutine(CleanActivity.this, null), 3, null);
      h_2.i(coroutineScope, null, null, new CloseAdsCoroutine(CleanActivity.this, null), 3, null);
      return j.o_2.a;
    }
  }

  /**
   * Writes last_clean_time before anything else. requestPermission reads that value on a later
   * launch to derive a size when none is passed in.
   */
  public final void cleanGarbage(boolean dataAvailable) {
    SettingsStore settings = SettingsStore.getInstance(this);
    long currentTimeMillis = System.currentTimeMillis();
    settings.prefs.edit().putLong("last_clean_time", currentTimeMillis).apply();
    long size;
    // Without scan data, size and total both come from the "size" extra, which is -1 when the
    // caller gave none.
    if (dataAvailable) {
      Long statsSize = (Long) getViewModel().getStatsSources().d();
      size = statsSize != null ? statsSize.longValue() : 0L;
    } else {
      size = ((Number) initialSize.getValue()).longValue();
    }
    long total;
    // Total is the sum of cache item sizes, ad item sizes, the APK total and the log total, with
    // each missing value counted as 0. For example, items of 100 and 200, ads of 50, no APK total
    // and a log total of 30 give 380.
    if (dataAvailable) {
      CleanViewModel cleanViewModel = getViewModel();
      List<AppItem> items = (List<AppItem>) cleanViewModel.items.d();
      long sum = 0L;
      if (items != null) {
        for (AppItem item : items) {
          sum += ((AppInfo) item.info).size;
        }
      }
      List<TextItem> adItems = (List<TextItem>) cleanViewModel.adItems.d();
      long sumAds = 0L;
      if (adItems != null) {
        for (TextItem item : adItems) {
          sumAds += item.size;
        }
      }
      Long apkTotal = (Long) cleanViewModel.apkTotal.d();
      long apkSize = apkTotal != null ? apkTotal.longValue() : 0L;
      Long logTotal = (Long) cleanViewModel.logTotal.d();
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
   * Valid only after initViews has assigned the adapter. Before that, this ends in a throw.
   */
  public final MultiTypeTreeAdapter getGarbageAdapter() {
    MultiTypeTreeAdapter adapterVar = this.garbageAdapter;
    if (adapterVar != null) {
      return adapterVar;
    }
    j.v.c.h_2.l("garbageAdapter");
    throw null;
  }

  public final CleanViewModel getViewModel() {
    return (CleanViewModel) viewModel.getValue();
  }

  @Override
  public void initViews() {
    n.a.a.c.b().j(this);
    AutowiredService service = (AutowiredService) b.d.a.a.d.a.b().a("/arouter/service/autowired").navigation();
    if (service != null) {
      service.autowire(this);
    }
    C((Toolbar) findViewById(R.id.toolbar));
    f.b.c.a supportActionBar = y();
    // Throws NullPointerException here, before o(true) is called, if y() returned null.
    Objects.requireNonNull(supportActionBar);
    supportActionBar.o(true);
    CleanViewModel viewmodel = getViewModel();
    viewmodel.getStatsSources().e(this, new GarbageSizeObserver(this));
    viewmodel.status.e(this, new ScanStateObserver(this));
    viewmodel.itemsByType.e(this, new SizeMapObserver(this));
    viewmodel.file.e(this, new ScanningPathObserver(this));
    viewmodel.items.e(this, new CacheListObserver(this));
    viewmodel.dataTotal.e(this, new CacheSizeObserver(this));
    viewmodel.state.e(this, new StatusObserver(this));
    viewmodel.logTotal.e(this, new LogSizeObserver(this));
    getViewModel().apkTotal.e(this, new ApkSizeObserver(this));
    viewmodel.adItems.e(this, new AdsListObserver(this));
    viewmodel.adsTotal.e(this, new CleanSizeObserver(this));
    // The adapter gets garbageItems in its declared order: cache, log, APK, then ads.
    f.q.p_2 lifecycle = p;
    MultiTypeTreeAdapter adapter = new MultiTypeTreeAdapter(lifecycle,
        this.garbageItems);
    adapter.autoExpand = false;
    adapter.clickListener = new ExpandClickListener(adapter);
    this.garbageAdapter = adapter;
    RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
    recyclerView.setAdapter(getGarbageAdapter());
    recyclerView.setItemAnimator(new DurationAccelerator(400L));
    ((Button) findViewById(R.id.btn_clean)).setOnClickListener(new CleanButtonListener(this));
    String stringExtra = getIntent().getStringExtra("NotificationData");
    // The notification source is checked only when the extra is present and non-empty.
    if (stringExtra == null || stringExtra.length() == 0)
    {} else {

      n.a.a.c.b().f("cancel");
      String notificationData = getIntent().getStringExtra("NotificationData");
      if ("clean_bar".equals(notificationData)) {
        EventTracker.companion.getInstance().logNoticeAlert("junkclean");
      }  else if ("more_garbage_dialog".equals(notificationData)) {
        EventTracker.companion.getInstance().logOpenPop("rubbish");
      } else if ("uninstall_dialog".equals(notificationData)) {
        EventTracker.companion.getInstance().logOpenPop("uninstall");
      }
    }
    // This runs last, after every observer and the adapter are in place.
    requestPermission();
  }

  @o.a.a.a(1)
  private final void requestPermission() {
    if (h_2.Q(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
      long size = ((Number)this.initialSize.getValue()).longValue();
      // No size passed in: derive it from the time since the last clean
      if (size == (long) -1) {
        size = ElapsedTimeCalculator.scaleByHours(System.currentTimeMillis() - SettingsStore.getInstance(this).getLastCleanTime());
      }

      CleanViewModel cleanViewModel = getViewModel();
      // Defaults to an empty set when nothing is stored.
      Set<String> skipBigFileList = SettingsStore.getInstance(this).prefs.getStringSet("skip_big_file_list", new HashSet<>());
      h_2.Z(f.i.b.c.D(cleanViewModel),
          null, null,
          new ScanGarbageCoroutine(cleanViewModel, size, skipBigFileList, null), 3, null);
    } else {

      UsageStatsHelper.requestPermission(this, "",
          1, "android.permission.WRITE_EXTERNAL_STORAGE");

    }
  }

  @n.a.a.m_2(threadMode = ThreadMode.ASYNC)
  public final void onGarbageChange(CleanCategory event) {
    int ordinal = event.ordinal();
    if (ordinal != 0) {
      if (ordinal == 1) {
        getViewModel().updateLogTotal();
        getViewModel().updateDataTotal();
      } else if (ordinal == 2) {
        getViewModel().updateAdsTotal();
      } else if (ordinal == 3) {
        getViewModel().updateApkTotal();
        getViewModel().updateAdsTotal();
        getViewModel().updateLogTotal();
        getViewModel().updateDataTotal();
      }
    } else {
      getViewModel().updateApkTotal();
    }
  }

  @Override
  public void onBackPressed() {
    close();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    n.a.a.c.b().l(this);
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
  public void h(int requestCode, List<String> perms) {
  }

  @Override
  public void f(int requestCode, List<String> perms) {
    // Passes false, so the next screen gets the caller's "size" extra, or -1, as both size and
    // total.
    cleanGarbage(false);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    h_2.l0(requestCode, permissions, grantResults, this);
  }

  static {
    DEFAULT_FLAG = 0;
  }
}
