/*
 * Runs the app in Robolectric as one long session and makes no assertions. startServer sets the
 * system properties before the test method runs. start then writes the requested preferences and
 * launches the first activity. It moves the main looper forward in 100 ms steps, passing each
 * service start to startService and each in-package activity start to launch. At the end it
 * reports the topmost unfinished activity through collectTexts and saveImage. The services map is
 * the state shared across steps: it keeps one controller per service class.
 */
package com.wellalia.secure;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

import vps.server.VpsApiServer;

/**
 * The start command (README "Start"), not a test of a job: Robolectric, the host here, creates App
 * from the manifest and the runner launches an activity (the launcher StartActivity, or the one
 * named by -Dstart.activity, with -Dstart.extras such as "size:long=1024,NotificationData=cpu_bar"),
 * then does the host's part for -Dstart.millis of main-looper time: it starts the activities and
 * services that the app starts, and binds the services it binds. -Dstart.prefs sets stored values
 * that an earlier run would have left, as "file/key:type=value" pairs (e.g.
 * "setting_info/app_first_start_key:bool=false", the consent given), before App is created. At the end it prints the resumed activity, its title and the texts
 * of its visible views, and saves a PNG of its window under target/. The replacement VPS API server
 * runs on a loopback port meanwhile, and the app's base URL points at it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the server take any free loopback port, so baseUrl is read only after start,
        // when it carries that port.
        VpsApiServer.start(0);
        System.setProperty("vps.base.url", VpsApiServer.baseUrl());
        System.setProperty("robolectric.bindRealServices", "true");
    }

    @AfterClass
    public static void stopServer() {
        VpsApiServer.stop();
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A value such as "setting_info/app_first_start_key:bool=false" splits into file
        // setting_info, key app_first_start_key, type bool and value false. Both splits use a
        // limit of 2, so a value may contain "=" but no ",". An unset property yields one empty
        // pair, which is skipped. A pair without "/" or "=" makes the indexing throw and ends the
        // run.
        for (String pair : System.getProperty("start.prefs", "").split(",")) {
            if (pair.isEmpty()) continue;
            String[] kv = pair.split("=", 2);
            String[] fileKey = kv[0].split("/", 2);
            String[] keyType = fileKey[1].split(":", 2);
            android.content.SharedPreferences.Editor editor = app.getSharedPreferences(fileKey[0], 0).edit();
            // With no ":type" suffix, and for any type name other than long, int or bool, the
            // value is stored as a string.
            switch (keyType.length > 1 ? keyType[1] : "string") {
                case "long": editor.putLong(keyType[0], Long.parseLong(kv[1])); break;
                case "int": editor.putInt(keyType[0], Integer.parseInt(kv[1])); break;
                case "bool": editor.putBoolean(keyType[0], Boolean.parseBoolean(kv[1])); break;
                default: editor.putString(keyType[0], kv[1]);
            }
            // commit writes synchronously, so the value is in place before the first activity is
            // launched.
            editor.commit();
        }
        String name = System.getProperty("start.activity", "com.wellalia.secure.setting.StartActivity");
        Intent intent = new Intent().setComponent(new ComponentName(app, name));
        String extras = System.getProperty("start.extras", "");
        // Same format as the preferences without the file part: "size:long=1024" becomes a long
        // extra 1024 under "size", and "NotificationData=cpu_bar" becomes a string extra.
        for (String pair : extras.split(",")) {
            if (pair.isEmpty()) continue;
            String[] kv = pair.split("=", 2);
            String[] keyType = kv[0].split(":", 2);
            String type = keyType.length > 1 ? keyType[1] : "string";
            switch (type) {
                case "long": intent.putExtra(keyType[0], Long.parseLong(kv[1])); break;
                case "int": intent.putExtra(keyType[0], Integer.parseInt(kv[1])); break;
                case "bool": intent.putExtra(keyType[0], Boolean.parseBoolean(kv[1])); break;
                default: intent.putExtra(keyType[0], kv[1]);
            }
        }
        // Kept in launch order, so a later entry is above the earlier ones.
        List<ActivityController<? extends Activity>> activities = new ArrayList<>();
        activities.add(launch(intent));
        // The loop runs ceil(millis / 100) steps: the default 5000 gives 50 steps, and 250 gives
        // steps at 0, 100 and 200, that is 300 ms of looper time.
        long millis = Long.getLong("start.millis", 5000L);
        ShadowApplication shadowApp = Shadows.shadowOf(app);
        for (long t = 0; t < millis; t += 100) {
            // Only the looper clock moves here; the short real sleep lets other threads run and
            // post their results before the queues are read.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(5);
            Intent next;
            // Services are handled before activities in each step, so a service started in the
            // same step already exists when the new screen is created.
            while ((next = shadowApp.getNextStartedService()) != null) {
                startService(next);
            }
            while ((next = shadowApp.getNextStartedActivity()) != null) {
                // Intents with no component, or with one in another package (such as a system
                // settings screen), are only printed and never launched.
                if (next.getComponent() == null || !next.getComponent().getPackageName().equals(app.getPackageName())) {
                    System.out.println("[start] the app opens outside it: " + next);
                    continue;
                }
                // Every open activity is paused and stopped before the new one is created on top,
                // as the host would do for the screens underneath.
                for (ActivityController<? extends Activity> c : activities) {
                    if (!c.get().isFinishing()) c.pause().stop();
                }
                activities.add(launch(next));
            }
            // Iterates over a copy because finished controllers are removed from the list during
            // the loop.
            for (ActivityController<? extends Activity> c : new ArrayList<>(activities)) {
                if (c.get().isFinishing() && !c.get().isDestroyed()) {
                    c.pause().stop().destroy();
                    activities.remove(c);
                }
            }
        }
        Activity shown = null;
        // The last unfinished entry wins, which is the most recently launched screen still open.
        for (ActivityController<? extends Activity> c : activities) {
            if (!c.get().isFinishing()) shown = c.get();
        }
        if (shown == null) {
            System.out.println("[start] no activity is left open");
            return;
        }
        System.out.println("[start] resumed activity: " + shown.getClass().getName());
        System.out.println("[start] title: " + shown.getTitle());
        View decor = shown.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(decor, texts);
        for (String text : texts) {
            System.out.println("[start] text: " + text);
        }
        saveImage(decor, shown.getClass().getSimpleName());
    }

    @SuppressWarnings("unchecked")
    private static ActivityController<? extends Activity> launch(Intent intent) throws Exception {
        // The activity class is loaded from the component's class name; a name that is not on the
        // classpath throws ClassNotFoundException and ends the run. setup takes the activity
        // through create, start and resume.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        System.out.println("[start] launching " + intent.getComponent().getClassName() + " " + intent.getExtras());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /**
     * One controller per service class name, so a second start of the same service delivers
     * another command instead of creating the service again.
     */
    private final java.util.Map<String, org.robolectric.android.controller.ServiceController<? extends Service>> services = new java.util.HashMap<>();

    @SuppressWarnings("unchecked")
    private void startService(Intent intent) throws Exception {
        // Service intents without a component are dropped without a message.
        if (intent.getComponent() == null) return;
        String name = intent.getComponent().getClassName();
        org.robolectric.android.controller.ServiceController<? extends Service> running = services.get(name);
        if (running == null) {
            System.out.println("[start] starting service " + name);
            running = Robolectric.buildService((Class<? extends Service>) Class.forName(name), intent).create();
            services.put(name, running);
        }
        // Every command is delivered with flags 0 and start id 1, whether or not the service is
        // new.
        running.withIntent(intent).startCommand(0, 1);
    }

    /**
     * Walks the tree depth-first in child order and skips a view that is not VISIBLE together with
     * all its children; empty texts are left out.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) texts.add(text.toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collectTexts(group.getChildAt(i), texts);
        }
    }

    private static void saveImage(View decor, String name) throws Exception {
        // A decor view that was never laid out has width 0, so it is measured and laid out at 480
        // by 800 before drawing; otherwise its own size is used.
        int width = decor.getWidth() > 0 ? decor.getWidth() : 480;
        int height = decor.getHeight() > 0 ? decor.getHeight() : 800;
        if (decor.getWidth() == 0) {
            decor.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, width, height);
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target directory must already
        // exist; an activity named HomeActivity would be saved as target/start-HomeActivity.png.
        File out = new File("target/start-" + name + ".png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("[start] window saved to " + out.getAbsolutePath());
    }
}
