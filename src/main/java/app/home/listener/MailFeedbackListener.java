/*
 * Answers the score dialog's two outcomes. A rating opens this app's store listing. A dismissal
 * opens a mail composer when some app can handle it. Both paths close the dialog afterwards.
 */
package app.home.listener;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import app.ui.dialogs.ScoreDialog;
import com.wellalia.secure.R;
import com.wellalia.secure.main.HomeActivity;

public final class MailFeedbackListener implements ScoreDialog.ScoreDialogListener {
    public final HomeActivity activity;
    public final ScoreDialog dialog;

    public MailFeedbackListener(HomeActivity homeActivity, ScoreDialog scoreDialog) {
        this.activity = homeActivity;
        this.dialog = scoreDialog;
    }

    @Override
    public void onRated() {
        Context context = this.activity;
        String packageName = context.getPackageName();
        Uri uri = Uri.parse("market://details?id=" + packageName);
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        // setPackage limits the VIEW intent to the store app. If the store is not installed,
        // startActivity throws and the catch shows a toast instead.
        intent.setPackage("com.android.vending");
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, context.getString(R.string.not_install_google_play), Toast.LENGTH_SHORT).show();
        }
        // Runs after both the success and the failure path, so the dialog closes either way.
        this.dialog.dismiss();
    }

    @Override
    public void onDismissed() {
        Context context = this.activity;
        Intent intent = new Intent("android.intent.action.SENDTO");
        intent.setData(Uri.parse("mailto:support@app.example"));
        // resolveActivity returns null when no app handles mailto; the tap then only closes the
        // dialog.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
        this.dialog.dismiss();
    }
}
