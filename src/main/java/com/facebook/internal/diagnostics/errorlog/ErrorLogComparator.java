package com.facebook.internal.diagnostics.errorlog;

import java.util.Comparator;

public final class ErrorLogComparator implements Comparator {
    @Override
    public int compare(Object arg0, Object arg1) {
        ErrorLogEntry el1 = (ErrorLogEntry) arg0;
        ErrorLogEntry el2 = (ErrorLogEntry) arg1;
        // Null timestamps sort before everything else, and this check runs first, so two nulls
        // compare as -1 in both orders.
        if (el1.timestamp == null) {
            return -1;
        }

        if (el2.timestamp == null) {
            return 1;
        }
        // Newest entries first
        return el2.timestamp.compareTo(el1.timestamp);
    }
}
