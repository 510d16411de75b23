/*
 * Process-wide holder of web filter settings: two on/off flags and a list of integer category ids.
 * The single instance comes from getInstanse(), which creates it on the first call. setCategories
 * replaces the whole list, and contain() matches the bytes of a packed value against it, so a
 * check sees whichever set was stored last.
 */
package com.pelsavio.wtp;

import com.pelsavio.util.Log;

import java.util.ArrayList;
import java.util.Set;

public class CategoryManager {
    public static final String TAG = CategoryManager.class.getSimpleName();
    private static CategoryManager sInstanse = null;
    private boolean mFilterEnabled = false;
    private boolean mBlockEnabled = false;
    private ArrayList<Integer> mCategories = new ArrayList<Integer>();

    public static CategoryManager getInstanse() {
        if (sInstanse == null) {
            sInstanse = new CategoryManager();
        }
        return sInstanse;
    }

    public void setNeedFilter(boolean needFilter) {
        Log.d(TAG, "needFilter = " + needFilter);
        mFilterEnabled = needFilter;
    }

    public void setNeedBlock(boolean needBlock) {
        Log.d(TAG, "needBlock = " + needBlock);
        mBlockEnabled = needBlock;
    }

    public void setCategories(Set<Integer> categories) {
        // Copies the set, so later changes to the caller's set don't reach this list; the order
        // follows the set's iteration order.
        mCategories = new ArrayList<Integer>(categories);
        Log.d(TAG, "setCategories: mCategories" + printCategory());
    }

    public String printCategory() {
        String log = "[Webfilter Category]";
        for (int i = 0; i < mCategories.size(); i++) {
            log += String.valueOf(mCategories.get(i)) + " ";
        }
        return log;
    }

    public boolean contain(int category2Check) {
        // Split the hex form of the value into byte-sized categories, from the lowest byte up
        ArrayList<Integer> category2CheckList = new ArrayList<>();
        String category2CheckString = String.format("%X", category2Check);
        int startIndex = category2CheckString.length();
        int endIndex = startIndex;
        // Takes two hex digits at a time from the right. 0x1A2B gives "1A2B": first substring(2,4)
        // = "2B" = 43, then endIndex reaches 0, so substring(0,2) = "1A" = 26 and the loop stops.
        // An odd length leaves one leading digit, so 0xABC yields 188 then 10. Zero gives "0" and
        // a single 0. A negative value formats as eight two's-complement digits, so -1 gives four
        // 255s.
        while (endIndex > 0) {
            startIndex = endIndex;
            endIndex = startIndex - 2;
            if (endIndex > 0) {
                int singleCategory = Integer.parseInt(category2CheckString.substring(endIndex, startIndex), 16);
                category2CheckList.add(singleCategory);
                Log.d(TAG, "category2CheckList add : " + singleCategory);
            } else {
                int singleCategory = Integer.parseInt(category2CheckString.substring(0, startIndex), 16);
                category2CheckList.add(singleCategory);
                Log.d(TAG, "category2CheckList add : " + singleCategory);
            }
        }

        // Returns true on the first byte that equals any stored id; an empty mCategories always
        // gives false.
        for (int category : mCategories) {
            for (int category2CheckSingle : category2CheckList) {
                if (category == category2CheckSingle) {
                    Log.d(TAG, "category2CheckSingle is in mCategories : " + category2CheckSingle);
                    return true;
                }
            }
        }
        return false;
    }

    public boolean filterEnabled() {
        return mFilterEnabled;
    }

    public boolean blockEnabled() {
        return mBlockEnabled;
    }
}
