/*
 * Sorts error log entries newest first by timestamp, casting both arguments to ErrorLogEntry.
 */
package com.facebook.internal.diagnostics.errorlog;

import java.util.Comparator;

public final class ErrorLogComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        ErrorLogEntry first = (ErrorLogEntry) o1;
        ErrorLogEntry second = (ErrorLogEntry) o2;
        // A null first timestamp returns -1 before the second is checked, so two null entries
        // compare as -1 in either order.
        if (first.timestamp == null) {
            return -1;
        }

        if (second.timestamp == null) {
            return 1;
        }
        // Newest entries first
        return second.timestamp.compareTo(first.timestamp);
    }
}
