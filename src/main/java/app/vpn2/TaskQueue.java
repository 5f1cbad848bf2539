/*
 * Static holder of two task lists and a flushing flag. runAll executes every task in a given list
 * against a Context.
 */
package app.vpn2;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TaskQueue {
   public static boolean flushing;
   public static List<TaskQueue.ContextTask> pendingTasks = new ArrayList<>();
   public static List<TaskQueue.ContextTask> deferredTasks = new ArrayList<>();

   public static void runAll(List<TaskQueue.ContextTask> tasks, Context context) {
      if (tasks != null && !tasks.isEmpty()) {
         Iterator<TaskQueue.ContextTask> iterator = tasks.iterator();

         while(iterator.hasNext()) {
            iterator.next().execute(context);
            // Each task is removed only after it runs, so if a task throws, it and the tasks after
            // it stay in the list.
            iterator.remove();
         }
      }

   }

   public interface ContextTask {
      void execute(Context context);
   }
}
