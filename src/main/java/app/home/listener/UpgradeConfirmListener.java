/*
 * Confirm action for the upgrade dialog. It closes the dialog only for an optional update, then
 * sends the user to a store listing. The listing is for this app unless AutoConnectConfig names
 * another package. If the store app cannot be started, a toast explains the failure.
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

public final class UpgradeConfirmListener implements Function2<DialogInterface, Integer, Unit> {
    public final HomeActivity activity;

    public UpgradeConfirmListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public Unit invoke(DialogInterface dialog, Integer which) {
        // With mandatoryUpdate 0 the dialog closes here; any other value leaves it open behind the
        // store screen.
        if (AutoConnectConfig.mandatoryUpdate == 0) {
            dialog.dismiss();
        }
        // With no jumpPkgName set, the listing opened is this app's own package.
        if (TextUtils.isEmpty(AutoConnectConfig.jumpPkgName)) {
            Context context = this.activity;
            String packageName = context.getPackageName();
            Uri uri = Uri.parse("market://details?id=" + packageName);
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            // The intent is pinned to the store app, so it cannot open in a browser or another
            // handler.
            intent.setPackage("com.android.vending");
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                // Any launch failure is printed and reported with a short toast, and control still
                // reaches the return.
                e.printStackTrace();
                Toast.makeText(context, context.getString(R.string.not_install_google_play), Toast.LENGTH_SHORT).show();
            }
        } else {
            // Otherwise jumpPkgName is used as the package id of the listing.
            Context context = this.activity;
            String jumpPkgName = AutoConnectConfig.jumpPkgName;
            // An empty jumpPkgName never gets here, so the URI always carries a non-empty id.
            Uri uri = Uri.parse("market://details?id=" + jumpPkgName);
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            intent.setPackage("com.android.vending");
            try {
                // Shares the same try/catch and toast as the own-package branch.
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(context, context.getString(R.string.not_install_google_play), Toast.LENGTH_SHORT).show();
            }
        }
        // Unit signals completion to the dialog's Kotlin callback type.
        return Unit.INSTANCE;
    }
}
