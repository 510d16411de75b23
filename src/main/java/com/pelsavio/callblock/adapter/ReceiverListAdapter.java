/*
 * Shows contact rows with a name and number, and forwards a tapped row's ContactItem to an
 * optional listener. The constructor and setArrayList each keep a shallow clone, so adding or
 * removing items in the caller's list does not affect the rows, while the ContactItem objects stay
 * shared. getView ignores convertView and inflates a new row on every call. Each TextView gets a
 * content description prefixed with its position.
 */
package com.pelsavio.callblock.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelsavio.callblock.R;
import com.pelsavio.callblock.model.ContactItem;

import java.util.ArrayList;

public class ReceiverListAdapter extends BaseAdapter {
    final String TAG = getClass().getSimpleName();

    private Context mContext;

    private ArrayList<ContactItem> mContactList;

    /**
     * These public fields are overwritten on every getView, so they only ever point at the views
     * of the last row built.
     */
    public TextView tvName;
    public TextView tvNumber;

    private OnClickItemListener mOnClickItemListener;

    public interface OnClickItemListener {
        void onClick(ContactItem item);
    }

    public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
        mOnClickItemListener = onClickItemListener;
    }

    public ReceiverListAdapter(Context cxt, ArrayList<ContactItem> arrayList) {
        mContext = cxt;
        // A shallow clone: the adapter gets its own list, but the ContactItem objects are the
        // caller's.
        mContactList = (ArrayList<ContactItem>) arrayList.clone();

    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mContactList.size();
    }

    @Override
    public ContactItem getItem(int position) {
        return mContactList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ContactItem item = mContactList.get(position);

        // convertView is never reused, so every call inflates and binds a fresh row.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_receiver_list, null);
        tvName = (TextView)view.findViewById(R.id.tvName);
        tvNumber = (TextView)view.findViewById(R.id.tvNumber);

        tvName.setText(item.name);
        // The position prefix keeps descriptions distinct per row. For example, row 3 gets "3_"
        // followed by the name label.
        tvName.setContentDescription(position + "_" + mContext.getString(R.string.label_sms_filter_send_message_check_contact_group_item_name));
        tvNumber.setText(item.number);
        tvNumber.setContentDescription(position + "_" + mContext.getString(R.string.label_sms_filter_send_message_check_contact_group_item_phone_number));

        // Each new row captures its own item, so a click reports the contact it was built for.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, clicks are dropped.
                if (mOnClickItemListener != null) {
                    mOnClickItemListener.onClick(item);
                }
            }
        });

        return view;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public boolean isEmpty() {
        return mContactList.isEmpty();
    }

    /**
     * Replaces the list with a new shallow clone and redraws.
     */
    public void setArrayList(ArrayList<ContactItem> arrayList) {
        mContactList = (ArrayList<ContactItem>) arrayList.clone();
        notifyDataSetChanged();
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

}
