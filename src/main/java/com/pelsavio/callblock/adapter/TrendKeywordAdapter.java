/*
 * Binds a list of keyword strings to RecyclerView rows. Each row shows the keyword with an add
 * icon placed after the text, and a tap on the row's clickable area passes that row's holder to an
 * optional callback. The keywords are copied once at construction.
 */
package com.pelsavio.callblock.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelsavio.callblock.R;
import com.pelsavio.util.Utils;

import java.util.ArrayList;

public class TrendKeywordAdapter extends RecyclerView.Adapter<TrendKeywordAdapter.ViewHolder> {

    final String TAG = getClass().getSimpleName();

    /**
     * The empty list from this initializer is always replaced in the constructor.
     */
    private ArrayList<String> mKeywordList = new ArrayList<>();
    private Context mContext;
    private OnClickItem onClickItem;

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView tvText;
        private final ImageView ivAdd;
        private final RelativeLayout rlClickableArea;


        public ViewHolder(View view) {
            super(view);
            tvText = (TextView) view.findViewById(R.id.tvText);
            ivAdd = (ImageView) view.findViewById(R.id.ivAdd);
            rlClickableArea = (RelativeLayout) view.findViewById(R.id.rlClickableArea);
        }

        public TextView getTextView() {
            return tvText;
        }

        public ImageView getAddView() {
            return ivAdd;
        }

        public RelativeLayout getClickableArea() {
            return rlClickableArea;
        }
    }

    public interface OnClickItem{
        public void onClick(ViewHolder holder);
    }
    public void setOnClickItem(OnClickItem onClickItem){
        this.onClickItem = onClickItem;
    }

    public TrendKeywordAdapter(Context context, ArrayList<String> dataSet) {
        mContext = context;
        // The copy means later changes to the caller's list do not reach the adapter, and no
        // method here changes the copy.
        mKeywordList = new ArrayList<String>(dataSet);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_keyword, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.getTextView().setText(mKeywordList.get(position));
        // Measuring with an unspecified spec gives the text's natural width before layout, which
        // the margin below depends on.
        holder.getTextView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)holder.getAddView().getLayoutParams();
        // The icon's left margin is the larger of 69dp and the text width plus 24dp. For example,
        // a keyword 30dp wide gives max(69, 54) = 69dp, and one 60dp wide gives 84dp, so short
        // words share one icon position and long ones push the icon right.
        layoutParams.leftMargin = Math.max((int) Utils.convertDpToPixel(69, mContext) , holder.getTextView().getMeasuredWidth() + (int) Utils.convertDpToPixel(24, mContext));
        holder.getAddView().setLayoutParams(layoutParams);

        // onClickItem is read when the tap happens, so a callback set after binding still receives
        // clicks.
        holder.getClickableArea().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onClickItem != null){
                    onClickItem.onClick(holder);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mKeywordList.size();
    }
}
