/*
 * Two constant int arrays: an empty one and a fixed six-entry list.
 */
package app.lifecycle;

public final class ThemeAttrs {
    public static final int[] emptyAttrs = new int[0];
    public static final int[] styleAttrs = {2130903910, 2130904014, 2130904015, 2130904016, 2130904017, 2130904018};
}
