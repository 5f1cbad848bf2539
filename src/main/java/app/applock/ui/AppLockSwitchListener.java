/*
 * Saves the app-lock switch state to the shared config under "app_lock_switch_key" each time the
 * switch flips. When the switch turns on, it also starts the lock manager's task; turning it off
 * only stores false.
 */
package app.applock.ui;

import com.wellalia.secure.base.view.SwitchButton;

import app.lock.util.AppConfig;
import app.lock.util.AppLockManager;

public final class AppLockSwitchListener
  implements SwitchButton.OnCheckedChangeListener {
  public static final AppLockSwitchListener INSTANCE = new AppLockSwitchListener();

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
      config.editor.putBoolean("app_lock_switch_key", isChecked);
      // commit writes synchronously, so the stored state is already saved when the task starts
      // below.
      config.editor.commit();
    }

    if (isChecked) {
      AppLockManager.INSTANCE.startTask();
    }
  }
}
