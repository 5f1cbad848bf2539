/*
 * Keeps the boost toolbar below the status bar by setting its top padding to the system window top
 * inset and leaving the other paddings unchanged.
 */
package app.boost.ui;

import android.view.View;
import android.view.WindowInsets;

import androidx.appcompat.widget.Toolbar;

import com.wellalia.secure.R;
import com.wellalia.secure.boost.BoostActivity;

public final class BoostInsetsListener implements View.OnApplyWindowInsetsListener {
    public final BoostActivity boostActivity;

    public BoostInsetsListener(BoostActivity boostActivity) {
        this.boostActivity = boostActivity;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        Toolbar toolbar = (Toolbar) boostActivity.findViewById(R.id.toolbar);
        // Setting the padding rather than adding to it means repeated dispatches do not stack, so
        // a 72 px inset gives 72 px every time.
        toolbar.setPadding(toolbar.getPaddingLeft(), windowInsets.getSystemWindowInsetTop(), toolbar.getPaddingRight(), toolbar.getPaddingBottom());
        return windowInsets;
    }
}
