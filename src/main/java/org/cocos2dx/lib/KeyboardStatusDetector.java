/*
 * Detects the soft keyboard showing or hiding by watching global layout passes on a view and
 * measuring how much of the root view lies outside the visible display frame. Transitions are
 * reported to one listener. All layout listeners added through one instance share its visibility
 * flag and listener, and setListener is the usual entry point.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class KeyboardStatusDetector {

    // 最小系统软键盘默认高度
    private static final int SOFT_KEY_BOARD_MIN_HEIGHT = 200;

    private KeyboardVisibilityListener mVisibilityListener;

    /**
     * Edge flag: callbacks fire only when the state flips, not on every layout pass.
     */
    boolean keyboardVisible = false;


    public KeyboardStatusDetector(Activity activity) {
        View view = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        registerView(view);
    }

    /**
     * Each call adds another layout listener; registering the same view twice adds a second
     * listener that shares this flag.
     */
    public void registerActivity(Activity activity) {
        View view = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        registerView(view);
    }

    public void registerView(final View view) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                Rect r = new Rect();
                view.getWindowVisibleDisplayFrame(r);

                // Height of the root view not covered by the visible frame
                int keyboardHeight = view.getRootView().getHeight() - (r.bottom - r.top);
                // For example, a root height of 1920 with a frame from 0 to 1100 gives 820, which
                // is above 200, so the keyboard counts as shown.
                if (keyboardHeight > SOFT_KEY_BOARD_MIN_HEIGHT) {
                    if (!keyboardVisible) {
                        keyboardVisible = true;
                        if (mVisibilityListener != null) {
                            mVisibilityListener.keyBoardShow(r.width(), keyboardHeight);
                        }
                    }
                } else {
                    if (keyboardVisible) {
                        keyboardVisible = false;
                        if (mVisibilityListener != null) {
                            // The height passed here is the small uncovered remainder, at most
                            // 200, not a keyboard height.
                            mVisibilityListener.keyBoardHide(r.width(), keyboardHeight);
                        }
                    }
                }
            }
        });
    }

    private void setKeyboardVisibilityListener(KeyboardVisibilityListener keyboardVisibilityListener) {
        this.mVisibilityListener = keyboardVisibilityListener;
    }

    /**
     * The detector is not returned and there is no unregister, so the only reference to it is the
     * one held by the layout listener.
     */
    public static void setListener(Activity activity, KeyboardVisibilityListener keyBoardChangeListener) {
        KeyboardStatusDetector keyboardStatusDetector = new KeyboardStatusDetector(activity);
        keyboardStatusDetector.setKeyboardVisibilityListener(keyBoardChangeListener);
    }


    /**
     * In both callbacks, w is the visible frame width.
     */
    public interface KeyboardVisibilityListener {

        void keyBoardShow(int w, int height);

        void keyBoardHide(int w, int height);
    }
}
