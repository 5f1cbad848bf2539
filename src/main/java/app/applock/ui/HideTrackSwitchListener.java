/*
 * Stores the hide-track switch's new state in the shared config under "hide_track_switch_key" on
 * every change. The config instance is created on first use under double-checked locking, and
 * commit writes synchronously. Unlike the app-lock switch, this listener starts nothing else.
 */
package app.applock.ui;

import com.wellalia.secure.base.view.SwitchButton;

import app.lock.util.AppConfig;

public final class HideTrackSwitchListener
  implements SwitchButton.OnCheckedChangeListener {
  public static final HideTrackSwitchListener INSTANCE = new HideTrackSwitchListener();

  @Override
  public final void onCheckedChanged(SwitchButton button, boolean isChecked) {
    // Lazily create the shared config instance
    if (AppConfig.instance == null) {
      synchronized (AppConfig.class) {
        if (AppConfig.instance == null) {
          AppConfig.instance = new AppConfig(null);
        }

      }
    }

    AppConfig config = AppConfig.instance;
    if (config != null) {
      config.editor.putBoolean("hide_track_switch_key", isChecked);
      config.editor.commit();
    }

  }
}
