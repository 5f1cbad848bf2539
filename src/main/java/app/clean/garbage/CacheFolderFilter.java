/*
 * Predicate used as the keep-test of a filtering sequence over a storage walk, answering true to
 * keep an entry. It answers false only for a directory named cache, in any letter case, whose
 * grandparent equals androidDataDir: Android/data/com.x/cache is dropped, while
 * Android/data/com.x/files/cache is kept.
 */
package app.clean.garbage;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import java.io.File;

/** Rejects the "cache" folders that sit directly inside a package folder under Android/data. */
public final class CacheFolderFilter extends Lambda implements Function1 {
	public final File androidDataDir;
	
	@Override
	public Object invoke(Object arg) {
		File file = (File) arg;
		boolean keep = false;
		if (file.isDirectory() && StringsKt.equals(file.getName(), "cache", false)) {
			File parent = file.getParentFile();
			File pkgParent;
			boolean inAndroidData;
			if (parent != null && (pkgParent = parent.getParentFile()) != null) {
				inAndroidData = pkgParent.equals(this.androidDataDir);
			} else {
				inAndroidData = false;
			}
			if (!inAndroidData) {
				keep = true;
			}
		} else {
			keep = true;
		}
		return keep;
	}
	
	public CacheFolderFilter(File androidDataDir) {
		super(1);
		this.androidDataDir = androidDataDir;
	}
}
