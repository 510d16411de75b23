package com.pelsavio.callblock.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chauthai.swipereveallayout.ViewBinderHelper;
import com.pelsavio.callblock.KeywordDBHelper;
import com.pelsavio.callblock.databinding.ItemKeywordBinding;
import com.pelsavio.callblock.model.KeywordGroup;
import com.pelsavio.callblock.utils.DialogUtils;

import java.util.ArrayList;

/**
 * Rows of the blocked keyword list, one per keyword group, shown as its chip string. A tap asks
 * to remove the group; the list is rebuilt when KeywordDBHelper broadcasts the change.
 */
public class BlockKeywordAdapter extends RecyclerView.Adapter<BlockKeywordAdapter.ViewHolder> {

    final String TAG = getClass().getSimpleName();

    private final Context mContext;
    private final ArrayList<KeywordGroup> mKeywordGroups;
    private final KeywordDBHelper.SortInto mSortInto;
    private final ViewBinderHelper viewBinderHelper = new ViewBinderHelper();

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final ItemKeywordBinding binding;

        ViewHolder(ItemKeywordBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public BlockKeywordAdapter(Context context, ArrayList<KeywordGroup> keywordGroups) {
        this(context, keywordGroups, KeywordDBHelper.SortInto.JUNK);
    }

    protected BlockKeywordAdapter(Context context, ArrayList<KeywordGroup> keywordGroups, KeywordDBHelper.SortInto sortInto) {
        mContext = context;
        mKeywordGroups = keywordGroups;
        mSortInto = sortInto;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(ItemKeywordBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final KeywordGroup group = mKeywordGroups.get(position);
        holder.binding.tvText.setText(group.displayString);
        // The add icon belongs to the trending-keyword rows only.
        holder.binding.ivAdd.setVisibility(View.GONE);
        holder.binding.rlClickableArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.showDeleteKeywordDialog(mContext, group, mSortInto, null);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mKeywordGroups.size();
    }

    public void saveStates(Bundle outState) {
        viewBinderHelper.saveStates(outState);
    }

    public void restoreStates(Bundle inState) {
        viewBinderHelper.restoreStates(inState);
    }
}
