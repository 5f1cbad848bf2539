/*
 * Confirm action for the update dialog built by RatingDialogBuilder. It closes the dialog only
 * when the update is optional. It then opens a store listing for either this app or the configured
 * jumpPkgName, and shows a toast when the store app cannot be launched.
 */
package app.home.listener;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import app.config.AutoConnectConfig;
import com.wellalia.secure.R;
import com.wellalia.secure.main.HomeActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class StoreConfirmListener implements Function2<DialogInterface, Integer, Unit> {
    public final HomeActivity activity;

    public StoreConfirmListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public Unit invoke(DialogInterface dialog, Integer which) {
        // With mandatoryUpdate 0 the dialog closes first; otherwise it stays open.
        if (AutoConnectConfig.mandatoryUpdate == 0) {
            dialog.dismiss();
        }
        // An empty jumpPkgName falls back to this app's own package id.
        if (TextUtils.isEmpty(AutoConnectConfig.jumpPkgName)) {
            Context context = this.activity;
            String packageName = context.getPackageName();
            Uri uri = Uri.parse("market://details?id=" + packageName);
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            // Restricting to the store app package means a device without it throws
            // ActivityNotFoundException, which the catch turns into a toast.
            intent.setPackage("com.android.vending");
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(context, context.getString(R.string.not_install_google_play), Toast.LENGTH_SHORT).show();
            }
        } else {
            // A set jumpPkgName is taken as the target package id.
            Context context = this.activity;
            String jumpPkgName = AutoConnectConfig.jumpPkgName;
            // jumpPkgName is inserted into the URI as is, so it must already be a valid package
            // id.
            Uri uri = Uri.parse("market://details?id=" + jumpPkgName);
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            intent.setPackage("com.android.vending");
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(context, context.getString(R.string.not_install_google_play), Toast.LENGTH_SHORT).show();
            }
        }
        // The dialog may still be open here when mandatoryUpdate is non-zero, so the user returns
        // to the prompt.
        return Unit.INSTANCE;
    }
}
