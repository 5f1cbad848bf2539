package com.facebook.common;

import com.wellalia.secure.App;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

import org.json.JSONObject;

/**
 * Reads and deletes the JSON report files of com.facebook.internal.diagnostics.errorlog
 * ("error_log_<seconds>.json"). The callers pass bare file names, which are resolved in the
 * "instrument" folder of the app's cache folder, where the Facebook SDK keeps these reports.
 */
public final class ReportFileUtils {

    private ReportFileUtils() {
    }

    /**
     * Returns the file's content as a JSON object, or null when it cannot be read or parsed; in
     * that case the file is deleted if deleteOnException is set.
     */
    public static JSONObject readJsonFile(String fileName, boolean deleteOnException) {
        File file = new File(new File(App.appContext.getCacheDir(), "instrument"), fileName);
        StringBuilder content = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            String line;
            while ((line = reader.readLine()) != null) {
                content.append(line).append('\n');
            }
            return new JSONObject(content.toString());
        } catch (Exception e) {
            if (deleteOnException) {
                deleteFile(fileName);
            }
            return null;
        }
    }

    public static void deleteFile(String fileName) {
        new File(new File(App.appContext.getCacheDir(), "instrument"), fileName).delete();
    }
}
