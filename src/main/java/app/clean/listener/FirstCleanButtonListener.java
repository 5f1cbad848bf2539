package app.clean.listener;

import android.content.Intent;
import android.view.View;

import com.wellalia.secure.clean.ui.CleanActivity;
import com.wellalia.secure.clean.ui.FirstCleanActivity;

import kotlin.jvm.internal.Ref;

/**
 * Opens CleanActivity with the garbage object's element field passed as the "size" extra. It then
 * finishes this screen, so Back does not return to it.
 */
public final class FirstCleanButtonListener implements View.OnClickListener {

    public final FirstCleanActivity activity;
    public final Ref.LongRef garbage;

    public FirstCleanButtonListener(FirstCleanActivity firstCleanActivity, Ref.LongRef garbage) {
        this.activity = firstCleanActivity;
        this.garbage = garbage;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        FirstCleanActivity firstCleanActivity = this.activity;
        Ref.LongRef garbage = this.garbage;
        firstCleanActivity.startActivity(new Intent(firstCleanActivity, CleanActivity.class).putExtra("size", garbage.element));
        firstCleanActivity.finish();
    }
}
