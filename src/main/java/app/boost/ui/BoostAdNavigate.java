/*
 * Coroutine body that leaves the boost screen for the recommend screen and then finishes the boost
 * activity. It passes the toolbar title as "function_type" and the count of collected items as
 * "function_data". It reads views and activity state, so it must run on the main thread.
 */
package app.boost.ui;

import android.content.Intent;

import androidx.appcompat.widget.Toolbar;

import com.wellalia.secure.R;
import com.wellalia.secure.boost.BoostActivity;
import com.wellalia.secure.recommend.RecommendActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(
   c = "com.wellalia.secure.boost.BoostActivity$showFullScreenAd$1$1",
   f = "BoostActivity.kt",
   l = {},
   m = "invokeSuspend"
)
public final class BoostAdNavigate extends SuspendLambda implements Function2<Object, Object, Object> {
   public final BoostActivity activity;

   public BoostAdNavigate(BoostActivity activity, Continuation completion) {
      super(2, completion);
      this.activity = activity;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return (Continuation)(new BoostAdNavigate(this.activity, completion));
   }

   @Override
   public final Object invoke(Object value, Object completion) {
      return ((BoostAdNavigate)this.create(value, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      ResultKt.throwOnFailure(result);
      // Whatever text the toolbar shows at this moment is forwarded as-is.
      CharSequence title = ((Toolbar)this.activity.findViewById(R.id.toolbar)).getTitle();
      String type = title.toString();
      // Sent as text, not as a number. With 7 entries in items the extra is the string "7", so the
      // receiving screen must read it with getStringExtra.
      String data = String.valueOf(this.activity.items.size());
      Intent intent = new Intent(activity, RecommendActivity.class);
      intent.putExtra("function_type", type);
      intent.putExtra("function_data", data);
      activity.startActivity(intent);
      // Finishing after startActivity removes the boost screen from the back stack, so pressing
      // back on the recommend screen does not return to it.
      this.activity.finish();
      return Unit.INSTANCE;
   }
}
