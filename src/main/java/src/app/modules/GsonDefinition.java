package app.modules;

import b.i.e.l_2;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class GsonDefinition extends Lambda implements Function2 {
    public static final GsonDefinition INSTANCE = new GsonDefinition();

    @Override
    public Object invoke(Object receiver, Object it) {
        l_2 builder = new l_2();
        builder.j = true;
        return builder.a();
    }

    public GsonDefinition() {
        super(2);
    }
}
