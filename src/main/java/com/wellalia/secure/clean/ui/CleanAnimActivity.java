/*
 * Plays the cleaning animation for the size and total sent by CleanActivity. initViews sets a
 * one-time first-clean flag, copies the extras, works out a countdown step per frame and attaches
 * listeners to both Lottie views before starting the cleaning one. Lifecycle callbacks pause,
 * resume and cancel the animations.
 */
package com.wellalia.secure.clean.ui;

import android.view.View;

import app.clean.listener.CountdownAnimListener;
import app.clean.listener.FinishAnimListener;
import app.modules.BaseActivity;
import app.settings.SettingsStore;

import com.airbnb.lottie.LottieAnimationView;
import com.wellalia.secure.R;

public final class CleanAnimActivity extends BaseActivity {
  /**
   * True only when first_clean_key was unset or true. The key is cleared right away, so later
   * launches leave this false.
   */
  public boolean firstClean;
  public long size;
  public long total;
  public long lastSize;

  @Override
  public int getLayoutResId() { return R.layout.activity_cleaning; }

  @Override
  public void initViews() {
    if (SettingsStore.getInstance(this).prefs.getBoolean("first_clean_key", true)) {
      firstClean = true;
      SettingsStore.getInstance(this).prefs.edit().putBoolean("first_clean_key", false) .apply();
    }
    size = getIntent().getLongExtra("size", 0);
    total = getIntent().getLongExtra("total", 0);
    lastSize = size;
    // Spreads lastSize over 5 times the refresh rate. Example: 6000 at 60 Hz gives 6000 / 5 / 60 =
    // 20. NaN only comes from 0/0, and a result that rounds to 0 is raised to 1.
    double perFrame = ((double)lastSize) / 5.0d / getWindowManager().getDefaultDisplay().getRefreshRate();
    if (Double.isNaN(perFrame)) {
      throw new IllegalArgumentException("Cannot round NaN value.");
    }
    long step = Math.round(perFrame);
    if (step <= 0) {
      step = 1;
    }
    ((LottieAnimationView) findViewById(R.id.anim_cleaning)).addAnimatorUpdateListener(new CountdownAnimListener(this, step));
    ((LottieAnimationView) findViewById(R.id.anim_cleaning)).playAnimation();
    ((LottieAnimationView) findViewById(R.id.anim_finish)).addAnimatorUpdateListener(new FinishAnimListener(this));
  }

  /**
   * An empty body swallows back, so this screen can't be left with the back key.
   */
  @Override
  public void onBackPressed() {}

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (findViewById(R.id.anim_finish) != null)
      ((LottieAnimationView) findViewById(R.id.anim_finish)).cancelAnimation();

    if (findViewById(R.id.anim_cleaning) != null)
      ((LottieAnimationView) findViewById(R.id.anim_cleaning)).cancelAnimation();

  }

  /**
   * Pauses only a view that is running; onResume restarts only visible views.
   */
  @Override
  public void onPause() {
    super.onPause();
    if(((LottieAnimationView) findViewById(R.id.anim_cleaning)).isAnimating())
      ((LottieAnimationView) findViewById(R.id.anim_cleaning)).pauseAnimation();

    if(((LottieAnimationView) findViewById(R.id.anim_finish)).isAnimating())
      ((LottieAnimationView) findViewById(R.id.anim_finish)).pauseAnimation();

  }

  @Override
  public void onResume() {
    super.onResume();
    // Only a view that is currently visible gets playAnimation(). A hidden one is left alone.
    if (((LottieAnimationView) findViewById(R.id.anim_cleaning)).getVisibility() == View.VISIBLE) {
      ((LottieAnimationView) findViewById(R.id.anim_cleaning)).playAnimation();
    }
    if (((LottieAnimationView) findViewById(R.id.anim_finish)).getVisibility() == View.VISIBLE) {
      ((LottieAnimationView) findViewById(R.id.anim_finish)).playAnimation();
    }
  }
}
