/*
 * Maps one installed app to a PkgCache for androidDataDir/<package>/cache, measuring that folder
 * with ByteFormatter.getDirectorySize at mapping time. A null package name is replaced by an empty
 * string before resolving.
 */
package app.clean.garbage;

import android.content.pm.ApplicationInfo;

import ad.nav.ByteFormatter;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.io.File;

public final class PackageCacheMapper extends Lambda implements Function1 {
	public final File androidDataDir;
	
	@Override
	public Object invoke(Object arg) {
		ApplicationInfo it = (ApplicationInfo) arg;
		String packageName = it.packageName;
		File pkgCacheDir = ByteFormatter.resolve(ByteFormatter.resolve(this.androidDataDir, packageName == null ? "" : packageName), "cache");
		long size = ByteFormatter.getDirectorySize(pkgCacheDir);
		return new PkgCache(it, pkgCacheDir, size);
	}
	
	public PackageCacheMapper(File androidDataDir) {
		super(1);
		this.androidDataDir = androidDataDir;
	}
}
