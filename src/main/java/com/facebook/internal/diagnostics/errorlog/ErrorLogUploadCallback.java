/*
 * Handles the reply to uploading a batch of error logs and deletes each entry's saved file once
 * the server reports success.
 */
package com.facebook.internal.diagnostics.errorlog;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import java.util.ArrayList;

import org.json.JSONException;

public final class ErrorLogUploadCallback implements GraphRequest.Callback {
    public final ArrayList errorLogs;

    public ErrorLogUploadCallback(ArrayList logs) {
        errorLogs = logs;
    }

    @Override
    public void onCompleted(GraphResponse response) {
        try {
            // Files are kept on a request error, on a false success flag, or on a missing success
            // key, whose JSONException is swallowed.
            if (response.getError() == null && response.getJSONObject().getBoolean("success")) {
                for (int i = 0; errorLogs.size() > i; i++) {
                    com.facebook.internal.instrument.InstrumentUtility
                            .deleteFile(((ErrorLogEntry) errorLogs.get(i)).fileName);
                }
            }
        } catch (JSONException ignored) {
        }
    }
}
