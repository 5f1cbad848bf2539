package com.wellalia.secure.clean.ui;

import android.app.Activity;
import android.content.Intent;

import com.wellalia.secure.main.HomeActivity;

import j.o_2;
import j.s.d;
import j.s.j.a.e_2;
import j.s.j.a.h_2;
import j.v.b.p_2;

@e_2(
    c = "com.wellalia.secure.clean.ui.CleanActivity$close$1$1",
    f = "CleanActivity.kt",
    l = {}, m = "invokeSuspend"
)
public final class CloseHomeCoroutine extends h_2 implements p_2 {
  public final CleanActivity activity;

  public CloseHomeCoroutine(CleanActivity activity, d<? super CloseHomeCoroutine> completion) {
    super(2, (d) completion);
    this.activity = activity;
  }

  @Override
  public final d<o_2> a(Object value, d<?> completion) {
    return (d<o_2>) (d) new CloseHomeCoroutine(activity, (d) completion);
  }

  @Override
  public final Object k(Object result) {
    b.j.b.d.h_2.H0(result);
    // The finish call removes the clean screen, so it is not left underneath the home screen.
    activity.startActivity(new Intent(activity, HomeActivity.class));
    activity.finish();
    return o_2.a;
  }

  @Override
  public Object g(Object value, Object completion) {
    d continuation = (d) completion;
    Activity host = activity;
    if (continuation != null) {
      continuation.getContext();
    }
    o_2 unit = o_2.a;
    b.j.b.d.h_2.H0(unit);
    host.startActivity(new Intent(host, HomeActivity.class));
    host.finish();
    return unit;
  }
}
