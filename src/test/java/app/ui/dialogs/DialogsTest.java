/*
 * Drives the app's dialogs inside a real AboutActivity and checks the texts they show and the
 * listener calls their buttons make. Every listener appends a tag to the shared calls list, so one
 * ordered assertion checks both which callbacks ran and in what order. CommonDialog is shown
 * through the host's fragment manager and needs the main looper idled before its view exists.
 * OptimizeDialog, PermissionDialog and ScoreDialog are shown directly. Star taps on the score
 * dialog are built as touch events, and its delayed reactions are released by advancing the looper
 * clock.
 */
package app.ui.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import com.wellalia.secure.AppTestRule;
import com.wellalia.secure.R;
import com.wellalia.secure.base.view.KRatingBar;
import com.wellalia.secure.setting.AboutActivity;

import kotlin.Unit;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The app's dialogs: texts shown and listeners called. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    @ClassRule public static final AppTestRule SERVER = new AppTestRule();
    @Rule public final AppTestRule app = new AppTestRule();

    /** A plain screen of the app to host the dialogs. */
    private AboutActivity host;
    /**
     * JUnit makes a new instance for each test, so each test starts with an empty list.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume so it can host dialogs and
        // fragments.
        host = Robolectric.buildActivity(AboutActivity.class).setup().get();
    }

    private CommonDialog show(CommonDialog dialog) {
        dialog.show(host.getSupportFragmentManager(), "common");
        // The fragment transaction that show starts is not run at once; idling runs it so getView
        // returns the created view.
        ShadowLooper.idleMainLooper();
        return dialog;
    }

    @Test
    public void commonDialogShowsItsTextAndButtonsAndCallsTheirListeners() {
        CommonDialog dialog = show(CommonDialog.create(builder -> {
            builder.messageRes = R.string.not_install_google_play;
            // messageRes is set as well, and the expected text is the resource's, so the plain
            // message loses when both are given.
            builder.message = "ignored";
            // The recorded which values are -1 for the positive button and -2 for the negative,
            // the DialogInterface BUTTON_POSITIVE and BUTTON_NEGATIVE constants.
            builder.setPositiveButton(R.string.confirm, (d, which) -> { calls.add("positive " + which); return Unit.INSTANCE; });
            builder.setNegativeButton(R.string.cancel, (d, which) -> { calls.add("negative " + which); return Unit.INSTANCE; });
            builder.dismissListener = () -> { calls.add("dismissed"); return Unit.INSTANCE; };
            return Unit.INSTANCE;
        }));
        View view = dialog.getView();
        assertEquals("Google Play is not installed", ((TextView) view.findViewById(R.id.message)).getText().toString());
        assertEquals("Confirm", ((TextView) view.findViewById(R.id.positive)).getText().toString());
        assertEquals("Cancel", ((TextView) view.findViewById(R.id.negative)).getText().toString());
        assertEquals(View.VISIBLE, view.findViewById(R.id.buttonLine).getVisibility());
        view.findViewById(R.id.positive).performClick();
        view.findViewById(R.id.negative).performClick();
        dialog.dismiss();
        // Idled so the dismissal is processed before the list is checked; "dismissed" must come
        // after both button calls.
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("positive -1", "negative -2", "dismissed"), calls);

        // A text message and one button: no negative button, no divider.
        dialog = show(CommonDialog.create(builder -> {
            builder.message = "Upgrade";
            builder.setPositiveButton(R.string.confirm, (d, which) -> Unit.INSTANCE);
            return Unit.INSTANCE;
        }));
        view = dialog.getView();
        assertEquals("Upgrade", ((TextView) view.findViewById(R.id.message)).getText().toString());
        // With no negative button set, both that button and the divider line between the buttons
        // are GONE.
        assertEquals(View.GONE, view.findViewById(R.id.negative).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.buttonLine).getVisibility());
    }

    @Test
    public void optimizeAndPermissionDialogsShowTheirTextsAndCallTheirListeners() {
        // The percentage is passed as text; the dialog puts it into the sentence and colours only
        // the "85%" part.
        OptimizeDialog optimize = new OptimizeDialog(host, "85");
        optimize.listener = new OptimizeDialog.OptimizeDialogListener() {
            @Override public void onAbandon() { calls.add("abandon"); }
            @Override public void onContinue() { calls.add("continue"); }
        };
        optimize.show();
        TextView text = optimize.findViewById(R.id.tv_optimized);
        assertEquals("Your phone has been optimized to 85%.", text.getText().toString());
        Spanned spanned = (Spanned) text.getText();
        // Takes the first colour span; the next lines check that it covers exactly "85%".
        ForegroundColorSpan colour = spanned.getSpans(0, spanned.length(), ForegroundColorSpan.class)[0];
        assertEquals("85%", spanned.subSequence(spanned.getSpanStart(colour), spanned.getSpanEnd(colour)).toString());
        assertEquals(Color.parseColor("#0AAEF7"), colour.getForegroundColor());
        // The clicks run abandon, continue, cancel, confirm, which is the order the final list
        // expects.
        optimize.findViewById(R.id.tv_abandon).performClick();
        optimize.findViewById(R.id.tv_continue).performClick();

        PermissionDialog permission = new PermissionDialog(host);
        permission.listener = new PermissionDialog.PermissionDialogListener() {
            @Override public void onCancel() { calls.add("cancel"); }
            @Override public void onConfirm() { calls.add("confirm"); }
        };
        permission.show();
        permission.findViewById(R.id.btn_cancel).performClick();
        permission.findViewById(R.id.btn_confirm).performClick();
        assertEquals(List.of("abandon", "continue", "cancel", "confirm"), calls);
    }

    /**
     * Shows a ScoreDialog whose listener logs "dismissed" or "rated"; idling lets the rating bar
     * get the width that tapStar divides.
     */
    private ScoreDialog scoreDialog() {
        ScoreDialog dialog = new ScoreDialog(host);
        dialog.listener = new ScoreDialog.ScoreDialogListener() {
            @Override public void onDismissed() { calls.add("dismissed"); }
            @Override public void onRated() { calls.add("rated"); }
        };
        dialog.show();
        ShadowLooper.idleMainLooper();
        return dialog;
    }

    /**
     * Taps the centre of one star: with a STAR_COUNT of 5 on a 500-pixel bar, star 4 lands at x =
     * 500 × 3.5 / 5 = 350.
     */
    private static void tapStar(KRatingBar bar, int star) {
        float x = bar.getWidth() * (star - 0.5f) / KRatingBar.STAR_COUNT;
        long now = SystemClock.uptimeMillis();
        // A DOWN and an UP at the same time and place make one tap; y = 10 just keeps it inside
        // the bar.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 10, 0));
    }

    @Test
    public void scoreDialogReportsFourOrFiveStarsAsRatedAndFewerAsDismissed() {
        ScoreDialog dialog = scoreDialog();
        KRatingBar bar = dialog.findViewById(R.id.ratingBar);
        assertTrue(bar.getWidth() > 0);
        tapStar(bar, 4);
        assertEquals(4, bar.getRating());
        // The listener is called only after looper time passes, so the clock is moved 300 ms
        // before checking.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals(List.of("rated"), calls);
        // Four stars report rated and leave the dialog open; three stars then report dismissed and
        // close it.
        assertTrue(dialog.isShowing());

        tapStar(bar, 3);
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals(List.of("rated", "dismissed"), calls);
        assertFalse(dialog.isShowing());

        // The close icon only closes it.
        dialog = scoreDialog();
        // The close icon hides the dialog without calling either listener method, so the count
        // stays at the two earlier calls.
        dialog.findViewById(R.id.iv_close_dialog).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(2, calls.size());
    }
}
