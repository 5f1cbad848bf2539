/*
 * Value pairing an app with its cache folder under Android/data and that folder's measured size,
 * as produced by PackageCacheMapper. Equality and hash cover all three fields.
 */
package app.clean.garbage;

import android.content.pm.ApplicationInfo;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;

public final class PkgCache {
	public final ApplicationInfo applicationInfo;
	public final File path;
	public final long size;
	
	public PkgCache(ApplicationInfo applicationInfo, File path, long size) {
		this.applicationInfo = applicationInfo;
		this.path = path;
		this.size = size;
	}
	
	@Override
	public boolean equals(Object other) {
		if (this == other) return true;
		if (!(other instanceof PkgCache)) return false;
		PkgCache pkgCache = (PkgCache)other;
		if (!Intrinsics.areEqual(this.applicationInfo, pkgCache.applicationInfo)) return false;
		if (!Intrinsics.areEqual(this.path, pkgCache.path)) return false;
		return this.size == pkgCache.size ? true : false;
	}
	
	@Override
	public int hashCode() {
		// Requires a non-null applicationInfo and path, whereas equals accepts nulls.
		return ((this.applicationInfo.hashCode() * 31 + this.path.hashCode()) * 31 + Long.hashCode(this.size));
	}
	
	@Override
	public String toString() {
		return "PkgCache(applicationInfo=" +this.applicationInfo +", path=" +this.path +", size=" +this.size +')';
	}
}
