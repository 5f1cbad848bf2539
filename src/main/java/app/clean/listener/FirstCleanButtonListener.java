package app.clean.listener;

import android.content.Intent;
import android.view.View;

import com.wellalia.secure.clean.ui.CleanActivity;
import com.wellalia.secure.clean.ui.FirstCleanActivity;

/**
 * Opens CleanActivity with the garbage object's n field passed as the "size" extra. It then
 * finishes this screen, so Back does not return to it.
 */
public final class FirstCleanButtonListener implements View.OnClickListener {

    public final FirstCleanActivity activity;
    public final j.v.c.p_2 garbage;

    public FirstCleanButtonListener(FirstCleanActivity firstCleanActivity, j.v.c.p_2 garbage) {
        this.activity = firstCleanActivity;
        this.garbage = garbage;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        FirstCleanActivity firstCleanActivity = this.activity;
        j.v.c.p_2 garbage = this.garbage;
        boolean flag = FirstCleanActivity.DEFAULT_FLAG;
        firstCleanActivity.startActivity(new Intent(firstCleanActivity, CleanActivity.class).putExtra("size", garbage.n));
        firstCleanActivity.finish();
    }
}
