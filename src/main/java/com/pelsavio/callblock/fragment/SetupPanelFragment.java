/*
 * Shows a clickable panel with a title, description and icon. The view is inflated by the Context
 * constructor at once, or by onCreateView if it does not exist yet. The setters write straight
 * into the views, so initView must have run before they are called. A click on btnSetup is
 * forwarded to the listener stored by setOnClickListener, which is read at click time, so it can
 * be set or replaced after the view exists.
 */
package com.pelsavio.callblock.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.pelsavio.callblock.R;
import com.pelsavio.util.Log;

public class SetupPanelFragment extends Fragment {

    private String TAG = this.getClass().getSimpleName();

    protected View rootView;
    private RelativeLayout btnSetup;
    private TextView tvTitle;
    private TextView tvDesc;
    private ImageView ivIcon;

    private FragmentActivity mContext;

    private View.OnClickListener mListener;


    public SetupPanelFragment(){

    }

    /**
     * Inflating here lets the caller use the setters and getRootView before the fragment is
     * attached.
     */
    public SetupPanelFragment(Context context){
        initView(LayoutInflater.from(context));
    }

    public View getRootView(){
        return rootView;
    }

    /**
     * tvTitle exists only after initView, so calling this on a fragment made with the no-argument
     * constructor before onCreateView throws NullPointerException.
     */
    public void setTitle(String title){
        tvTitle.setText(title);
    }

    public void setTitleColor(int color){
        tvTitle.setTextColor(color);
    }

    public void setDescriptionColor(int color){
        tvDesc.setTextColor(color);
    }

    public void setDescription(String desc){
        tvDesc.setText(desc);
    }

    public void setIcon(int imageId){
        ivIcon.setImageResource(imageId);
    }

    public void setOnClickListener(View.OnClickListener l){
        mListener = l;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Log.d(TAG, "onCreateView");

        // An existing view, for example from the Context constructor, is returned as it is, so
        // values set earlier are kept.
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

    @Override
    public void onAttach(Activity activity) {
        mContext = (FragmentActivity) activity;
        super.onAttach(activity);
    }

    protected void initView(final LayoutInflater inflater){
        // With a null parent, the layout attributes of the root element are not applied until the
        // view is added to a parent.
        rootView = inflater.inflate(R.layout.fragment_setup_panel, null, false);
        tvTitle = (TextView) rootView.findViewById(R.id.tvTitle);
        tvDesc = (TextView) rootView.findViewById(R.id.tvDesc);
        ivIcon = (ImageView) rootView.findViewById(R.id.ivIcon);

        btnSetup = (RelativeLayout) rootView.findViewById(R.id.btnSetup);

        btnSetup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks before any listener is set are ignored.
                if (mListener != null) {
                    mListener.onClick(v);
                }
            }
        });
    }



}
