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

/**
 * Thin wrapper over FirebaseAnalytics that sends one named event with a Bundle of string
 * parameters.
 */
public final class EventTracker {
    public static final Companion companion = new Companion(null);
    public final FirebaseAnalytics analytics;

    public static final class Companion implements KoinComponent {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
        }

        /**
         * Resolves the shared tracker from the Koin container, so EventTracker must be registered
         * there before first use.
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

    public EventTracker(FirebaseAnalytics firebaseAnalytics) {
        Intrinsics.checkNotNullParameter(firebaseAnalytics, "analytics");
        this.analytics = firebaseAnalytics;
    }

    /**
     * The filler runs on a fresh Bundle before sending, so parameters never carry over between
     * events. An empty filler sends the event with no parameters.
     */
    public final void logEvent(String str, Function1<? super Bundle, Unit> function1) {
        Intrinsics.checkNotNullParameter(str, "event");
        Bundle bundle = new Bundle();
        function1.invoke(bundle);
        this.analytics.logEvent(str, bundle);
    }

    public final void logFunctioningExit(PageFunction pageFunction) {
        Intrinsics.checkNotNullParameter(pageFunction, "function");
        // Event names are fixed strings; renaming one splits its history in the analytics reports.
        logEvent("Home_functioningexit", new EventTracker$logFunctioningExit$1(pageFunction));
    }

    public final void logHomeClick(PageFunction pageFunction) {
        Intrinsics.checkNotNullParameter(pageFunction, "function");
        logEvent("Home_click", new EventTracker$logHomeClick$1(pageFunction));
    }

    public final void logHomeMenuClick(String str) {
        Intrinsics.checkNotNullParameter(str, "menu");
        logEvent("Home_click_Menu", new EventTracker$logHomeMenuClick$1(str));
    }

    public final void logNoticeAlert(String str) {
        Intrinsics.checkNotNullParameter(str, "notifyName");
        logEvent("open_noticealert", new EventTracker$logNoticeAlert$1(str));
    }

    public final void logOpenPop(String str) {
        Intrinsics.checkNotNullParameter(str, "popName");
        logEvent("Popshow_openpop", new EventTracker$logOpenPop$1(str));
    }

    public final void logPopShow(String str) {
        Intrinsics.checkNotNullParameter(str, "popName");
        logEvent("Popshow_showpop", new EventTracker$logPopShow$1(str));
    }

    public final void logPowerPageClick(String str) {
        Intrinsics.checkNotNullParameter(str, "name");
        logEvent("PowerPage_Click", new EventTracker$logPowerPageClick$1(str));
    }

    /**
     * The two pages go to separate keys, so swapping the arguments swaps what the report shows as
     * origin and target.
     */
    public final void logSuccessPage(PageFunction pageFunction, PageFunction pageFunction2) {
        Intrinsics.checkNotNullParameter(pageFunction, "from");
        Intrinsics.checkNotNullParameter(pageFunction2, "to");
        logEvent("Successpage_click", new EventTracker$logSuccessPage$1(pageFunction, pageFunction2));
    }
}
