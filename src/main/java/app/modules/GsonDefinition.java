/*
 * Koin definition building a Gson with lenient parsing, which accepts some malformed JSON that
 * strict parsing rejects. It needs nothing from the scope.
 */
package app.modules;

import com.google.gson.GsonBuilder;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class GsonDefinition extends Lambda implements Function2 {
    public static final GsonDefinition INSTANCE = new GsonDefinition();

    @Override
    public Object invoke(Object receiver, Object it) {
        GsonBuilder builder = new GsonBuilder();
        builder.setLenient();
        return builder.create();
    }

    public GsonDefinition() {
        super(2);
    }
}
