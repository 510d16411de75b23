/*
 * Turns a list of contacts into list rows grouped by the first character of each contact's name,
 * with the groups in sorted order. groupData builds the rows from a copy of the input, both in the
 * constructor and in setArrayList. The first contact of each group becomes a HEADER row that shows
 * the group character, and the rest become ITEM rows. getView binds the name and number to every
 * row and reports clicks to the listener set with setOnClickItemListener.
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
import com.pelsavio.util.Log;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactAdapter extends BaseAdapter {

    final String TAG = getClass().getSimpleName();
    private Context mContext;
    /**
     * Grouped rows built by groupData. getCount, getItem and getView all index into this list, not
     * into the input list.
     */
    private ArrayList<Item> mContactList;
    private ArrayList<ContactItem> mOriginList;
    private OnClickItemListener mOnClickItemListener;

    public ContactAdapter(Context cxt, ArrayList<ContactItem> contacts) {
        mContext = cxt;
        // clone makes a shallow copy, so later changes to the caller's list do not alter these
        // lists, though the ContactItem objects themselves are shared.
        mOriginList = new ArrayList<ContactItem>((Collection<? extends ContactItem>) contacts.clone());
        mContactList = groupData((ArrayList<ContactItem>) contacts.clone());
    }

    public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
        mOnClickItemListener = onClickItemListener;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mContactList.size();
    }

    @Override
    public Item getItem(int position) {
        return mContactList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Item item = mContactList.get(position);
        final ContactItem info = item.contactItem;

        ViewHolder viewHolder = null;
        // A recycled view is reused only if its tag holds this ViewHolder. The position-prefixed
        // content descriptions are assigned only when a row is inflated.
        if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_contact, null);
            viewHolder.tvGroupName = (TextView) convertView.findViewById(R.id.tvGroupName);
            viewHolder.tvGroupName.setContentDescription(position + "_" + mContext.getString(R.string.label_dialog_contact_list_item_label));
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.tvName);
            viewHolder.tvName.setContentDescription(position + "_" + mContext.getString(R.string.label_dialog_contact_list_item_name));
            viewHolder.tvNumber = (TextView) convertView.findViewById(R.id.tvNumber);
            viewHolder.tvNumber.setContentDescription(position + "_" + mContext.getString(R.string.label_dialog_contact_list_item_phone_number));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // HEADER rows show their group character. ITEM rows hide it with INVISIBLE, which keeps
        // its space so names line up across rows.
        switch (item.type) {
            case HEADER:
                viewHolder.tvGroupName.setText(item.group);
                viewHolder.tvGroupName.setVisibility(View.VISIBLE);
                break;
            case ITEM:
                viewHolder.tvGroupName.setVisibility(View.INVISIBLE);
                break;
        }
        viewHolder.tvName.setText(info.name);
        viewHolder.tvNumber.setText(info.number);
        // A new listener is set on every bind, so a recycled view reports the contact it now
        // shows, not the one it was created for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnClickItemListener != null) {
                    mOnClickItemListener.onClick(info);
                }
            }
        });
        return convertView;
    }

    /**
     * Only ITEM rows are enabled. The first contact of each group is stored as a HEADER row, so
     * that contact's row is reported as disabled.
     */
    @Override
    public boolean isEnabled(int position) {
        Item item = getItem(position);
        if (item.type == TYPE.ITEM) {
            return true;
        }
        return false;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEmpty() {
        return mContactList.isEmpty();
    }

    public void setArrayList(ArrayList<ContactItem> contacts) {
        mOriginList = new ArrayList<ContactItem>((Collection<? extends ContactItem>) contacts.clone());
        mContactList = groupData((ArrayList<ContactItem>) contacts.clone());
        notifyDataSetChanged();
    }

    public interface OnClickItemListener {
        public void onClick(ContactItem info);
    }

    public class ViewHolder {
        public TextView tvGroupName;
        public TextView tvName;
        public TextView tvNumber;
    }

    public class HeaderViewHolder {
        public TextView tvGroupName;
    }

    private enum TYPE {
        HEADER, ITEM
    }

    private class Item {
        ContactItem contactItem;
        String title;
        String group;
        TYPE type;
    }

    /**
     * Buckets contacts in a HashMap keyed by the first char of the name, keeping input order
     * within a bucket, then joins the buckets in ascending char order. Example: Bob, Amy, Ben
     * gives keys B and A, sorted to A then B, so the rows are Amy (HEADER), Bob (HEADER), Ben
     * (ITEM). Comparison is by char value, so case matters and 'Z' sorts before 'a'. A null name
     * throws NullPointerException, and an empty name throws StringIndexOutOfBoundsException.
     */
    private ArrayList<Item> groupData(ArrayList<ContactItem> data) {
        Map<Character, List<Item>> map = new HashMap<>();
        for (ContactItem dataItem : data) {
            Character firstCharacter = dataItem.name.charAt(0);
            if (!map.containsKey(firstCharacter)) {
                map.put(firstCharacter, new ArrayList<Item>());

                Item item = new Item();
                item.contactItem = dataItem;
                item.title = dataItem.name;
                item.group = firstCharacter.toString();
                item.type = TYPE.HEADER;
                map.get(firstCharacter).add(item);
            } else {
                Item item = new Item();
                item.contactItem = dataItem;
                item.title = dataItem.name;
                item.group = firstCharacter.toString();
                item.type = TYPE.ITEM;
                map.get(firstCharacter).add(item);
            }
        }
        List<Item> finalList = new ArrayList<>();
        List<Character> characters = new ArrayList<Character>(map.keySet());
        Collections.sort(characters);
        for (Character character : characters) {
            finalList.addAll(map.get(character));
        }
        Log.d(TAG, "groupData size "+finalList.size());
        // The cast holds because finalList was created as an ArrayList.
        return (ArrayList<Item>) finalList;
    }
}
