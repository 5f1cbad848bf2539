/*
 * RxJava consumer that appends each emitted list of apps to the CPU activity's items list.
 */
package app.boost.ui;

import com.wellalia.secure.boost.CpuActivity;

import java.util.List;

import io.reactivex.functions.Consumer;

public final class CpuListConsumer implements Consumer {
   public final CpuActivity activity;

   public CpuListConsumer(CpuActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void accept(Object value) {
      this.addItems((List)value);
   }

   public final void addItems(List apps) {
      List items = activity.items;
      // Appends rather than replaces, so repeated emissions accumulate and duplicates stay.
      // CpuAdNavigate forwards the resulting size.
      items.addAll(apps);
   }
}
