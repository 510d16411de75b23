/*
 * Wraps one list item's root view and caches its child views by id, so repeated lookups skip
 * findViewById. The static get either inflates a new item layout or reuses the holder stored in a
 * recycled view's tag. Each setter looks up its child through getView, casts it to the widget type
 * it needs, applies one property and returns this, so calls can be chained. mPosition is updated
 * when a holder is reused and by updatePosition. mLayoutId is set only when get inflates a new
 * view.
 */
package com.pelsavio.uicomponent;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class RecycleViewHolder extends RecyclerView.ViewHolder {

    /**
     * Child views keyed by view id, filled lazily by getView and kept for the holder's life; an id
     * that isn't found is stored as null, which SparseArray.get can't tell from absent, so it is
     * searched for again on the next call.
     */
    private SparseArray<View> mViews;
    /**
     * Root item view; its tag holds this holder, and that is how get recovers the holder from a
     * recycled view.
     */
    private View mConvertView;
    private Context mContext;
    private int mPosition;
    // Associate this view with a specific layout
    private int mLayoutId;

    /**
     * Building a holder directly leaves mLayoutId at 0, since only get assigns it.
     */
    public RecycleViewHolder(Context context, View itemView, ViewGroup parent, int position) {
        super(itemView);
        mContext = context;
        mConvertView = itemView;
        mPosition = position;
        mViews = new SparseArray<>();
        // get's reuse branch reads the holder back from this tag; without it that branch would
        // find no holder.
        mConvertView.setTag(this);
    }

    /**
     * A null convertView inflates layoutId into a new holder; otherwise the holder from
     * convertView's tag is returned with only its position changed. On reuse layoutId is ignored
     * and the holder keeps the layout it was built with.
     */
    public static RecycleViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        if (convertView == null) {
            // attachToRoot is false: parent only supplies layout params, and RecyclerView attaches
            // item views itself.
            View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
            RecycleViewHolder holder = new RecycleViewHolder(context, itemView, parent, position);
            holder.mLayoutId = layoutId;
            return holder;
        } else {
            RecycleViewHolder holder = (RecycleViewHolder) convertView.getTag();
            holder.mPosition = position;
            return holder;
        }
    }


    /**
     * Every setter casts this result, so an id of the wrong widget type throws ClassCastException,
     * and an id missing from the layout gives null and then a NullPointerException.
     */
    public View getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return view;
    }

    public View getConvertView() {
        return mConvertView;
    }


    /***********
     * Helper *
     **********/
    public RecycleViewHolder setText(int viewId, int strId) {
        TextView tv = (TextView) getView(viewId);
        tv.setText(strId);
        return this;
    }

    public RecycleViewHolder setText(int viewId, CharSequence text) {
        TextView tv = (TextView) getView(viewId);
        tv.setText(text);
        return this;
    }

    /**
     * Unlike setText, this also collapses the view: null or "" sets GONE so it takes no space, and
     * any other text sets VISIBLE again, which matters when a recycled view was hidden before.
     */
    public RecycleViewHolder setText2(int viewId, CharSequence text) {
        TextView tv = (TextView) getView(viewId);
        tv.setText(text);
        if (TextUtils.isEmpty(text)) {
            tv.setVisibility(View.GONE);
        } else {
            tv.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public RecycleViewHolder setImageResource(int viewId, int resId) {
        ImageView view = (ImageView) getView(viewId);
        view.setImageResource(resId);
        return this;
    }

    public RecycleViewHolder setImageBitmap(int viewId, Bitmap bitmap) {
        ImageView view = (ImageView) getView(viewId);
        view.setImageBitmap(bitmap);
        return this;
    }

    public RecycleViewHolder setImageDrawable(int viewId, Drawable drawable) {
        ImageView view = (ImageView) getView(viewId);
        view.setImageDrawable(drawable);
        return this;
    }

    /**
     * Add background color
     */
    public RecycleViewHolder setBackgroundColor(int viewId, int color) {
        View view = getView(viewId);
        view.setBackgroundColor(color);
        return this;
    }

    /**
     * Add background resource
     */
    public RecycleViewHolder setBackgroundRes(int viewId, int backgroundRes) {
        View view = getView(viewId);
        view.setBackgroundResource(backgroundRes);
        return this;
    }

    /**
     * Add text color
     */
    public RecycleViewHolder setTextColor(int viewId, int textColor) {
        TextView view = (TextView) getView(viewId);
        view.setTextColor(textColor);
        return this;
    }


    /**
     * Takes a color resource id and resolves it through the context, whereas setTextColor expects
     * the color value itself.
     */
    public RecycleViewHolder setTextColorRes(int viewId, int textColorRes) {
        TextView view = (TextView) getView(viewId);
        view.setTextColor(mContext.getResources().getColor(textColorRes));
        return this;
    }


    /**
     * Set alpha
     */

    public RecycleViewHolder setAlpha(int viewId, float value) {
        getView(viewId).setAlpha(value);
        return this;
    }

    /**
     * Set Visible ：View.VISIBLE  View.INVISIBLE  View.GONE
     */
    public RecycleViewHolder setVisibility(int viewId, int visible) {
        getView(viewId).setVisibility(visible);
        return this;
    }

    /**
     * Add Links
     */
    public RecycleViewHolder linkify(int viewId) {
        TextView view = (TextView) getView(viewId);
        Linkify.addLinks(view, Linkify.ALL);
        return this;
    }


    /**
     * ORs the subpixel flag into the existing paint flags, so other flags stay set; with no ids
     * passed the loop does nothing.
     */
    public RecycleViewHolder setTypeface(Typeface typeface, int... viewIds) {
        for (int viewId : viewIds) {
            TextView view = (TextView) getView(viewId);
            view.setTypeface(typeface);
            view.setPaintFlags(view.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        }
        return this;
    }

    /**
     * Set Progress
     */
    public RecycleViewHolder setProgress(int viewId, int progress) {
        ProgressBar view = (ProgressBar) getView(viewId);
        view.setProgress(progress);
        return this;
    }

    /**
     * Set Progress and max
     */
    public RecycleViewHolder setProgress(int viewId, int progress, int max) {
        ProgressBar view = (ProgressBar) getView(viewId);
        view.setMax(max);
        view.setProgress(progress);
        return this;
    }

    /**
     * Set Progress max
     */
    public RecycleViewHolder setMax(int viewId, int max) {
        ProgressBar view = (ProgressBar) getView(viewId);
        view.setMax(max);
        return this;
    }

    /**
     * Set Rating
     */
    public RecycleViewHolder setRating(int viewId, float rating) {
        RatingBar view = (RatingBar) getView(viewId);
        view.setRating(rating);
        return this;
    }

    /**
     * Set Rating
     */
    public RecycleViewHolder setRating(int viewId, float rating, int max) {
        RatingBar view = (RatingBar) getView(viewId);
        view.setMax(max);
        view.setRating(rating);
        return this;
    }

    /**
     * Set tag
     */
    public RecycleViewHolder setTag(int viewId, Object tag) {
        View view = getView(viewId);
        view.setTag(tag);
        return this;
    }

    /**
     * Set tag
     */
    public RecycleViewHolder setTag(int viewId, int key, Object tag) {
        View view = getView(viewId);
        view.setTag(key, tag);
        return this;
    }

    /**
     * Set Checked (CheckBox, RadioButton...)
     */
    public RecycleViewHolder setChecked(int viewId, boolean checked) {
        Checkable view = (Checkable) getView(viewId);
        view.setChecked(checked);
        return this;
    }


    /***********
     * Listener *
     **********/

    /**
     * Set Listener for  View、Button...
     */
    public RecycleViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        View view = getView(viewId);
        view.setOnClickListener(listener);
        return this;
    }

    /**
     * Set Listener for  View
     */
    public RecycleViewHolder setOnTouchListener(int viewId, View.OnTouchListener listener) {
        View view = getView(viewId);
        view.setOnTouchListener(listener);
        return this;
    }

    /**
     * Set Listener for  View
     */
    public RecycleViewHolder setOnLongClickListener(int viewId, View.OnLongClickListener listener) {
        View view = getView(viewId);
        view.setOnLongClickListener(listener);
        return this;
    }

    /**
     * Set Listener for CheckBox
     */
    public RecycleViewHolder setOnCheckedChangeListener(int viewId, CompoundButton.OnCheckedChangeListener listener) {
        // Only a CheckBox is accepted; any other view, or an id that isn't found, throws a
        // RuntimeException naming the id.
        View view = getView(viewId);
        if (view instanceof CheckBox) {
            ((CheckBox) view).setOnCheckedChangeListener(listener);
        } else {
            throw new RuntimeException("View id: " + viewId + " should be a CheckBox");
        }
        return this;
    }


    public RecycleViewHolder setContentDescription(int viewId, CharSequence contentDescription) {
        getView(viewId).setContentDescription(contentDescription);
        return this;
    }

    public RecycleViewHolder setEnabled(int viewId, boolean enabled) {
        getView(viewId).setEnabled(enabled);
        return this;
    }


    public RecycleViewHolder setClickable(int viewId, boolean clickable) {
        getView(viewId).setClickable(clickable);
        return this;
    }

    /**
     * Only records the position; no view is touched.
     */
    public void updatePosition(int position) {
        this.mPosition = position;
    }

    /**
     * Returns the layout id passed to get when it inflated this holder, or 0 for one built with
     * the constructor.
     */
    public int getLayoutId() {
        return mLayoutId;
    }

}
