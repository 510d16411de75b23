/*
 * Base activity that detects the soft keyboard opening and closing by watching layout passes on a
 * root view supplied by a subclass, then calls the onShowKeyboard and onHideKeyboard hooks. A
 * subclass must call attachKeyboardListeners for anything to happen, and the listener is removed
 * in onDestroy.
 */
package com.pelsavio.callblock.activity;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

public class KeyboardBaseActivity extends BaseAppCompatActivity {

    /**
     * Keyboard height is the root view height minus the content view's bottom, and anything over
     * 15% counts as shown; with a 2000 px root and content bottom at 1200, 800 exceeds 300.
     * wasKeyboardShown makes each hook fire only when the state changes, not on every layout pass.
     */
    private ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        private boolean wasKeyboardShown = false;

        @Override
        public void onGlobalLayout() {
            int screenHeight = rootLayout.getRootView().getHeight();
            // Calculate keyboard height
            int keypadHeight = screenHeight - getWindow().findViewById(android.R.id.content).getBottom();

            // Compare keyboard height with 15% of the screen height
            if (keypadHeight > screenHeight * 0.15) {
                // Keyboard is shown
                if (!wasKeyboardShown) {
                    wasKeyboardShown = true;
                    onShowKeyboard(keypadHeight);
                }
            } else {
                // Keyboard is hidden
                if (wasKeyboardShown) {
                    wasKeyboardShown = false;
                    onHideKeyboard();
                }
            }
        }
    };

    private ViewGroup rootLayout;
    private boolean keyboardListenersAttached = false;

    protected void onShowKeyboard(int keypadHeight) {
        // Hook for subclasses; called when the keyboard appears
    }

    protected void onHideKeyboard() {
        // Hook for subclasses; called when the keyboard disappears
    }

    protected void attachKeyboardListeners(ViewGroup rootLayout) {
        // Later calls are ignored, so the first root layout passed in stays the one observed.
        if (keyboardListenersAttached) return;

        this.rootLayout = rootLayout;
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(keyboardLayoutListener);

        keyboardListenersAttached = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The flag ensures rootLayout was set before it is used to remove the listener.
        if (keyboardListenersAttached) {
            rootLayout.getViewTreeObserver().removeGlobalOnLayoutListener(keyboardLayoutListener);
        }
    }
}
