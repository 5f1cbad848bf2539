/*
 * Holds the Context that scan jobs use for package queries.
 */
package app.clean.garbage;

import android.content.Context;

public final class GarbageScanner {
	public final Context context;
	
	public GarbageScanner(Context context) {
		this.context = context;
	}
}
