/*
 * Supplies a list view with one row per permission request code, showing a title and description
 * picked by the code. getView reuses a recycled row when its tag is a ViewHolder; otherwise it
 * inflates item_permission and caches the row's views in a new holder stored as the tag. The
 * adapter keeps the caller's list itself rather than a copy, so edits to it show after refresh()
 * or setArrayList. Every row reports itself disabled, so the list is for display only.
 */
package com.pelsavio.callblock.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelsavio.callblock.R;
import com.pelsavio.util.Permission;
import com.pelsavio.util.Utils;

import java.util.ArrayList;

public class PermissionAdapter extends BaseAdapter {
    final String TAG = getClass().getSimpleName();
    private Context mContext;

    /**
     * Holds the caller's list, not a copy: edits the caller makes appear on the next refresh().
     */
    private ArrayList<Integer> mPermissionList;

    public PermissionAdapter(Context cxt, ArrayList<Integer> arrayList) {
        mContext = cxt;
        mPermissionList = arrayList;

    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mPermissionList.size();
    }

    @Override
    public Integer getItem(int position) {
        return mPermissionList.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        int permission = mPermissionList.get(position);

        ViewHolder viewHolder = null;
        // The instanceof check also rejects recycled views whose tag is missing or is some other
        // object, and those get a fresh inflate.
        if (convertView != null && convertView.getTag() instanceof ViewHolder) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            viewHolder = new ViewHolder();
            // With a null root, no parent layout params are applied to the inflated row.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_permission,  null);
            viewHolder.ivStatus = (ImageView)convertView.findViewById(R.id.ivStatus);
            viewHolder.tvTitle = (TextView)convertView.findViewById(R.id.tvTitle);
            viewHolder.tvDesc = (TextView)convertView.findViewById(R.id.tvDesc);
            viewHolder.ivDot = (ImageView)convertView.findViewById(R.id.ivDot);

            convertView.setTag(viewHolder);
        }

        Utils.setTextViewBold(viewHolder.tvTitle);

        // Reset on every bind, because a recycled row may still have the dot hidden from an
        // earlier contact row.
        viewHolder.ivDot.setVisibility(View.VISIBLE);
        // A code that matches no case keeps the title and description the view already had: its
        // last row's text, or the layout's text on a fresh inflate.
        switch (permission) {
            case Permission.REQUEST_CODE_DEFAULT_CALLER_ID:
                viewHolder.tvTitle.setText(R.string.permission_default_phone_app_title);
                viewHolder.tvDesc.setText(R.string.permission_default_phone_app_desc);
                break;

            case Permission.REQUEST_CODE_DEFAULT_SMS:
                viewHolder.tvTitle.setText(R.string.permission_sms_title);
                viewHolder.tvDesc.setText(R.string.permission_sms_desc);
                break;

            case Permission.REQUEST_CODE_PHONE:
                viewHolder.tvTitle.setText(R.string.permission_phone_title);
                viewHolder.tvDesc.setText(R.string.permission_phone_desc);
                break;

            case Permission.REQUEST_CODE_READ_CALL_LOG:
                viewHolder.tvTitle.setText(R.string.permission_call_log_title);
                viewHolder.tvDesc.setText(R.string.permission_call_log_desc);
                break;

            case Permission.REQUEST_CODE_READ_CONTACT:
                viewHolder.tvTitle.setText(R.string.permission_contact_title);
                viewHolder.tvDesc.setText(R.string.permission_contact_desc);
                // Only the contact row hides the dot. INVISIBLE keeps its space, so the text stays
                // aligned with the other rows.
                viewHolder.ivDot.setVisibility(View.INVISIBLE);
                break;
        }

        return convertView;
    }

    public class ViewHolder {
        public ImageView ivStatus;
        public TextView tvTitle;
        public TextView tvDesc;
        public ImageView ivDot;

    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are only positions, so they shift whenever the list changes.
        return false;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public boolean isEmpty() {
        return mPermissionList.isEmpty();
    }

    /**
     * Swaps in the new list by reference and redraws every row.
     */
    public void setArrayList(ArrayList<Integer> arrayList) {
        mPermissionList = arrayList;
        notifyDataSetChanged();
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    /**
     * No row is enabled, so list clicks and selection do not apply to any permission row.
     */
    @Override
    public boolean isEnabled(int position) {
        return false;
    }

}
