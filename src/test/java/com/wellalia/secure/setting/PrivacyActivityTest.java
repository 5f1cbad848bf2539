/*
 * Checks the consent page that a fresh install reaches from StartActivity. The first test follows
 * StartActivity's launch into PrivacyActivity and checks the single link inside the consent text.
 * It then checks that back is ignored and that Start starts CommonService, clears the first-start
 * flag, reopens StartActivity and finishes the page. The second test shows that the close icon
 * finishes the page without any of these effects.
 */
package com.wellalia.secure.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import app.settings.SettingsStore;

import com.wellalia.secure.AppTestRule;
import com.wellalia.secure.R;
import com.wellalia.secure.notice.CommonService;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/** First start: the consent page that StartActivity opens. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyActivityTest {
    @ClassRule public static final AppTestRule SERVER = new AppTestRule();
    @Rule public final AppTestRule app = new AppTestRule();

    @Test
    public void consentShowsItsLinkAndStartClearsTheFlagAndReturnsToTheSplash() {
        Application context = RuntimeEnvironment.getApplication();
        ShadowApplication shadowApp = shadowOf(context);
        // With fresh settings the first-start flag is true, so StartActivity sends the app
        // straight on to PrivacyActivity.
        Robolectric.buildActivity(StartActivity.class).setup();
        Intent opened = shadowApp.getNextStartedActivity();
        assertEquals(PrivacyActivity.class.getName(), opened.getComponent().getClassName());
        // Building the activity with `opened` gives it exactly the intent that StartActivity sent.
        PrivacyActivity activity = Robolectric.buildActivity(PrivacyActivity.class, opened).setup().get();

        // The consent text, its tail ("app permission") a link to the permissions screen.
        TextView text = activity.findViewById(R.id.tv_privacy);
        String content = context.getString(R.string.privacy_content4);
        assertEquals(content, text.getText().toString());
        Spanned spanned = (Spanned) text.getText();
        ClickableSpan[] links = spanned.getSpans(0, spanned.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        // The span's start and end are offsets into the same string, so the substring between them
        // must be exactly the linked words.
        assertEquals("app permission", content.substring(spanned.getSpanStart(links[0]), spanned.getSpanEnd(links[0])));
        // The span's handler is called directly, so no tap position inside the text has to be
        // computed.
        links[0].onClick(text);
        assertEquals(PermissionsActivity.class.getName(), shadowApp.getNextStartedActivity().getComponent().getClassName());

        // Back stays; "Start" starts the service, clears the flag and goes back to StartActivity.
        activity.onBackPressed();
        // The page is not finishing after back, so the back press is consumed.
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.btn_start).performClick();
        assertEquals(CommonService.class.getName(), shadowApp.getNextStartedService().getComponent().getClassName());
        // With the flag now false, the next launch of StartActivity skips the consent page.
        assertFalse(SettingsStore.getInstance(context).getAppFirstStartInfo());
        assertEquals(StartActivity.class.getName(), shadowApp.getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theCloseIconLeavesWithoutConsent() {
        Application context = RuntimeEnvironment.getApplication();
        PrivacyActivity activity = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        activity.findViewById(R.id.iv_close).performClick();
        assertTrue(activity.isFinishing());
        // The flag is still true, so the next launch asks for consent again.
        assertTrue(SettingsStore.getInstance(context).getAppFirstStartInfo());
        // A null result means the started-service queue is empty: closing starts nothing.
        assertNull(shadowOf(context).getNextStartedService());
    }
}
