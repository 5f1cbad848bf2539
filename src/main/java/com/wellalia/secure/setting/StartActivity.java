/*
 * Runs the launch screen. On a first start it hands over to the privacy page; otherwise it
 * preloads four ad slots, starts the foreground service, subscribes to EventBus and shows the
 * launcher layout. Slots count in pairs, start/finish and home/recommend. Once each pair has a
 * cached slot or a matching string event, navigateToMain posts the short closing animation; until
 * then a longer launch animation is posted. onStart and onStop resume and pause whichever animator
 * fields are set.
 */
package com.wellalia.secure.setting;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import kotlin.LazyKt;

import ad.nav.AdManager;
import app.settings.SettingsStore;
import app.ui.listener.LauncherAnimationRunnable;
import app.ui.listener.LauncherShortAnimationRunnable;

import com.wellalia.secure.R;
import com.wellalia.secure.notice.CommonService;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 启动页面
 */
public final class StartActivity extends AppCompatActivity {

  /**
   * Long launch animation; navigateToMain returns early while it is set but not running.
   */
  public ObjectAnimator firstAnimator;
  public ObjectAnimator secondAnimator;
  /**
   * Set in onEvent by a "start" or "finish" event; homeReady likewise by "home" or "recommend".
   */
  public boolean startReady;
  public boolean homeReady;

  /**
   * Computed once, on the first getValue, from the launching intent; it is false when the extra is
   * absent.
   */
  public final Lazy toPrevious =
      LazyKt.lazy(new ToPreviousProvider());

  /**
   * Reads the "to_previous" extra of the launching intent.
   */
  private final class ToPreviousProvider extends Lambda implements Function0 {

    ToPreviousProvider() {
      super(0);
    }

    @Override
    public Object invoke() {
      return getIntent().getBooleanExtra("to_previous", false);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // A first start skips all ad and service setup. It opens the privacy page and finishes this
    // one, so back cannot return here.
    if (SettingsStore.getInstance(this).getAppFirstStartInfo()) {
      startActivity(new Intent(this, PrivacyActivity.class));
      finish();

    } else {
      // The slot names must match both the adCache keys checked below and the event strings
      // handled in onEvent.
      AdManager.instance.preloadAd("start", true);

      AdManager.instance.preloadAd("home", true);

      AdManager.instance.preloadAd("finish", true);

      AdManager.instance.preloadAd("recommend", true);

      Intent intent = new Intent(this, CommonService.class);
      // startForegroundService allows starting the service from here on newer Android versions,
      // which then require the service to call startForeground soon after.
      ContextCompat.startForegroundService(this, intent);

      // Registration lets onEvent receive the ad-ready strings; onDestroy removes it.
      EventBus.getDefault().register(this);

      setContentView(R.layout.activity_launcher);

      Window window = getWindow();
      // The transparent bar plus the layout-fullscreen and layout-stable flags let the layout draw
      // behind the status bar. The flags are ORed into the current ones so none are cleared.
      window.setStatusBarColor(Color.TRANSPARENT);
      int systemUiVisibility = window.getDecorView().getSystemUiVisibility();
      window.getDecorView().setSystemUiVisibility(
          systemUiVisibility |
              View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
              View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

      // One cached slot per pair is enough; with only "finish" and "home" cached, both pairs count
      // as ready.
      boolean startPairCached = AdManager.adCache.get("start") != null ||
          AdManager.adCache.get("finish") != null;
      boolean homePairCached = AdManager.adCache.get("home") != null ||
          AdManager.adCache.get("recommend") != null;

      // both ad groups already loaded: continue right away
      if (startPairCached && homePairCached) {
        navigateToMain();

      } else {
        ((LinearLayout) findViewById(R.id.ll_content)).post(
            new LauncherAnimationRunnable(this));
      }
    }
  }

  /**
   * Does nothing while the long animation is set but not running, or while the short one runs.
   * Otherwise it cancels the long animation and posts the short-animation runnable on the content
   * view.
   */
  public final void navigateToMain() {
    if (firstAnimator != null && !firstAnimator.isRunning()) {
      return;
    }

    if (secondAnimator != null && secondAnimator.isRunning()) {
      return;
    }

    if (firstAnimator != null) {
      firstAnimator.cancel();
    }

    ((LinearLayout) findViewById(R.id.ll_content)).post(
        new LauncherShortAnimationRunnable(this));
  }

  /**
   * Back is ignored so the launch flow cannot be left midway.
   */
  @Override
  public void onBackPressed() {
    // do nothing
  }

  @Override
  public void onDestroy() {
    super.onDestroy();

    EventBus.getDefault().unregister(this);
  }

  @SuppressWarnings("unused")
  @Subscribe
  public final void onEvent(@NonNull String event) {
    // Any other string changes no flag but still reaches the readiness check below.
    switch (event) {
      case "start":
      case "finish":
        startReady = true;
        break;

      case "home":
      case "recommend":
        homeReady = true;
        break;
    }

    // Both pairs must report, in any order. Each later event calls navigateToMain again, whose
    // guards skip it while the short animation runs.
    if (startReady && homeReady) {
      navigateToMain();
    }
  }

  @Override
  public void onStart() {
    super.onStart();

    // Resumes what onStop paused when the screen becomes visible again.
    if (firstAnimator != null && firstAnimator.isPaused()) {
      firstAnimator.resume();
    }

    if (secondAnimator != null && secondAnimator.isPaused()) {
      secondAnimator.resume();
    }
  }

  @Override
  public void onStop() {
    super.onStop();

    if (firstAnimator != null && firstAnimator.isRunning()) {
      firstAnimator.pause();
    }

    if (secondAnimator != null && secondAnimator.isRunning()) {
      secondAnimator.pause();
    }
  }
}
