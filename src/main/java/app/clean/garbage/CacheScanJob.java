/*
 * Coroutine body that measures each installed app's cache folder under Android/data on external
 * storage. It takes the app list from ElapsedTimeCalculator.installedApps and drops null entries.
 * PackageCacheMapper maps each app to a PkgCache holding the cache folder and its size, and the
 * job returns, as a List, only the entries that NonEmptyCacheFilter accepts. The sequences are
 * lazy, so every folder is measured inside the final toList call. create builds a fresh job over
 * the same repository, while invoke runs the same steps on this instance.
 */
package app.clean.garbage;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Environment;

import ad.nav.ByteFormatter;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.sequences.FilteringSequence;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;
import kotlin.sequences.TransformingSequence;

import java.io.File;
import java.util.List;

@DebugMetadata(f = "CleanRepository.kt", l = {}, m = "invokeSuspend", c = "com.wellalia.secure.clean.util.CleanRepository$scanCacheGarbage$2")
public final class CacheScanJob extends SuspendLambda implements Function2<Object, Object, Object> {
	public final GarbageScanner repository;
	
	public CacheScanJob(GarbageScanner repository, Continuation < ? super CacheScanJob > completion) {
		super(2, (Continuation) completion);
		this.repository = repository;
	}
	
	@Override
	public final Object invokeSuspend(Object result) {
		// Rethrows the failure if the coroutine was resumed with one; otherwise the value is
		// ignored.
		ResultKt.throwOnFailure(result);
		Context context = repository.context;
		List < ApplicationInfo > list = ElapsedTimeCalculator.installedApps(context);
		File externalStorageDir = Environment.getExternalStorageDirectory();
		File androidDataDir = ByteFormatter.resolve(externalStorageDir, "Android/data");
		Sequence < ApplicationInfo > apps = SequencesKt.filterNotNull(CollectionsKt.asSequence(list));
		PackageCacheMapper packageCacheMapper = new PackageCacheMapper(androidDataDir);
		TransformingSequence caches = new TransformingSequence(apps, packageCacheMapper);
		NonEmptyCacheFilter nonEmptyCacheFilter = NonEmptyCacheFilter.INSTANCE;
		// Example: an app whose cache folder is missing or measures zero is absent from the
		// result; the list keeps the installed-app order.
		return SequencesKt.toList(new FilteringSequence(caches, true, nonEmptyCacheFilter));
	}
	
	@Override
	public final Continuation < Unit > create(Object obj, Continuation < ? > completion) {
		return (Continuation<Unit>) (Continuation) new CacheScanJob(repository, (Continuation) completion);
	}
	
	/** Runs the scan directly on this instance instead of creating a new job. */
	@Override
	public Object invoke(Object p1, Object p2) {
		Continuation completion = (Continuation) p2;
		if (completion != null) {
			completion.getContext();
		}
		// Passing Unit.INSTANCE never throws; the following steps repeat invokeSuspend line for
		// line.
		ResultKt.throwOnFailure(Unit.INSTANCE);
		Context context = repository.context;
		List < ApplicationInfo > list = ElapsedTimeCalculator.installedApps(context);
		File externalStorageDir = Environment.getExternalStorageDirectory();
		File androidDataDir = ByteFormatter.resolve(externalStorageDir, "Android/data");
		Sequence < ApplicationInfo > apps = SequencesKt.filterNotNull(CollectionsKt.asSequence(list));
		PackageCacheMapper packageCacheMapper = new PackageCacheMapper(androidDataDir);
		TransformingSequence caches = new TransformingSequence(apps, packageCacheMapper);
		NonEmptyCacheFilter nonEmptyCacheFilter = NonEmptyCacheFilter.INSTANCE;
		return SequencesKt.toList(new FilteringSequence(caches, true, nonEmptyCacheFilter));
	}
}
