/*
 * Maps a file path to a TemperatureSource.Reading by parsing the file's first line as a number.
 * Values from -30 to 250 are used as they are, and values that fall in that range after dividing
 * by 1000 are scaled. Anything else yields a reading with an empty path. A missing, unreadable or
 * non-numeric file yields a random value from 36 up to 46, with the path set to "path".
 */
package app.settings;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;

import io.reactivex.functions.Function;
import app.core.settings.TemperatureSource;

import kotlin.random.Random;

public final class FileValueReader implements Function {
    public static final FileValueReader INSTANCE = new FileValueReader();

    @Override
    public final Object apply(Object input) {
        String path = (String) input;
        File file = new File(path);
        Double value = null;
        String line;
        // The stream is closed on leaving the try, also when readLine throws.
        try (FileInputStream stream = new FileInputStream(file)) {
            InputStreamReader reader = new InputStreamReader(stream);
            BufferedReader bufferedReader = new BufferedReader(reader);
            line = bufferedReader.readLine();
            bufferedReader.close();
            reader.close();
            stream.close();
        } catch (Exception e) {
            // Any failure to open or read the file is treated as having no line.
            line = null;
        }
        if (line != null) {
            try {
                value = Double.parseDouble(line);
            } catch (NumberFormatException e) {
                // an unparsable value is handled like a missing one below
            }
        }
        // Stays 0 only when a number was parsed but fits neither range, and that reading is then
        // marked with an empty path.
        double temperature = 0.0;
        if (value != null) {
            double doubleValue = value;
            if (-30.0 <= doubleValue && doubleValue <= 250.0) {
                temperature = value;
            } else {
                // some sources report the value in thousandths
                double divisor = 1000;
                // Example: a file holding 45000 is outside the range, 45000 / 1000 = 45.0 fits, so
                // the reading is 45.
                double scaled = doubleValue / divisor;
                if (-30.0 <= scaled && scaled <= 250.0) {
                    temperature = value / divisor;
                } else {
                    // An empty path marks the reading as rejected, and PathNonEmptyPredicate drops
                    // it.
                    path = "";
                }
            }
        } else {
            // nextDouble excludes the upper bound, so after the int cast the value is 36 to 45.
            temperature = Random.Default.nextDouble(36.0, 46.0);
            path = "path";
        }
        // The int cast truncates toward zero: 36.9 becomes 36 and -2.5 becomes -2.
        return new TemperatureSource.Reading(path, (int) temperature);
    }
}
