/*
 * Holds a group id, its keyword list and a styled display string, which is rebuilt from the list
 * each time a keyword is added. The string shows the last list item first, each keyword drawn as a
 * rounded span. Global.sharedContext must be set before any instance is built.
 */
package com.pelsavio.callblock.model;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

import com.pelsavio.callblock.R;
import com.pelsavio.callblock.customview.RoundedBackgroundColorSpan;
import com.pelsavio.util.Global;
import com.pelsavio.util.Log;
import com.pelsavio.util.Utils;

import java.util.ArrayList;
import java.util.Collections;

public class KeywordGroup {
    static final String TAG = "KeywordGroup";

    public int keywordGroupId = 0;
    public SpannableStringBuilder displayString;
    public ArrayList<String> keywords;

    public KeywordGroup(int groupID, ArrayList<String> keywords) {
        this.keywordGroupId = groupID;
        // The caller's list is stored by reference, so addKeyword also changes that list.
        this.keywords = keywords;
        this.displayString = keywordArrayToDisplayString(keywords);
    }

    public void addKeyword(String keyword) {
        this.keywords.add(keyword);
        this.displayString = keywordArrayToDisplayString(this.keywords);
    }

    /**
     * Each keyword is padded with three spaces on each side, and keywords are separated by two
     * spaces. The span starts at the keyword length plus 6 before the end, so it covers the padded
     * text. For [a, bc] the result is "   bc   " spanned 0 to 8, then two spaces, then "   a   "
     * spanned 10 to 17.
     */
    private static SpannableStringBuilder keywordArrayToDisplayString(ArrayList<String> keywords) {
        ArrayList<String> keywordsInReverse = new ArrayList<String>(keywords);
        Collections.reverse(keywordsInReverse);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

        for (String keyword: keywordsInReverse) {
            Log.d(TAG, "keywordArrayToDisplayString contain keyword " + keyword);
            if (spannableStringBuilder.length() != 0) {
                spannableStringBuilder.append("  ");
            }
            spannableStringBuilder.append("   " + keyword + "   ");

            spannableStringBuilder.setSpan(new RoundedBackgroundColorSpan(Global.sharedContext.getColor(R.color.grey_222222), Global.sharedContext.getColor( R.color.grey_F0F0F0), (int) Utils.convertDpToPixel(20, Global.sharedContext)), spannableStringBuilder.length() - keyword.length() - 6, spannableStringBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        Log.d(TAG, "keywordArrayToDisplayString " + spannableStringBuilder);
        return spannableStringBuilder;
    }
}
