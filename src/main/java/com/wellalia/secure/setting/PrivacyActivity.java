/*
 * Shows the privacy agreement page, which StartActivity opens on a first start. initViews turns a
 * trailing range of the policy text into a tinted link that runs the permission check. It hands
 * the agree button, close icon and initial scrolling to separate listener objects. Back is
 * swallowed, so only those controls leave the page.
 */
package com.wellalia.secure.setting;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.modules.BaseActivity;
import app.settings.PermissionChecker;
import app.ui.listener.CloseButtonInsetsListener;
import app.ui.listener.PrivacyAgreeClickListener;
import app.ui.listener.PrivacyScrollRunnable;

import com.wellalia.secure.R;

/**
 * 隐私政策同意
 */
public final class PrivacyActivity extends BaseActivity {

  @Override
  public void initViews() {
    ((ImageView) findViewById(R.id.iv_close)).setOnApplyWindowInsetsListener(
        new CloseButtonInsetsListener(this));

    // Both spans use the range [length - 15, length - 1); a 100-character text gets characters 85
    // to 98 styled. The text must have at least 15 characters, or setSpan rejects the negative
    // start.
    String content = getString(R.string.privacy_content4);
    SpannableString ss = new SpannableString(content);
    // the clickable link covers the tail of the text, without its last character
    ss.setSpan(new ClickableSpan() {
      @Override
      public void onClick(@NonNull View view) {
        // Tapping the link starts the permission check, with this activity passed in as its host.
        PermissionChecker.INSTANCE.checkAndRequest(PrivacyActivity.this);
      }

      @Override
      public void updateDrawState(@NonNull TextPaint ds) {
        // Only the superclass drawing is kept, which gives the link its underline and link colour
        // before the colour span below applies.
        super.updateDrawState(ds);
      }
    }, content.length() - 15, content.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    // The blue tint marks the link range. LinkMovementMethod is needed for the ClickableSpan to
    // receive taps, and the highlight colour is the same blue at 0x80 alpha, shown while the link
    // is pressed.
    ss.setSpan(new ForegroundColorSpan(Color.parseColor("#0AAEF7")), content.length() - 15,
        content.length() - 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
    ((TextView) findViewById(R.id.tv_privacy)).setMovementMethod(LinkMovementMethod.getInstance());
    ((TextView) findViewById(R.id.tv_privacy)).setHighlightColor(Color.parseColor("#800AAEF7"));
    ((TextView) findViewById(R.id.tv_privacy)).setText(ss);

    ((Button) findViewById(R.id.btn_start)).setOnClickListener(
        new PrivacyAgreeClickListener(this));
    // The close icon leaves the page without agreeing.
    ((ImageView) findViewById(R.id.iv_close)).setOnClickListener(
        view -> finish());

    ((ScrollView) findViewById(R.id.scrollView)).post(new PrivacyScrollRunnable(this));
  }

  @Override
  public int getLayoutResId() {
    return R.layout.activity_privacy;
  }

  /**
   * Back is ignored, so the page can only be left through the agree button or the close icon.
   */
  @Override
  public void onBackPressed() {
    // do nothing
  }
}
