/*
 * Accepts names made of error_log_, one or more digits and a json ending, such as
 * error_log_42.json; matches() needs the whole name to fit.
 */
package com.facebook.internal.diagnostics.errorlog;

import java.io.File;
import java.io.FilenameFilter;

public final class ErrorLogFilter implements FilenameFilter {
    @Override
    public boolean accept(File dir, String name) {
        return name.matches(String.format("^%s[0-9]+.json$", "error_log_"));
    }
}
