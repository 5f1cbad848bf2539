/*
 * Returns the activity's default ViewModel factory on demand. ServerActivity passes it to
 * ViewModelLazy, so the factory is fetched only when the view model is first built.
 */
package com.wellalia.secure.vpn;

import androidx.activity.ComponentActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ActivityFactoryProvider extends Lambda implements Function0 {

  public final ComponentActivity activity;

  public ActivityFactoryProvider(ComponentActivity activity) {
    super(0);
    this.activity = activity;
  }

  @Override
  public Object invoke() {
    return activity.getDefaultViewModelProviderFactory();
  }
}
