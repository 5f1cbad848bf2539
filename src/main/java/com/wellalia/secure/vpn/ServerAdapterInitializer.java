/*
 * Creates a new ServerAdapter each time it is invoked. ServerActivity hands the shared INSTANCE to
 * LazyKt.lazy, so each activity builds its adapter once, on first use.
 */
package com.wellalia.secure.vpn;

import app.vpn.ServerAdapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ServerAdapterInitializer extends Lambda implements Function0 {
  public static final ServerAdapterInitializer INSTANCE = new ServerAdapterInitializer();

  public ServerAdapterInitializer() {
    super(0);
  }

  @Override
  public Object invoke() {
    return new ServerAdapter();
  }
}
