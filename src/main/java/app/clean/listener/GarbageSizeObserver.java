/*
 * An observer that shows each emitted total size in the tv_garbage text view, formatted with
 * ByteFormatter.
 */
package app.clean.listener;

import com.wellalia.secure.clean.ui.CleanActivity;

import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.wellalia.secure.R;
import ad.nav.ByteFormatter;

public final class GarbageSizeObserver implements Observer {
    public final CleanActivity activity;

    public GarbageSizeObserver(CleanActivity cleanActivity) {
        this.activity = cleanActivity;
    }

    @Override
    public final void onChanged(Object value) {
        CleanActivity cleanActivity = this.activity;
        // The Long is unboxed when it is formatted, so the emitted value must not be null.
        Long size = (Long) value;
        ((TextView) cleanActivity.findViewById(R.id.tv_garbage)).setText(ByteFormatter.formatSize(size.longValue()));
    }
}
