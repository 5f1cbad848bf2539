/*
 * Static helpers with no shared state: running a shell command and collecting its output,
 * measuring ping latency through that runner, reading the advertising id over a raw binder
 * transaction, formatting and converting byte sizes, summing a directory tree, checking an expiry
 * header at the start of a byte array, and mapping a screen title to an analytics page value. The
 * ping method quotes the host and passes it to the shell runner. The expiry check relies on the
 * header test, the range copy and the byte search.
 */
package ad.nav;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;
import android.text.TextUtils;

import app.analytics.events.PageFunction;
import app.vps.device.ServiceBinderConnection;
import com.wellalia.secure.R;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ByteFormatter {
    // Runs the command through "sh" and returns stdout on exit code 0, stderr otherwise.
    public static String runShellCommand(String command) {
        // Starting these as null lets the cleanup code tell which resources were actually opened.
        Process process = null;
        DataOutputStream outputStream = null;
        BufferedReader resultReader = null;
        BufferedReader errorReader = null;
        StringBuilder resultBuilder = new StringBuilder();
        StringBuilder errorBuilder = new StringBuilder();
        int exitCode = -1;
        try {
            // The command is written to an interactive shell's stdin rather than passed to exec,
            // so the shell parses the variable prefix and the quoting.
            process = Runtime.getRuntime().exec("sh");
            outputStream = new DataOutputStream(process.getOutputStream());
            // The prefix sets LD_LIBRARY_PATH for this one command only, so the binary looks up
            // libraries under the vendor and system lib directories.
            String[] commands = {"LD_LIBRARY_PATH=/vendor/lib*:/system/lib* " + command};
            for (String c : commands) {
                if (c != null) {
                    outputStream.write(c.getBytes());
                    outputStream.writeBytes("\n");
                    outputStream.flush();
                }
            }
            // Without "exit" the shell keeps reading stdin and waitFor would never return.
            outputStream.writeBytes("exit\n");
            outputStream.flush();
            exitCode = process.waitFor();
            resultReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            errorReader = new BufferedReader(new InputStreamReader(process.getErrorStream()));
            String line;
            // Lines are appended with no separator, so output "a\nb" becomes "ab"; the ping
            // patterns still match across the joined lines.
            while ((line = resultReader.readLine()) != null) {
                resultBuilder.append(line);
            }
            while ((line = errorReader.readLine()) != null) {
                errorBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable throwable) {
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
                if (resultReader != null) {
                    resultReader.close();
                }
                if (errorReader != null) {
                    errorReader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (process != null) {
                process.destroy();
            }
            throw throwable;
        }
        // Both the normal path and the Exception paths fall through to this cleanup.
        try {
            if (outputStream != null) {
                outputStream.close();
            }
            if (resultReader != null) {
                resultReader.close();
            }
            if (errorReader != null) {
                errorReader.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (process != null) {
            process.destroy();
        }
        // exitCode stays -1 if exec or waitFor failed, so the stderr text, empty then, is returned.
        return exitCode == 0 ? resultBuilder.toString() : errorBuilder.toString();
    }

    // Reads the advertising id by binding directly to the Google Play services identifier service.
    public static String getAdId(Context context) {
        try {
            // getPackageInfo throws NameNotFoundException when the Play Store package is absent,
            // which jumps to the catch and yields "".
            context.getPackageManager().getPackageInfo("com.android.vending", 0);
            ServiceBinderConnection serviceConnection = new ServiceBinderConnection(null);
            Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
            intent.setPackage("com.google.android.gms");
            if (context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)) {
                try {
                    // A connection already marked connected makes the method throw, and the outer
                    // catch turns that into "".
                    if (serviceConnection.connected) {
                        throw new IllegalStateException();
                    }
                    serviceConnection.connected = true;
                    // Takes the binder that the connection supplies once the service is bound.
                    IBinder binder = serviceConnection.binderQueue.take();
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        // The interface token must match the descriptor that the remote side
                        // checks, or the call fails; transaction 1 is answered with a string read
                        // from the reply.
                        data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                        binder.transact(1, data, reply, 0);
                        // readException rethrows any exception the remote side wrote before the
                        // string is read.
                        reply.readException();
                        return reply.readString();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                } finally {
                    // Unbinding in finally releases the binding after both success and failure.
                    context.unbindService(serviceConnection);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Also reached when bindService returns false.
        return "";
    }

    /**
     * Cut-offs are 1 MiB and 1 GiB, so 512 gives "0.50KB" and 1572864 gives "1.50MB".
     * String.format uses the default locale, so the decimal separator can be a comma.
     */
    public static final String formatSize(long bytes) {
        if (bytes < 1048576L) {
            return String.format("%.2fKB", ((float) bytes) / 1024.0f);
        } else if (bytes < 1073741824L) {
            return String.format("%.2fMB", (((float) bytes) / 1024.0f) / 1024);
        } else {
            return String.format("%.2fGB", ((((float) bytes) / 1024.0f) / 1024) / 1024);
        }
    }

    // The data starts with a millisecond timestamp followed by '-' and a lifetime in seconds.
    public static boolean isExpired(byte[] digest) {
        String[] fileSign = null;
        if (hasTimestamp(digest)) {
            // Bytes 0 to 12 hold the timestamp, byte 13 is '-', and the lifetime runs from 14 up
            // to the first space. For "0000000005000-60 x" this gives "5000" and "60".
            fileSign = new String[]{new String(copyRange(digest, 0, 13)), new String(copyRange(digest, 14, indexOf(digest, ' ')))};
            String expiredTime = fileSign[0];
            while (expiredTime.startsWith("0")) {
                expiredTime = expiredTime.substring(1, expiredTime.length());
            }
            fileSign[0] = expiredTime;
        }
        // Returns false only when the header test failed, because the array is always built with
        // two entries.
        if (fileSign == null || fileSign.length != 2) {
            return false;
        }
        // In the example the data expires once the clock passes 5000 + 60 * 1000 = 65000 ms. Text
        // that is not digits makes Long.valueOf throw NumberFormatException to the caller.
        return System.currentTimeMillis() > (Long.valueOf(fileSign[0]).longValue() + (Long.valueOf(fileSign[1]).longValue() * 1000)) ? true : false;
    }

    /**
     * Returns the first matching index, or -1.
     */
    public static int indexOf(byte[] buff, char val) {
        for (int i = 0; i < buff.length; i++) {
            if (buff[i] == val) {
                return i;
            }
        }
        return -1;
    }

    public static boolean hasTimestamp(byte[] data) {
        // Needs more than 15 bytes, '-' (45) at index 13, and a first space beyond index 14, so
        // the lifetime is at least one byte long; a space earlier in the data fails the test.
        return data != null && data.length > 15 && data[13] == (byte) 45 && indexOf(data, ' ') > 14;
    }

    /**
     * end is exclusive. When the buffer is shorter than end, the tail of the result stays
     * zero-filled.
     */
    public static byte[] copyRange(byte[] buff, int start, int end) {
        int len = end - start;
        if (len >= 0) {
            byte[] dest = new byte[len];
            System.arraycopy(buff, start, dest, 0, Math.min(buff.length - start, len));
            return dest;
        }
        throw new IllegalArgumentException(start + " > " + end);
    }

    /**
     * With deviation, five probes are sent 0.2 s apart with a 3 s timeout and the average is
     * returned; without it, one probe with a 2 s timeout.
     */
    public static float ping(String host, boolean withDeviation) {
        Matcher matcher;
        String output;
        if (withDeviation) {
            output = runShellCommand("ping -c 5 -i0.2 -W 3 " + shellQuote(host));
        } else {
            output = runShellCommand("ping -c 1 -i 0.2 -W 2 " + shellQuote(host));
        }
        // 1000 is returned when there is no output, and also when no reply time can be found in
        // it.
        float result = 1000.0f;
        if (TextUtils.isEmpty(output)) {
            return result;
        }

        // Takes the first "time=12.3 ms" match; with five probes the average below overwrites it
        // if the summary line is present.
        matcher = Pattern.compile("time\\s*=\\s*([\\d\\.]+)\\s*ms").matcher(output);
        if (matcher.find()) {
            String ms = matcher.group(1);
            result = Float.parseFloat(ms);
        }
        if (!withDeviation) {
            return result;
        }
        // Prefer the average from the rtt min/avg/max/mdev summary line.
        matcher = Pattern.compile("=\\s*([\\d\\.]+)/([\\d\\.]+)/([\\d\\.]+)/.*\\s*ms").matcher(output);
        // For "rtt min/avg/max/mdev = 10.1/12.4/15.0/1.9 ms", group 2 is "12.4".
        if (matcher.find()) {
            String average = matcher.group(2);
            result = Float.parseFloat(average);
        }
        return result;
    }

    // Wraps the argument in single quotes so the shell treats it as one literal word.
    private static String shellQuote(String arg) {
        // Each embedded quote becomes '\'' (close, escaped quote, reopen), so a'b becomes
        // 'a'\''b'; a null argument becomes 'null'.
        return "'" + String.valueOf(arg).replace("'", "'\\''") + "'";
    }

    public static final File resolve(File file, String child) {
        return new File(file, child);
    }

    /**
     * Recurses into subdirectories and adds file lengths. listFiles returns null for a plain file
     * or on an I/O error, so passing a file rather than a directory gives 0, not its length.
     */
    public static final long getDirectorySize(File dir) {
        long result = 0;
        File[] fileList = dir.listFiles();
        if (fileList != null) {
            long total = 0;
            int length = fileList.length;
            for (int i = 0; i < length; i++) {
                File f = fileList[i];
                total += f.isDirectory() ? getDirectorySize(f) : f.length();
            }
            result = total;
        }
        return result;
    }

    public static final long mbToBytes(int amount) {
        return kbToBytes(amount) * 1024;
    }

    /**
     * Each step multiplies by 1024 on a long, after the cast in kbToBytes, so gbToBytes(4) =
     * 4294967296 does not overflow int.
     */
    public static final long gbToBytes(int amount) {
        return mbToBytes(amount) * 1024;
    }

    public static final long kbToBytes(int amount) {
        return ((long) amount) * 1024;
    }

    /**
     * Titles are compared with localized strings, so a match depends on the current locale. The
     * phone_boost title and any unmatched title both give SPEEDUP, and a null title throws
     * NullPointerException.
     */
    public static final PageFunction getPageFunction(Context context, String title) {
        PageFunction pageFunction = PageFunction.SPEEDUP;
        if (title.equals(context.getString(R.string.clean))) {
            pageFunction = PageFunction.CLEAN;
        } else if (!title.equals(context.getString(R.string.phone_boost))) {
            if (title.equals(context.getString(R.string.cpu_cooler))) {
                pageFunction = PageFunction.CPU;
            } else if (title.equals(context.getString(R.string.battery_saver))) {
                pageFunction = PageFunction.BATTERY;
            } else if (title.equals(context.getString(R.string.vpn))) {
                pageFunction = PageFunction.VPN;
            }
        }
        return pageFunction;
    }
}
