/*
 * Value record for one file found by GarbageScanJob: its path, its length in bytes at scan time,
 * and the kind it was classed as. Equality and hash cover all three fields; hashCode needs a
 * non-null path and type, while equals tolerates nulls.
 */
package app.clean.garbage;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;

public final class GarbageInfo {
	public final File path;
	public final long size;
	public final GarbageKind type;
	
	public GarbageInfo(File path, long size, GarbageKind type) {
		this.path = path;
		this.size = size;
		this.type = type;
	}
	
	@Override
	public boolean equals(Object other) {
		if (this == other) return true;
		if (!(other instanceof GarbageInfo)) return false;
		GarbageInfo garbageInfo = (GarbageInfo)other;
		if (!Intrinsics.areEqual(this.path, garbageInfo.path)) return false;
		if (this.size != garbageInfo.size) return false;
		return this.type == garbageInfo.type ? true : false;
	}
	
	@Override
	public int hashCode() {
		return ((this.path.hashCode() * 31 + Long.hashCode(this.size)) * 31 + this.type.hashCode());
	}
	
	@Override
	public String toString() {
		return "GarbageInfo(path=" +this.path +", size=" +this.size +", type=" +this.type +')';
	}
}
