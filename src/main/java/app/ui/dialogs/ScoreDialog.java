/*
 * Shows a rating bar and a close icon. A rating change goes through RatingListener, which after
 * 300 ms calls onRated for 4 or more stars, or onDismissed followed by dismissal for fewer. The
 * close icon only dismisses, without telling the listener.
 */
package app.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;

import com.wellalia.secure.R;
import com.wellalia.secure.base.view.KRatingBar;

import kotlin.jvm.internal.Intrinsics;

public final class ScoreDialog extends Dialog {
    /**
     * Read at callback time by RatedRunnable and DismissRunnable; when it is null, their callbacks
     * are skipped.
     */
    public ScoreDialogListener listener;

    public interface ScoreDialogListener {
        void onDismissed();

        void onRated();
    }

    public ScoreDialog(Context context) {
        super(context, R.style.RateDialog);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.dialog_score);
        setCanceledOnTouchOutside(false);
        ((KRatingBar) findViewById(R.id.ratingBar)).changeListener = new RatingListener(this);
        ((ImageView) findViewById(R.id.iv_close_dialog)).setOnClickListener(new CloseClickListener(this));
    }
}
