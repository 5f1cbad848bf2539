/*
 * Helpers for a size estimate and for listing installed apps. scaleByHours picks an hour band and
 * a size band, and interpolate places the elapsed hours linearly inside them. installedApps asks
 * the PackageManager for every package and converts each one to its ApplicationInfo, rethrowing
 * any failure unchanged.
 */
package app.clean.garbage;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import ad.nav.ByteFormatter;

import kotlin.collections.CollectionsKt;
import kotlin.math.MathKt;
import kotlin.random.Random;
import kotlin.ranges.IntRange;
import kotlin.ranges.LongRange;
import kotlin.ranges.RangesKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ElapsedTimeCalculator {
	
	/** Estimates a size that grows with the number of hours in the elapsed time. */
	public static final long scaleByHours(long elapsedMillis) {
		long seconds = elapsedMillis / 1000;
		// Integer division truncates: 5h59m counts as 5 hours.
		long hours = seconds / 60 / 60;
		IntRange hourRange;
		LongRange sizeRange;
		if (hours < 6L) {
			// until(0, 6) ends at 5, so the divisor in interpolate is 5 and hour 5 maps exactly to
			// the band's top; hour 3 gives first + span * 3 / 5.
			hourRange = RangesKt.until(0, 6);
			sizeRange = new LongRange(ByteFormatter.kbToBytes(200), ByteFormatter.kbToBytes(900));
		} else if (6L <= hours && hours < 24L) {
			hourRange = RangesKt.until(6, 24);
			sizeRange = new LongRange(ByteFormatter.mbToBytes(100), ByteFormatter.mbToBytes(500));
		} else {
			// From 24 to 47 hours the lower bound is 536,870,912 bytes (512 * 1024 * 1024 in
			// float); from 48 hours on the result is random, gbToBytes(2) inclusive to
			// gbToBytes(3) exclusive.
			return 24L <= hours && hours < 48L
					? interpolate(RangesKt.until(24, 48),
							new LongRange(MathKt.roundToLong(1024L * 0.5F * 1024F * 1024F), ByteFormatter.gbToBytes(2)), hours)
					: Random.Default.nextLong(ByteFormatter.gbToBytes(2), ByteFormatter.gbToBytes(3));
		}
		return interpolate(hourRange, sizeRange, hours);
	}
	
	/** Maps value linearly from range onto target. */
	public static final long interpolate(IntRange range, LongRange target, long value) {
		long targetFirst = target.getFirst();
		double targetSpan = target.getLast() - targetFirst;
		int rangeLast = range.getLast();
		int rangeFirst = range.getFirst();
		// Computed in double and truncated toward zero by the cast; values outside range
		// extrapolate rather than clamp.
		return (long) (targetSpan / (rangeLast - rangeFirst) * (value - rangeFirst) + targetFirst);
	}
	
	public static final List < ApplicationInfo > installedApps(Context context) {
		try {
			PackageManager pm = context.getPackageManager();
			List < PackageInfo > installedPackages = pm.getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
			// With no packages returned, falls back to apps owning a launcher activity; a package
			// with several launcher activities appears once per activity.
			if (installedPackages.isEmpty()) {
				Intent intent = new Intent("android.intent.action.MAIN", null);
				intent.addCategory("android.intent.category.LAUNCHER");
				List < ResolveInfo > queryIntentActivities = pm.queryIntentActivities(intent, 0);
				ArrayList < ApplicationInfo > apps = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(queryIntentActivities, 10));
				for (ResolveInfo resolveInfo : queryIntentActivities) {
					apps.add(pm.getApplicationInfo(resolveInfo.activityInfo.packageName, PackageManager.GET_UNINSTALLED_PACKAGES));
				}
				return apps;
			}
			ArrayList < ApplicationInfo > apps = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(installedPackages, 10));
			Iterator < PackageInfo > iterator = installedPackages.iterator();
			while (iterator.hasNext()) {
				apps.add(pm.getApplicationInfo(iterator.next().packageName, PackageManager.GET_UNINSTALLED_PACKAGES));
			}
			return apps;
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}
	
	// Rethrows any throwable, including checked ones, without wrapping it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
