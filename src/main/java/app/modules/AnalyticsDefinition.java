/*
 * Koin definition that builds an EventTracker around the FirebaseAnalytics the same scope
 * resolves. It uses no qualifier or parameters. INSTANCE is the one reusable lambda, and super(2)
 * records its two-argument arity.
 */
package app.modules;

import app.analytics.events.EventTracker;

import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.scope.Scope;

public final class AnalyticsDefinition extends Lambda implements Function2 {
    public static final AnalyticsDefinition INSTANCE = new AnalyticsDefinition();

    @Override
    public Object invoke(Object receiver, Object it) {
        // The receiver is the resolving Scope; the second argument, the definition parameters, is
        // ignored.
        Scope scope = (Scope) receiver;
        return new EventTracker((FirebaseAnalytics) scope.get(Reflection.getOrCreateKotlinClass(FirebaseAnalytics.class), null, null));
    }

    public AnalyticsDefinition() {
        super(2);
    }
}
