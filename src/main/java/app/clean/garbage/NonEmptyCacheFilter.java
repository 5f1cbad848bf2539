/*
 * Predicate that keeps a PkgCache only when its folder exists and its measured size is above zero.
 */
package app.clean.garbage;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class NonEmptyCacheFilter extends Lambda implements Function1 {
	public static final NonEmptyCacheFilter INSTANCE = new NonEmptyCacheFilter();
	
	@Override
	public Object invoke(Object arg) {
		PkgCache it = (PkgCache) arg;
		return it.path.exists() && it.size > 0L;
	}
	
	public NonEmptyCacheFilter() {
		super(1);
	}
}
