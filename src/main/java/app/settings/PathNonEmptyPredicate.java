/*
 * Keeps only readings with a non-empty file path, which drops the out-of-range readings that
 * FileValueReader marks with an empty path; its random fallback readings pass.
 */
package app.settings;

import io.reactivex.functions.Predicate;
import app.core.settings.TemperatureSource;

public final class PathNonEmptyPredicate implements Predicate {
    public static final PathNonEmptyPredicate INSTANCE = new PathNonEmptyPredicate();

    @Override
    public final boolean test(Object input) {
        TemperatureSource.Reading result = (TemperatureSource.Reading) input;
        return result.filePath.length() > 0;
    }
}
