/*
 * Holds one error log record: a message, a timestamp in seconds and a file name. It is built
 * either from a new message or by reading a saved JSON file, and toString turns it back into JSON.
 */
package com.facebook.internal.diagnostics.errorlog;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public final class ErrorLogEntry {
    public String errorMessage;
    public Long timestamp;
    public String fileName;

    @Override
    public String toString() {
        JSONObject logEntry = new JSONObject();
        try {
            if (timestamp != null) {
                logEntry.put("timestamp", timestamp);
            }
            logEntry.put("error_message", errorMessage);
        } catch (JSONException e) {
            logEntry = null;
        }
        // A JSONException leaves logEntry null, so toString returns null rather than partial JSON.
        if (logEntry == null) {
            return null;
        }
        return logEntry.toString();
    }

    public ErrorLogEntry(File file) {
        fileName = file.getName();
        // The file name, not the full path, is handed to the reader, so the lookup depends on how
        // InstrumentUtility resolves names.
        JSONObject logEntry = com.facebook.internal.instrument.InstrumentUtility.readFile(fileName, true);
        if (logEntry != null) {
            // A missing timestamp key reads as 0, and a null read result leaves every field except
            // fileName null.
            timestamp = logEntry.optLong("timestamp", 0L);
            errorMessage = logEntry.optString("error_message", null);
        }
    }

    public ErrorLogEntry(String errorMessage) {
        // Seconds, not milliseconds: 5000 ms since the epoch gives timestamp 5 and file name
        // error_log_5.json, so two entries made in the same second share a file name.
        timestamp = System.currentTimeMillis() / 1000;
        this.errorMessage = errorMessage;
        fileName = new StringBuffer()
                .append("error_log_")
                .append(timestamp)
                .append(".json")
                .toString();
    }
}
