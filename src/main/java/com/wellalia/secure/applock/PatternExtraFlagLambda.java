/*
 * Lazy initializer that reads one boolean extra from a PatternActivity's intent, chosen by
 * flagIndex and defaulting to false.
 */
package com.wellalia.secure.applock;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PatternExtraFlagLambda extends Lambda implements Function0 {

    public final int flagIndex;
    /**
     * Held as Object and cast on each call, so it must be a PatternActivity.
     */
    public final Object target;

    // 0 reads the "set_pattern" extra, 1 reads the "to_setting" extra
    @Override
    public final Object invoke() {
        switch (this.flagIndex) {
            case 0:
                return ((PatternActivity) this.target).getIntent().getBooleanExtra("set_pattern", false);
            case 1:
                return ((PatternActivity) this.target).getIntent().getBooleanExtra("to_setting", false);
            default:
                // An index other than 0 or 1 ends in a NullPointerException, because that is what
                // throw null raises.
                throw null;
        }
    }

    public PatternExtraFlagLambda(int flagIndex, Object target) {
        super(0);
        this.flagIndex = flagIndex;
        this.target = target;
    }
}
