/*
 * Categories a scanned file is filed under; also the keys of the result map.
 */
package app.clean.garbage;

public enum GarbageKind {
	Log,
	BigFile,
	Apk,
	Ads;
	
}
