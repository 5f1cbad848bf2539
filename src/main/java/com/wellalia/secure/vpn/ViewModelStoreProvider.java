/*
 * Returns the given activity's ViewModelStore when invoked. This defers the lookup until
 * ViewModelLazy in ServerActivity first builds the view model.
 */
package com.wellalia.secure.vpn;

import androidx.activity.ComponentActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreProvider extends Lambda implements Function0 {

  public final ComponentActivity activity;

  public ViewModelStoreProvider(ComponentActivity activity) {
    super(0);
    this.activity = activity;
  }

  @Override
  public Object invoke() {
    return activity.getViewModelStore();
  }
}
