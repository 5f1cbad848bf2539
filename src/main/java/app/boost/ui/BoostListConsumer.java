/*
 * RxJava consumer that appends each emitted list of apps to the activity's items list.
 */
package app.boost.ui;

import com.wellalia.secure.boost.BoostActivity;

import java.util.List;

import io.reactivex.functions.Consumer;

public final class BoostListConsumer implements Consumer {
   public final BoostActivity activity;

   public BoostListConsumer(BoostActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void accept(Object value) {
      this.addItems((List)value);
   }

   public final void addItems(List apps) {
      List items = activity.items;
      // Appends rather than replaces, so repeated emissions accumulate and duplicates stay.
      // BoostReadyFilter and BoostAdNavigate read the resulting size.
      items.addAll(apps);
   }
}
