package com.pelsavio.callblock.adapter;

import android.content.Context;

import com.pelsavio.callblock.KeywordDBHelper;
import com.pelsavio.callblock.model.KeywordGroup;

import java.util.ArrayList;

/**
 * Rows of the approved keyword list; a tap asks to remove the group from the approve list.
 */
public class ApproveKeywordAdapter extends BlockKeywordAdapter {

    public ApproveKeywordAdapter(Context context, ArrayList<KeywordGroup> keywordGroups) {
        super(context, keywordGroups, KeywordDBHelper.SortInto.APPROVE);
    }
}
