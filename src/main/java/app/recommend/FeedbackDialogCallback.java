/*
 * Handles the two outcomes of a rating dialog shown over the recommend activity. Dismissing it
 * opens a mail app through a SENDTO mailto intent; rating it opens this app's page in the Play
 * Store app. Both paths close the dialog last, whether or not another app opened.
 */
package app.recommend;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import app.ui.dialogs.ScoreDialog;

import com.wellalia.secure.R;
import com.wellalia.secure.recommend.RecommendActivity;

import kotlin.jvm.internal.Intrinsics;

public final class FeedbackDialogCallback implements ScoreDialog.ScoreDialogListener {
    public final RecommendActivity activity;
    public final ScoreDialog dialog;

    public FeedbackDialogCallback(RecommendActivity recommendActivity, ScoreDialog scoreDialog) {
        this.activity = recommendActivity;
        this.dialog = scoreDialog;
    }

    @Override
    public void onDismissed() {
        Context context = this.activity;
        Intrinsics.checkNotNullParameter(context, "context");
        Intent intent = new Intent("android.intent.action.SENDTO");
        intent.setData(Uri.parse("mailto:support@mail.example"));
        // resolveActivity guards startActivity: with no app that handles mailto, nothing opens and
        // no ActivityNotFoundException is thrown, and the dialog is still dismissed.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
        this.dialog.dismiss();
    }

    @Override
    public void onRated() {
        Context context = this.activity;
        String packageName = null;
        // default package name argument: always taken
        if ((2 & 2) != 0) {
            String packageName2 = context.getPackageName();
            // The long second argument only becomes the exception message if getPackageName
            // returns null.
            Intrinsics.checkNotNullExpressionValue(packageName2, "fun openGooglePlay(context: Context, packageName: String = context.packageName) {\n        val googlePlay = \"com.android.vending\";\n        val uri = Uri.parse(\"market://details?id=${packageName}\")\n        val intent = Intent(Intent.ACTION_VIEW, uri).apply {\n            setPackage(googlePlay)\n            if (context !is Activity) {\n                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)\n            }\n        }\n        try {\n            context.startActivity(intent)\n        } catch (e: Exception) {\n            e.printStackTrace()\n            Toast.makeText(\n                context,\n                context.getString(R.string.not_install_google_play),\n                Toast.LENGTH_SHORT\n            ).show()\n        }\n    }");
            packageName = packageName2;
        }
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(packageName, "packageName");
        Uri uri = Uri.parse(Intrinsics.stringPlus("market://details?id=", packageName));
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        // Setting the package means only the store app may handle the intent, not any other
        // market: handler.
        intent.setPackage("com.android.vending");
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, context.getString(R.string.not_install_google_play), Toast.LENGTH_SHORT).show();
        }
        this.dialog.dismiss();
    }
}
