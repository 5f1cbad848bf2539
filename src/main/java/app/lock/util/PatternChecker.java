/*
 * Checks and sets the lock pattern, comparing each drawing through its List.toString text, such as
 * "[1, 2, 3, 4]". The constructor reads the hex string under "pattern_pwd_key" from the shared
 * AppConfig, decrypts it with AES in ECB mode, and keeps the result in decryptedPassword.
 * checkPattern compares drawings against that text. checkSetting takes two matching drawings and
 * saves them in the form encrypt writes. Because decryptedPassword is fixed at construction, a
 * pattern saved here is only seen by a checker created afterwards. Results go to statusMessage and
 * the unlocked and succeeded flags.
 */
package app.lock.util;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.List;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class PatternChecker {
    public String statusMessage;
    public boolean unlocked;
    /**
     * The first drawing of a setting attempt as toString text; null or empty means the next
     * drawing starts a new attempt.
     */
    public String lastDrawing;
    public boolean succeeded;
    /**
     * Set by checkPattern to a copy of decryptedPassword.
     */
    public String savedPattern;
    public final String tooFewPointsMessage;
    public final String inconsistentMessage;
    public final String wrongPasswordMessage;
    /**
     * Stays null when nothing is stored under "pattern_pwd_key".
     */
    public final String decryptedPassword;

    public PatternChecker() {
        tooFewPointsMessage = String.format("At least %d points are connected, please redraw", 4);
        inconsistentMessage = "Inconsistent with last drawing, please redraw";
        wrongPasswordMessage = "Wrong password, please redraw";

        String decrypted = null;
        try {
            // Same double-checked creation as AppConfig.getInstance, done inline.
            if (AppConfig.instance == null) {
                synchronized (AppConfig.class) {
                    if (AppConfig.instance == null) {
                        AppConfig.instance = new AppConfig();
                    }
                }
            }
            AppConfig config = AppConfig.instance;
            if (config != null) {
                // The null default, unlike getPattern's "", lets a missing key skip decryption and
                // leave decryptedPassword null.
                String stored = config.prefs.getString("pattern_pwd_key", null);
                if (stored != null) {
                    // The stored pattern is hex-encoded cipher text
                    byte[] cipherText;
                    if (stored.length() < 2) {
                        cipherText = new byte[0];
                    } else {
                        String lower = stored.toLowerCase(Locale.ROOT);
                        // A 64-character string gives 32 bytes; an odd trailing character is
                        // dropped because the division rounds down.
                        int count = stored.length() / 2;
                        cipherText = new byte[count];
                        for (int i = 0; i < count; i++) {
                            // "ff" parses to 255, which the byte cast stores as -1; a non-hex pair
                            // throws NumberFormatException.
                            cipherText[i] = (byte) (Integer.parseInt(lower.substring(i * 2, i * 2 + 2), 16) & 0xff);
                        }
                    }
                    // The key is the password padded with "0" to 32 characters
                    StringBuffer keyBuffer = new StringBuffer(32);
                    keyBuffer.append("Test123454321");
                    while (keyBuffer.length() < 32) {
                        keyBuffer.append("0");
                    }
                    if (keyBuffer.length() > 32) {
                        keyBuffer.setLength(32);
                    }
                    byte[] key = null;
                    try {
                        key = keyBuffer.toString().getBytes("UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
                    Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
                    cipher.init(Cipher.DECRYPT_MODE, keySpec);
                    // doFinal strips the PKCS5 padding; empty or badly padded input throws, and
                    // the catch below rethrows it, so construction fails.
                    byte[] plainText = cipher.doFinal(cipherText);
                    decrypted = new String(plainText, Charset.forName("UTF-8"));
                }
            }
        } catch (Throwable thrown) {
            // Every failure in reading or decrypting leaves the constructor unchanged in type.
            throw rethrow(thrown);
        }
        decryptedPassword = decrypted;
    }

    public final void checkPattern(List<Integer> pattern) {
        // Reset on each call, so a failed check after a success reads false.
        unlocked = false;
        // Fewer than four points gets the wrong-password message here, not the too-few-points one
        // used when setting.
        if (pattern.size() < 4) {
            statusMessage = wrongPasswordMessage;
        } else {
            savedPattern = decryptedPassword;
            // [1, 2, 3, 4] unlocks only if the decrypted text is exactly "[1, 2, 3, 4]"; a null or
            // empty stored pattern always fails.
            if (TextUtils.isEmpty(savedPattern) || !savedPattern.equals(pattern.toString())) {
                statusMessage = wrongPasswordMessage;
            } else {
                statusMessage = "Unlock succeeded!";
                succeeded = true;
                unlocked = true;
            }
        }
    }

    /**
     * The setting half. The first drawing is kept and the second must repeat it; then the pattern
     * is saved under "pattern_pwd_key" in the form the constructor decrypts, and succeeded is set.
     * Returns false when the drawing is refused (too few points, or not the same as the first
     * drawing, which then has to be drawn again).
     */
    public final boolean checkSetting(List<Integer> pattern) {
        succeeded = false;
        if (pattern.size() < 4) {
            // Clearing the first drawing makes the next drawing start the attempt over.
            lastDrawing = null;
            statusMessage = tooFewPointsMessage;
            return false;
        }
        // On a first drawing such as [0, 1, 2, 5], its text is kept and true is returned without
        // saving anything.
        if (TextUtils.isEmpty(lastDrawing)) {
            lastDrawing = pattern.toString();
            statusMessage = "Please draw the pattern again";
            return true;
        }
        if (!lastDrawing.equals(pattern.toString())) {
            lastDrawing = null;
            statusMessage = inconsistentMessage;
            return false;
        }
        AppConfig config = AppConfig.getInstance();
        // At this point lastDrawing equals the second drawing's text, so either could be saved.
        config.editor.putString("pattern_pwd_key", encrypt(lastDrawing));
        // Committed synchronously, so a PatternChecker built right after this reads the new
        // pattern.
        config.editor.commit();
        statusMessage = "Pattern set successfully";
        succeeded = true;
        return true;
    }

    // AES/ECB/PKCS5Padding with the constructor's key, as lowercase hex: what the constructor reads
    private static String encrypt(String plain) {
        StringBuffer keyBuffer = new StringBuffer(32);
        keyBuffer.append("Test123454321");
        while (keyBuffer.length() < 32) {
            keyBuffer.append("0");
        }
        try {
            SecretKeySpec keySpec = new SecretKeySpec(keyBuffer.toString().getBytes(Charset.forName("UTF-8")), "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, keySpec);
            byte[] cipherText = cipher.doFinal(plain.getBytes(Charset.forName("UTF-8")));
            // "[1, 2, 3, 4]" is 12 bytes and pads to one 16-byte block, giving 32 hex characters.
            StringBuilder hex = new StringBuilder(cipherText.length * 2);
            for (byte b : cipherText) {
                // Masking with 0xff avoids sign extension, so byte -1 prints as "ff", which the
                // constructor parses back.
                hex.append(String.format(Locale.ROOT, "%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows checked crypto exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets the original exception reach callers undeclared; the
        // RuntimeException return type lets them write throw rethrow(...).
        throw (T) thrown;
    }
}
