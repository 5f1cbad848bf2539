// Replacement for the xujiaji HappyBubble library's bubble dialog (com.github.xujiaji:happy-bubble),
// written from its callers: app.applock.ui.AppLockSettingPopup (setBubbleLayout, setPosition) and
// app.applock.ui.AppLockMorePopupPositioner (setClickedView). A Dialog that shows its BubbleLayout
// next to the clicked view, on the first of the given sides where it fits on the screen, with the
// bubble's arrow pointing at that view. It uses no library resources: the window gets no title and
// a transparent background in code.
package com.xujiaji.happybubble;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;

public class BubbleDialog extends Dialog {

    /** The side of the clicked view the dialog is shown on. */
    public enum Position {
        LEFT, TOP, RIGHT, BOTTOM
    }

    private final int screenMargin;
    private BubbleLayout bubbleLayout;
    private Position[] positions = {Position.BOTTOM};
    private View clickedView;
    private final int[] clickedLocation = new int[2];
    private int clickedWidth;
    private int clickedHeight;
    private boolean hasClickedLocation;

    public BubbleDialog(Context context) {
        super(context);
        screenMargin = (int) (8 * context.getResources().getDisplayMetrics().density + 0.5f);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setCanceledOnTouchOutside(true);
    }

    /** The bubble shown as the dialog's content. */
    @SuppressWarnings("unchecked")
    public <T extends BubbleDialog> T setBubbleLayout(BubbleLayout bubbleLayout) {
        this.bubbleLayout = bubbleLayout;
        return (T) this;
    }

    /** The sides of the clicked view to show the dialog on, the first that fits wins. */
    @SuppressWarnings("unchecked")
    public <T extends BubbleDialog> T setPosition(Position... positions) {
        if (positions != null && positions.length > 0) {
            this.positions = positions.clone();
        }
        return (T) this;
    }

    /** The view the dialog is shown next to; a showing dialog moves at once. */
    @SuppressWarnings("unchecked")
    public <T extends BubbleDialog> T setClickedView(View view) {
        clickedView = view;
        readClickedLocation();
        if (isShowing()) {
            place();
        }
        return (T) this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (bubbleLayout == null) {
            bubbleLayout = new BubbleLayout(getContext());
        }
        ViewParent parent = bubbleLayout.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(bubbleLayout);
        }
        setContentView(bubbleLayout, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onStart() {
        super.onStart();
        place();
    }

    private void readClickedLocation() {
        if (clickedView != null && clickedView.getWindowToken() != null) {
            clickedView.getLocationOnScreen(clickedLocation);
            clickedWidth = clickedView.getWidth();
            clickedHeight = clickedView.getHeight();
            hasClickedLocation = true;
        }
    }

    /** Sizes the window to the bubble and moves it next to the clicked view. */
    private void place() {
        Window window = getWindow();
        if (window == null || bubbleLayout == null) {
            return;
        }
        readClickedLocation();
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;
        WindowManager.LayoutParams params = window.getAttributes();
        if (!hasClickedLocation) {
            measureBubble(screenWidth, screenHeight);
            params.gravity = Gravity.CENTER;
            params.x = 0;
            params.y = 0;
        } else {
            int anchorLeft = clickedLocation[0];
            int anchorTop = clickedLocation[1];
            int anchorCenterX = anchorLeft + clickedWidth / 2;
            int anchorCenterY = anchorTop + clickedHeight / 2;
            int[] chosen = null;
            for (Position position : positions) {
                int[] frame = frameFor(position, anchorLeft, anchorTop, anchorCenterX, anchorCenterY,
                        screenWidth, screenHeight);
                if (frame[4] == 1) {
                    chosen = frame;
                    break;
                }
            }
            if (chosen == null) {
                chosen = frameFor(positions[0], anchorLeft, anchorTop, anchorCenterX, anchorCenterY,
                        screenWidth, screenHeight);
            }
            Position position = Position.values()[chosen[5]];
            bubbleLayout.setLook(lookFor(position));
            measureBubble(screenWidth, screenHeight);
            if (position == Position.TOP || position == Position.BOTTOM) {
                bubbleLayout.setLookPosition(anchorCenterX - chosen[0]);
            } else {
                bubbleLayout.setLookPosition(anchorCenterY - chosen[1]);
            }
            params.gravity = Gravity.TOP | Gravity.LEFT;
            params.x = chosen[0];
            params.y = chosen[1];
            // x and y are screen coordinates, like the clicked view's location
            params.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                params.layoutInDisplayCutoutMode =
                        WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }
        }
        // an exact size keeps the dialog theme's minimum width off the bubble
        params.width = bubbleLayout.getMeasuredWidth();
        params.height = bubbleLayout.getMeasuredHeight();
        window.setAttributes(params);
    }

    /**
     * The bubble's frame on one side of the clicked view: {x, y, width, height, fits (1/0),
     * position ordinal}. The frame is kept on the screen along the side it lies on.
     */
    private int[] frameFor(Position position, int anchorLeft, int anchorTop, int anchorCenterX,
                           int anchorCenterY, int screenWidth, int screenHeight) {
        bubbleLayout.setLook(lookFor(position));
        measureBubble(screenWidth, screenHeight);
        int width = bubbleLayout.getMeasuredWidth();
        int height = bubbleLayout.getMeasuredHeight();
        int x;
        int y;
        boolean fits;
        switch (position) {
            case TOP:
                x = clamp(anchorCenterX - width / 2, screenWidth - width);
                y = anchorTop - height;
                fits = y >= screenMargin;
                break;
            case LEFT:
                x = anchorLeft - width;
                y = clamp(anchorCenterY - height / 2, screenHeight - height);
                fits = x >= screenMargin;
                break;
            case RIGHT:
                x = anchorLeft + clickedWidth;
                y = clamp(anchorCenterY - height / 2, screenHeight - height);
                fits = x + width <= screenWidth - screenMargin;
                break;
            case BOTTOM:
            default:
                x = clamp(anchorCenterX - width / 2, screenWidth - width);
                y = anchorTop + clickedHeight;
                fits = y + height <= screenHeight - screenMargin;
                break;
        }
        return new int[]{x, y, width, height, fits ? 1 : 0, position.ordinal()};
    }

    private int clamp(int value, int maxStart) {
        return Math.max(screenMargin, Math.min(maxStart - screenMargin, value));
    }

    private static BubbleLayout.Look lookFor(Position position) {
        switch (position) {
            case TOP:
                return BubbleLayout.Look.BOTTOM;
            case LEFT:
                return BubbleLayout.Look.RIGHT;
            case RIGHT:
                return BubbleLayout.Look.LEFT;
            case BOTTOM:
            default:
                return BubbleLayout.Look.TOP;
        }
    }

    private void measureBubble(int screenWidth, int screenHeight) {
        bubbleLayout.measure(
                View.MeasureSpec.makeMeasureSpec(Math.max(0, screenWidth - 2 * screenMargin), View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(Math.max(0, screenHeight - 2 * screenMargin), View.MeasureSpec.AT_MOST));
    }
}
