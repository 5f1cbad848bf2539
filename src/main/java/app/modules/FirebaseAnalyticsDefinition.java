/*
 * Koin definition that resolves the Context from its scope and returns
 * FirebaseAnalytics.getInstance for it. That object is the one AnalyticsDefinition's EventTracker
 * asks for, so resolving the tracker resolves Context, then FirebaseAnalytics.
 */
package app.modules;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.scope.Scope;

public final class FirebaseAnalyticsDefinition extends Lambda implements Function2 {
    public static final FirebaseAnalyticsDefinition INSTANCE = new FirebaseAnalyticsDefinition();

    @Override
    public Object invoke(Object receiver, Object it) {
        Scope scope = (Scope) receiver;
        return FirebaseAnalytics.getInstance((Context) scope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null));
    }

    public FirebaseAnalyticsDefinition() {
        super(2);
    }
}
