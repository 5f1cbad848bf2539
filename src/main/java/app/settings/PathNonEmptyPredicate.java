package app.settings;

import io.reactivex.functions.Predicate;

/**
 * Shared stateless filter that keeps only results whose file path is non-empty.
 */
public final class PathNonEmptyPredicate implements Predicate {
    public static final PathNonEmptyPredicate INSTANCE = new PathNonEmptyPredicate();

    @Override
    public final boolean test(Object o) {
        TemperatureUtils.Result result = (TemperatureUtils.Result) o;
        // An out-of-range reading sets the path to "", so this drops it.
        return result.filePath.length() > 0;
    }
}
