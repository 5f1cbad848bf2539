/*
 * Sends named analytics events to Firebase, each with a Bundle of string parameters. Callers get
 * the shared tracker through Companion.getInstance, which asks the global Koin container for it,
 * and then call one of the typed log methods. Each typed method null-checks its arguments, wraps
 * them in a one-argument function object from this package and passes it to logEvent with a fixed
 * event name. logEvent builds a fresh Bundle, lets that function fill it and hands both to
 * FirebaseAnalytics, so no parameters carry over from one event to the next.
 */
package app.analytics.events;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;
import org.koin.core.context.GlobalContext;

public final class EventTracker {
    /**
     * Single holder for the static lookup; the null argument only fills the marker parameter of
     * Companion's constructor.
     */
    public static final Companion companion = new Companion(null);
    public final FirebaseAnalytics analytics;

    public static final class Companion implements KoinComponent {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
        }

        /**
         * Resolves the tracker by its Kotlin class with no qualifier and no parameters, so Koin
         * must already be started with an EventTracker definition; the cast relies on that
         * definition's type.
         */
        public static EventTracker getInstance() {
            return (EventTracker) GlobalContext.INSTANCE.get().get(Reflection.getOrCreateKotlinClass(EventTracker.class), null, null);
        }

        @Override
        public Koin getKoin() {
            // Every lookup goes through the one application-wide Koin instance held by
            // GlobalContext.
            return GlobalContext.INSTANCE.get();
        }
    }

    public EventTracker(FirebaseAnalytics analytics) {
        Intrinsics.checkNotNullParameter(analytics, "analytics");
        this.analytics = analytics;
    }

    /**
     * The filler runs synchronously before sending, so anything it puts into the Bundle goes out
     * with this event.
     */
    public final void logEvent(String event, Function1<? super Bundle, Unit> filler) {
        Intrinsics.checkNotNullParameter(event, "event");
        Bundle bundle = new Bundle();
        filler.invoke(bundle);
        this.analytics.logEvent(event, bundle);
    }

    public final void logFunctioningExit(PageFunction function) {
        Intrinsics.checkNotNullParameter(function, "function");
        logEvent("Home_functioningexit", new FunctioningExitBundle(function));
    }

    public final void logHomeClick(PageFunction function) {
        Intrinsics.checkNotNullParameter(function, "function");
        logEvent("Home_click", new HomeClickBundle(function));
    }

    public final void logHomeMenuClick(String menu) {
        Intrinsics.checkNotNullParameter(menu, "menu");
        logEvent("Home_click_Menu", new HomeMenuClickBundle(menu));
    }

    public final void logNoticeAlert(String notifyName) {
        Intrinsics.checkNotNullParameter(notifyName, "notifyName");
        logEvent("open_noticealert", new NoticeAlertBundle(notifyName));
    }

    public final void logOpenPop(String popName) {
        Intrinsics.checkNotNullParameter(popName, "popName");
        logEvent("Popshow_openpop", new OpenPopBundle(popName));
    }

    public final void logPopShow(String popName) {
        Intrinsics.checkNotNullParameter(popName, "popName");
        logEvent("Popshow_showpop", new PopShowBundle(popName));
    }

    public final void logPowerPageClick(String name) {
        Intrinsics.checkNotNullParameter(name, "name");
        logEvent("PowerPage_Click", new PowerPageClickBundle(name));
    }

    /**
     * Example: from CLEAN to BATTERY sends Successpage_click with pagename=cleaning and
     * whichpage=battery.
     */
    public final void logSuccessPage(PageFunction from, PageFunction to) {
        Intrinsics.checkNotNullParameter(from, "from");
        Intrinsics.checkNotNullParameter(to, "to");
        logEvent("Successpage_click", new SuccessPageBundle(from, to));
    }
}
