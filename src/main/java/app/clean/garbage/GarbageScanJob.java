/*
 * Coroutine body for a full storage scan. It walks external storage top-down, at most five levels
 * below the root, and skips the entries CacheFolderFilter rejects. Each remaining file and
 * directory goes to onVisit when that is set, is classified as Log, Apk or BigFile, and any
 * accepted result is appended to the caller's lists in garbageMap, which is returned. The
 * installed-app list is read once per scan and decides whether an APK is garbage. invoke builds a
 * new job and runs it at once.
 */
package app.clean.garbage;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import ad.nav.ByteFormatter;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.FileTreeWalk;
import kotlin.io.FileWalkDirection;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.FilteringSequence;
import kotlin.text.StringsKt;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

@DebugMetadata(f = "CleanRepository.kt", l = {}, m = "invokeSuspend", c = "com.wellalia.secure.clean.util.CleanRepository$fullScanGarbage$2")
public final class GarbageScanJob extends SuspendLambda implements Function2<Object, Object, Object> {
	public final GarbageScanner repository;
	// Must contain a list for every kind the scan can produce, because MapsKt.getValue throws
	// NoSuchElementException for a missing key; the lists are appended to in place.
	public final Map<GarbageKind, ArrayList<GarbageInfo>> garbageMap;
	public final Function1<File, Unit> onVisit;
	// Optional; null accepts every result, and false discards one.
	public final Function1<GarbageInfo, Boolean> filter;
	
	public GarbageScanJob(GarbageScanner repository,
			Map < GarbageKind, ? extends ArrayList < GarbageInfo >> garbageMap,
			Function1 < ? super File, Unit > onVisit,
			Function1 < ? super GarbageInfo, Boolean > filter,
			Continuation < ? super GarbageScanJob > completion) {
		super(2, (Continuation) completion);
		this.repository = repository;
		this.garbageMap = (Map < GarbageKind, ArrayList < GarbageInfo >> ) (Map) garbageMap;
		this.onVisit = (Function1 < File, Unit > ) onVisit;
		this.filter = (Function1 < GarbageInfo, Boolean > ) filter;
	}
	
	@Override
	public final Object invokeSuspend(Object result) {
		ResultKt.throwOnFailure(result);
		Context context = repository.context;
		Map < GarbageKind, ArrayList < GarbageInfo >> garbageMap = this.garbageMap;
		Function1 < File, Unit > onVisit = this.onVisit;
		Function1 < GarbageInfo, Boolean > filter = this.filter;
		File rootDir = Environment.getExternalStorageDirectory();
		File androidDataDir = ByteFormatter.resolve(rootDir, "Android/data");
		List < ApplicationInfo > list = ElapsedTimeCalculator.installedApps(context);
		FileTreeWalk walk = FilesKt.walk(rootDir, FileWalkDirection.TOP_DOWN).maxDepth(5);
		CacheFolderFilter cacheFilter = new CacheFolderFilter(androidDataDir);
		// Only the rejected directory entries themselves are dropped; the walk still descends into
		// them, so their files still arrive in the loop.
		FilteringSequence files = new FilteringSequence(walk, true, cacheFilter);
		Iterator iterator = files.iterator();
		while (iterator.hasNext()) {
			File file = (File) iterator.next();
			if (onVisit != null)
				onVisit.invoke(file);
			GarbageInfo garbageInfo = null;
			// The checks run in this order and at most one applies: a 60 MB .log is Log, and a 60
			// MB .apk of an installed package is skipped, not BigFile.
			if (StringsKt.equals(FilesKt.getExtension(file), "log", true)) {
				GarbageKind type = GarbageKind.Log;
				garbageInfo = new GarbageInfo(file, file.length(), type);
			} else if (StringsKt.equals(FilesKt.getExtension(file), "apk", true)) {
				PackageInfo pkgInfo = context.getPackageManager().getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_ACTIVITIES);
				// An APK counts as garbage when its package is not installed.
				Iterator < ApplicationInfo > apps = list.iterator();
				Object match;
				do {
					if (!apps.hasNext()) {
						match = null;
						break;
					}
					match = apps.next();
				} while (!Intrinsics.areEqual(((ApplicationInfo) match).packageName, (pkgInfo == null ? null : pkgInfo.packageName)));
				ApplicationInfo app = (ApplicationInfo) match;
				if (app == null) {
					GarbageKind type = GarbageKind.Apk;
					garbageInfo = new GarbageInfo(file, file.length(), type);
				}
			} else if (file.length() > ByteFormatter.mbToBytes(50)) {
				GarbageKind type = GarbageKind.BigFile;
				garbageInfo = new GarbageInfo(file, file.length(), type);
			}
			if (garbageInfo != null) {
				if (filter == null || filter.invoke(garbageInfo).booleanValue()) {
					MapsKt.getValue(garbageMap, garbageInfo.type).add(garbageInfo);
				}
			}
		}
		return garbageMap;
	}
	
	@Override
	public final Continuation < Unit > create(Object obj, Continuation < ? > completion) {
		return (Continuation<Unit>) (Continuation) new GarbageScanJob(repository, garbageMap, onVisit, filter, (Continuation) completion);
	}
	
	@Override
	public Object invoke(Object p1, Object p2) {
		return new GarbageScanJob(repository, garbageMap, onVisit, filter, (Continuation) p2).invokeSuspend(Unit.INSTANCE);
	}
}
