/*
 * Backs a list view with billing product details: each row shows the product's name in one text
 * view, and a tap passes that ProductDetails to the registered listener. The adapter keeps a
 * reference to the caller's list, not a copy. After the caller changes that list, refresh must be
 * called to redraw the rows. Rows are recycled, and each keeps its ViewHolder in the view tag.
 */
package com.pelsavio.iap;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.billingclient.api.ProductDetails;
import com.pelsavio.callblock.R;
import com.pelsavio.util.Log;

import java.util.ArrayList;

public class IAPItemAdapter extends BaseAdapter {

    final String TAG = getClass().getSimpleName();
    private Context mContext;
    private ArrayList<ProductDetails> items;

    private OnClickItemListener mOnClickItemListener;

    public IAPItemAdapter(Context cxt, ArrayList<ProductDetails> datas) {
        mContext = cxt;
        this.items = datas;
    }

    public void setOnClickItemListener(OnClickItemListener listener) {
        this.mOnClickItemListener = listener;
    }

    /**
     * Only notifies observers; because the adapter reads the same list it was given, changes to
     * that list appear after this call.
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public ProductDetails getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, and since hasStableIds returns false, ids may change
        // when items move.
        return i;
    }

    @Override
    public int getItemViewType(int i) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        final ProductDetails item = items.get(position);

        // A recycled view is reused only if its tag holds this adapter's ViewHolder; otherwise a
        // new row is inflated.
        if ((convertView == null) || !(convertView.getTag() instanceof ViewHolder)) {
            viewHolder = new ViewHolder();
            // Inflated without a parent, so the inflater does not apply the layout params of the
            // row's root.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_contact, null);
            viewHolder.tvName = convertView.findViewById(R.id.tvName);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.tvName.setText(item.getName());

        // The listener is set again on every bind, so a recycled row reports the item at its
        // current position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e(TAG, "convertView onClick");
                // A tap before any listener is registered is logged and otherwise ignored.
                if (null != mOnClickItemListener) {
                    Log.e(TAG, "mOnClickItemListener onClick");
                    mOnClickItemListener.onClick(item);
                }
            }
        });

        return convertView;
    }

    @Override
    public boolean isEmpty() {
        return items.isEmpty();
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }

    @Override
    public boolean hasStableIds() {
        return false;

    }

    public class ViewHolder {
        public TextView tvName;
    }

    public interface OnClickItemListener {
        void onClick(ProductDetails sku);
    }

    private class Item {
        String name;
    }
}
