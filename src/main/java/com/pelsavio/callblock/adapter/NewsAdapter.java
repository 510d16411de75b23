/*
 * Shows news articles in a list, with the headline layout for the first row and the normal layout
 * for every later row. The two layouts are separate view types, so a recycled row always comes
 * back with the layout it was built from. Each row keeps its child views in a ViewHolder stored as
 * the view's tag. Binding fills in the text, the image and a date, and sets the card to log a tap
 * event and open the article link with a tracking query added.
 */
package com.pelsavio.callblock.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.pelsavio.callblock.R;
import com.pelsavio.callblock.model.NewsArticleItem;
import com.pelsavio.util.EventHelper;
import com.pelsavio.util.Global;
import com.pelsavio.util.Utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class NewsAdapter extends BaseAdapter {
    final String TAG = getClass().getSimpleName();

    private final static int TYPE_HEADLINE = 0;
    private final static int TYPE_NORMAL = 1;
    /**
     * This list is the adapter's own copy of the constructor's list, but the item objects are
     * shared with the caller. Changes made to an item, such as a loaded bitmap, show once refresh
     * redraws the rows.
     */
    ArrayList<NewsArticleItem> mNewsList;
    private Context mContext;
    DateFormat dateFormat;

    public NewsAdapter(Context context, ArrayList<NewsArticleItem> returnedList) {
        this.mContext = context;
        this.mNewsList = new ArrayList<>(returnedList);
    }

    /**
     * Only redraws the rows; it does not reload the list.
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    public int getCount() {
        return mNewsList.size();
    }

    public NewsArticleItem getItem(int position) {
        return mNewsList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the two values getItemViewType returns, or the list could hand a headline
        // view to a normal row.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the headline; every other position, including 1, uses the normal row.
        if (position == 0) {
            return TYPE_HEADLINE;
        } else {
            return TYPE_NORMAL;
        }
    }

    public boolean isEmpty() {
        return mNewsList.isEmpty();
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

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        final NewsArticleItem info = mNewsList.get(position);

        // A null convertView means there is nothing to reuse, so the layout for this row's type is
        // inflated and its children are cached in a holder.
        if (convertView == null) {
            holder = new ViewHolder();

            if (getItemViewType(position) != TYPE_HEADLINE) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_news, null);
            } else {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_news_headline, null);
            }

            holder.cvRootView = (CardView) convertView.findViewById(R.id.cvRootView);
            holder.ivImage = (ImageView) convertView.findViewById(R.id.ivImage);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
            holder.tvDesc = (TextView) convertView.findViewById(R.id.tvDesc);
            holder.tvDate = (TextView) convertView.findViewById(R.id.tvDate);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The listener is replaced on every bind because a recycled card must open the article now
        // at this position, not the one it showed before.
        holder.cvRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Screen_TapArticle").addAttribute("title", info.article.title));
                // For a url value u, this opens u followed by "/?utm_source=tmc_mobile_android".
                Utils.openURL(String.format("%s/?utm_source=tmc_mobile_android", info.article.url));
            }
        });

        holder.tvTitle.setText(info.article.title);
        holder.tvDesc.setText(info.article.metaDescription);

        // With no bitmap the image is cleared, so a recycled row does not keep the previous
        // article's picture.
        if (info.imageBitmap != null)
            holder.ivImage.setImageBitmap(info.imageBitmap);
        else
            holder.ivImage.setImageDrawable(null);

        // The pattern is read from resources on the first bind, and the same formatter serves
        // every later row.
        if (dateFormat == null)
            dateFormat = new SimpleDateFormat(Global.sharedContext.getString(R.string.news_center_time_format));
        holder.tvDate.setText(dateFormat.format(info.article.reviewTime));

        // A label is the position, an underscore, then the string, so row 3 gets "3_" plus the
        // title label. The headline row at position 0 gets none of these.
        if (getItemViewType(position) == TYPE_NORMAL) {

            holder.tvTitle.setContentDescription(position + "_" + mContext.getString(R.string.label_news_center_item_title));
            holder.tvDesc.setContentDescription(position + "_" + mContext.getString(R.string.label_news_center_item_desc));
            holder.tvDate.setContentDescription(position + "_" + mContext.getString(R.string.label_news_center_item_date));
            holder.ivImage.setContentDescription(position + "_" + mContext.getString(R.string.label_news_center_item_image));
            holder.cvRootView.setContentDescription(position + "_" + mContext.getString(R.string.label_news_center_item_btn));
        }

        return convertView;
    }

    public final class ViewHolder {
        public CardView cvRootView;
        public ImageView ivImage;
        public TextView tvTitle;
        public TextView tvDesc;
        public TextView tvDate;
    }
}
