package app.modules;

import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

public abstract class BaseActivity extends AppCompatActivity {

    /** Time of the last action let through by canOperate, to drop a repeated tap. */
    private long lastOperateTime = Long.MIN_VALUE / 2;

    public abstract int getLayoutResId();

    public abstract void initViews();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view is set before initViews, so subclasses can find their views there.
        setContentView(getLayoutResId());
        initViews();

        Window window = getWindow();
        window.setStatusBarColor(Color.TRANSPARENT);
        // Lets the layout draw under the transparent status bar.
        window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /**
     * False while the screen is finishing or destroyed, or when the previous action was let
     * through less than half a second ago (a repeated tap); true otherwise.
     */
    public boolean canOperate() {
        if (isFinishing() || isDestroyed()) {
            return false;
        }
        long now = SystemClock.elapsedRealtime();
        if (now - lastOperateTime < 500) {
            return false;
        }
        lastOperateTime = now;
        return true;
    }
}
