package com.pelsavio.callblock.fragment;

import androidx.fragment.app.Fragment;

/**
 * Base of the main screen's tabs. MainActivity marks the tab on screen as focused (at most one at
 * a time); a tab reports its page events only while it has focus.
 */
public class MainTabFragmentBase extends Fragment {

    private boolean mFocused = false;

    public void setFocused(boolean focused) {
        mFocused = focused;
    }

    public boolean isFocused() {
        return mFocused;
    }
}
