package com.pelsavio.android.base.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.util.Linkify;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder that caches child views by id and returns itself from every setter so calls can be
 * chained.
 */
public class RecycleViewHolder extends RecyclerView.ViewHolder {
    private Context mContext;
    private View mConvertView;
    private int mLayoutId;
    private int mPosition;
    private SparseArray<View> mViews;

    public RecycleViewHolder(Context context, View itemView, ViewGroup parent, int position) {
        super(itemView);
        this.mContext = context;
        this.mConvertView = itemView;
        this.mPosition = position;
        this.mViews = new SparseArray<>();
        // The tag lets get() recover this holder from a recycled convertView.
        this.mConvertView.setTag(this);
    }

    /**
     * A non-null convertView must have been built here, because its tag is cast to this class.
     * mLayoutId is set only when a view is inflated.
     */
    public static RecycleViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        if (convertView == null) {
            View inflate = LayoutInflater.from(context).inflate(layoutId, parent, false);
            RecycleViewHolder recycleViewHolder = new RecycleViewHolder(context, inflate, parent, position);
            recycleViewHolder.mLayoutId = layoutId;
            return recycleViewHolder;
        }
        RecycleViewHolder existingHolder = (RecycleViewHolder) convertView.getTag();
        existingHolder.mPosition = position;
        return existingHolder;
    }

    public View getView(int viewId) {
        // Lookups are cached, including a missing id, which caches null. The setters then throw on
        // it.
        View view = this.mViews.get(viewId);
        if (view == null) {
            view = this.mConvertView.findViewById(viewId);
            this.mViews.put(viewId, view);
        }
        return view;
    }

    public View getConvertView() {
        return this.mConvertView;
    }

    public RecycleViewHolder setText(int viewId, int textId) {
        ((TextView) getView(viewId)).setText(textId);
        return this;
    }

    public RecycleViewHolder setText(int viewId, CharSequence text) {
        ((TextView) getView(viewId)).setText(text);
        return this;
    }

    public RecycleViewHolder setImageResource(int viewId, int resId) {
        ((ImageView) getView(viewId)).setImageResource(resId);
        return this;
    }

    public RecycleViewHolder setImageBitmap(int viewId, Bitmap bitmap) {
        ((ImageView) getView(viewId)).setImageBitmap(bitmap);
        return this;
    }

    public RecycleViewHolder setImageDrawable(int viewId, Drawable drawable) {
        ((ImageView) getView(viewId)).setImageDrawable(drawable);
        return this;
    }

    public RecycleViewHolder setBackgroundColor(int viewId, int color) {
        getView(viewId).setBackgroundColor(color);
        return this;
    }

    public RecycleViewHolder setBackgroundRes(int viewId, int backgroundRes) {
        getView(viewId).setBackgroundResource(backgroundRes);
        return this;
    }

    public RecycleViewHolder setTextColor(int viewId, int textColor) {
        ((TextView) getView(viewId)).setTextColor(textColor);
        return this;
    }

    public RecycleViewHolder setTextColorRes(int viewId, int textColorRes) {
        ((TextView) getView(viewId)).setTextColor(this.mContext.getResources().getColor(textColorRes));
        return this;
    }

    public RecycleViewHolder setAlpha(int viewId, float value) {
        getView(viewId).setAlpha(value);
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

    public RecycleViewHolder setOnCheckedChangeListener(int viewId, CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
        View view = getView(viewId);
        if (view instanceof CompoundButton) {
            ((CompoundButton) view).setOnCheckedChangeListener(onCheckedChangeListener);
            return this;
        }
        // Other setters fail with ClassCastException on a wrong view type. This one throws with
        // the view id in the message.
        throw new RuntimeException("View id: " + viewId + " should be a CompoundButton");
    }

    public RecycleViewHolder setVisibility(int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
        return this;
    }

    public RecycleViewHolder linkify(int viewId) {
        // Linkify.ALL covers web, email, phone and map links.
        Linkify.addLinks((TextView) getView(viewId), Linkify.ALL);
        return this;
    }

    public RecycleViewHolder setTypeface(Typeface typeface, int... viewIds) {
        for (int viewId : viewIds) {
            TextView textView = (TextView) getView(viewId);
            textView.setTypeface(typeface);
            // Keeps the view's existing paint flags and adds subpixel text.
            textView.setPaintFlags(textView.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        }
        return this;
    }

    public RecycleViewHolder setProgress(int viewId, int progress) {
        ((ProgressBar) getView(viewId)).setProgress(progress);
        return this;
    }

    public RecycleViewHolder setProgress(int viewId, int progress, int max) {
        ProgressBar progressBar = (ProgressBar) getView(viewId);
        // Max is set before progress, so the progress value is not clamped against the old max.
        progressBar.setMax(max);
        progressBar.setProgress(progress);
        return this;
    }

    public RecycleViewHolder setMax(int viewId, int max) {
        ((ProgressBar) getView(viewId)).setMax(max);
        return this;
    }

    public RecycleViewHolder setRating(int viewId, float rating) {
        ((RatingBar) getView(viewId)).setRating(rating);
        return this;
    }

    public RecycleViewHolder setRating(int viewId, float rating, int max) {
        RatingBar ratingBar = (RatingBar) getView(viewId);
        // As with setProgress, max goes first, so the rating is applied against the new max.
        ratingBar.setMax(max);
        ratingBar.setRating(rating);
        return this;
    }

    public RecycleViewHolder setTag(int viewId, Object tag) {
        getView(viewId).setTag(tag);
        return this;
    }

    public RecycleViewHolder setTag(int viewId, int key, Object tag) {
        getView(viewId).setTag(key, tag);
        return this;
    }

    public RecycleViewHolder setChecked(int viewId, boolean checked) {
        ((Checkable) getView(viewId)).setChecked(checked);
        return this;
    }

    public RecycleViewHolder setOnClickListener(int viewId, View.OnClickListener onClickListener) {
        getView(viewId).setOnClickListener(new ClickProxy(onClickListener));
        return this;
    }

    public RecycleViewHolder setOnTouchListener(int viewId, View.OnTouchListener onTouchListener) {
        getView(viewId).setOnTouchListener(onTouchListener);
        return this;
    }

    public RecycleViewHolder setOnLongClickListener(int viewId, View.OnLongClickListener onLongClickListener) {
        getView(viewId).setOnLongClickListener(onLongClickListener);
        return this;
    }

    public void updatePosition(int position) {
        // This is the holder's own stored position, separate from RecyclerView's adapter position.
        this.mPosition = position;
    }

    public int getLayoutId() {
        return this.mLayoutId;
    }
}
