/*
 * Builds a promotional panel with a title, a description, an image, an action button, a background
 * and a pair of right-hand images, and forwards clicks to one listener set from outside. The view
 * tree is built in one of two ways: eagerly by the Context constructor, so a caller can configure
 * the panel through the setters and take it with getRootView without attaching the fragment, or
 * lazily by onCreateView when the framework shows it. Every setter writes straight into a view
 * looked up in initView, so the setters may be called only after one of those two paths has run.
 * onCreateView returns a tree that already exists, so settings made earlier survive.
 */
package com.pelsavio.callblock.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.pelsavio.callblock.R;
import com.pelsavio.util.Log;

public class ExploreMorePanelFragment extends Fragment {

    /**
     * Stays null after the no-argument constructor until onCreateView runs, so getRootView can
     * return null on that path.
     */
    protected View rootView;
    private String TAG = getClass().getSimpleName();

    /**
     * activity的上下文对象
     */
    private FragmentActivity mContext;

    private LinearLayout rightContainer;
    private Button btnAction;

    private ImageView imgBackground;

    private ImageView imgRightImage;
    private ImageView imgRightImage2;

    private TextView tvTitle, tvDesc;
    private ImageView ivImage;

    /**
     * External click handler. The wrapper built in initView reads it at click time, so it may be
     * set before or after the views exist, and a null value makes clicks do nothing.
     */
    private View.OnClickListener mListener;


    public ExploreMorePanelFragment() {
    }

    /**
     * Inflates immediately so the setters and getRootView work before the fragment is attached, or
     * without it ever being attached.
     */
    public ExploreMorePanelFragment(Context context) {

        LayoutInflater inflater = LayoutInflater.from(context);

        initView(inflater);

    }

    public View getRootView() {

        return rootView;
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setTitleColor(int colorId) {
        tvTitle.setTextColor(colorId);
    }

    public void setDescriptionColor(int colorId) {
        tvDesc.setTextColor(colorId);
    }

    public void setDescription(String desc) {
        tvDesc.setText(desc);
    }


    public void setImage(int resID) {
        ivImage.setImageResource(resID);
    }

    public void setButtonText(String text) {
        btnAction.setText(text);
    }

    /**
     * The second argument is passed to Button.setTextColor as the text color value.
     */
    public void setButtonText(String text, int textResID) {
        btnAction.setText(text);
        btnAction.setTextColor(textResID);
    }

    public void setButtonVisible(boolean visible) {
        btnAction.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Sets the same drawable on both right-hand image views.
     */
    public void setRightContainerImage(int resID) {
        imgRightImage.setImageResource(resID);
        imgRightImage2.setImageResource(resID);
    }

    /**
     * Sets the drawable as the view's background, not its image source, so it is drawn to the
     * view's bounds.
     */
    public void setBackgroundImage(int resID) {
        imgBackground.setBackgroundResource(resID);
    }

    public void setOnClickListener(View.OnClickListener listener) {
        mListener = listener;
    }

    public void setButtonContentDescription(String id) {
        btnAction.setContentDescription(id);
    }

    /**
     * Takes a View visibility constant (View.VISIBLE, View.INVISIBLE or View.GONE) rather than a
     * boolean, unlike setButtonVisible.
     */
    public void setRightContainerVisible(int visible) {
        rightContainer.setVisibility(visible);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");

        // Reuse the view if it was already inflated
        if (rootView == null) {
            initView(inflater);

        }
        return rootView;
    }


    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume: ");
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    /**
     * The host must be a FragmentActivity, otherwise the cast throws ClassCastException before the
     * superclass call runs.
     */
    @Override
    public void onAttach(Activity activity) {
        mContext = (FragmentActivity) activity;
        super.onAttach(activity);
    }


    protected void initView(final LayoutInflater inflater) {

        // Inflated with no parent, so the layout_* attributes of the layout root are not turned
        // into layout params here; the container that later adds rootView decides them.
        rootView = inflater.inflate(R.layout.fragment_explore_more_panel, null, false);

        rightContainer = rootView.findViewById(R.id.rlFeaturePreferenceSurveyEntryActionPanel);

        imgBackground = rootView.findViewById(R.id.imgBackground);

        imgRightImage = rootView.findViewById(R.id.imgRightImage);
        imgRightImage2 = rootView.findViewById(R.id.imgRightImage2);

        tvTitle = rootView.findViewById(R.id.tvExploreMoreTitle);
        tvDesc = rootView.findViewById(R.id.tvExploreMoreDesc);
        ivImage = rootView.findViewById(R.id.ivExploreMore);
        btnAction = (Button) rootView.findViewById(R.id.btnExploreMore);

        // Clicks on the panel and on the button both go to the external listener
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClick(v);
                }
            }
        };

        rootView.setOnClickListener(listener);
        btnAction.setOnClickListener(listener);


    }

}
