/*
 * Lists country codes as rows showing a flag from Utils.countryToEmoji and the country's name in
 * the device language, and passes a tapped code to an optional listener. Rows are recycled through
 * a ViewHolder kept in the view tag. The constructor and setArrayList copy the caller's list, so
 * the caller's later changes do not reach the adapter. Because the list holds immutable Strings,
 * those copies fully detach it.
 */
package com.pelsavio.callblock.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelsavio.callblock.R;
import com.pelsavio.util.Utils;

import java.util.ArrayList;
import java.util.Locale;

public class RegionAdapter extends BaseAdapter {
    final String TAG = getClass().getSimpleName();

    private Context mContext;

    private ArrayList<String> mCountryList;

    public class ViewHolder {
        public TextView tvFlag;
        public TextView tvName;

    }

    private OnClickItemListener mOnClickItemListener;

    public interface OnClickItemListener {
        void onClick(String country);
    }

    public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
        mOnClickItemListener = onClickItemListener;
    }

    public RegionAdapter(Context cxt, ArrayList<String> arrayList) {
        mContext = cxt;
        // The clone and the ArrayList copy constructor each make a shallow copy, so the adapter
        // ends up with a list of its own.
        mCountryList = new ArrayList<>((ArrayList<String>) arrayList.clone());

    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mCountryList.size();
    }

    @Override
    public String getItem(int position) {
        return mCountryList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        String country = mCountryList.get(position);

        ViewHolder viewHolder = null;

        // Reuse happens only when the recycled view carries this adapter's holder. Any other view
        // gets a fresh inflate.
        if (convertView != null && convertView.getTag() instanceof ViewHolder) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_region, null);
            viewHolder.tvFlag = (TextView) convertView.findViewById(R.id.tvFlag);
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.tvName);

            convertView.setTag(viewHolder);
        }


        // The text view shows the emoji string that Utils builds from the code.
        viewHolder.tvFlag.setText(Utils.countryToEmoji(country));

        // Pairs the device language with the code as the region, so getDisplayCountry names the
        // country in that language. For example, language "fr" with "DE" displays "Allemagne".
        Locale locale = new Locale(Locale.getDefault().getLanguage(), country);
        viewHolder.tvName.setText(locale.getDisplayCountry());

        // The listener is set again on each bind, so a recycled row reports its current country
        // rather than the one it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnClickItemListener != null) {
                    mOnClickItemListener.onClick(country);
                }
            }
        });

        return convertView;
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
        return mCountryList.isEmpty();
    }

    public void setArrayList(ArrayList<String> arrayList) {
        mCountryList = new ArrayList<>((ArrayList<String>) arrayList.clone());
        notifyDataSetChanged();
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    /**
     * Every row is enabled, even though areAllItemsEnabled reports false.
     */
    @Override
    public boolean isEnabled(int position) {
        return true;
    }

}
