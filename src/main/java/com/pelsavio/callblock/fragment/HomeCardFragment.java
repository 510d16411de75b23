/*
 * Hosts a list card that shows exactly one of three containers: the list, a permission prompt, or
 * an empty-state message. refreshUI picks the state by checking permissionGrant first and the list
 * adapter second, and changeState applies it by hiding all three containers and then showing one.
 * refreshUI runs on every onResume, so the card follows permission and adapter changes each time
 * it comes back to the foreground. initView builds the views, either eagerly from the Context
 * constructor or lazily from onCreateView, and the card shows the permission state until the first
 * refresh.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.pelsavio.callblock.R;
import com.pelsavio.callblock.customview.LockableListView;
import com.pelsavio.util.Log;

/**
 * home module list ui panel, with permission and empty states
 */
public class HomeCardFragment extends Fragment {

    protected View rootView;
    private String TAG = getClass().getSimpleName();

    /**
     * activity的上下文对象
     */
    private FragmentActivity mContext;

    /**
     * Holds the last state passed to changeState. The EMPTY initializer holds only until initView
     * runs, which sets PERMISSION.
     */
    private State state = State.EMPTY;

    protected RelativeLayout rlContainer;
    protected LockableListView lvItems;


    protected TextView tvPermissionFeatureTitle;


    protected RelativeLayout rlPermissionContainer;
    protected TextView tvPermissionTitle;
    protected TextView tvPermissionDesc;
    protected RelativeLayout btnPermissionSetup;


    protected RelativeLayout rlEmptyContainer;
    protected ImageView ivEmptyImage;
    protected TextView tvEmptyDesc;
    protected Button btnViewMore;


    public enum State {
        EMPTY,
        PERMISSION,
        NORMAL
    }

    public HomeCardFragment() {
    }

    /**
     * Inflates immediately, so the card shows the permission container even before it is attached.
     */
    public HomeCardFragment(Context context) {

        LayoutInflater inflater = LayoutInflater.from(context);

        initView(inflater);

    }

    public View getRootView() {

        return rootView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");
        //如果rootView已经初始化  则不做操作 不重新加载view  如果重新加载 就需要反注册 注册按钮事件  重新注册
        if (rootView == null) {
            initView(inflater);

        }
        return rootView;
    }


    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume: ");
        refreshUI();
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


    protected void initView(final LayoutInflater inflater) {

        rootView = inflater.inflate(R.layout.fragment_home_card, null, false);

        rlContainer = rootView.findViewById(R.id.rlContainer);
        lvItems = rootView.findViewById(R.id.lvItems);

        tvPermissionFeatureTitle = rootView.findViewById(R.id.tvPermissionFeatureTitle);
        rlPermissionContainer = rootView.findViewById(R.id.rlPermissionContainer);
        tvPermissionTitle = rootView.findViewById(R.id.tvPermissionTitle);
        tvPermissionDesc = rootView.findViewById(R.id.tvPermissionDesc);
        btnPermissionSetup = (RelativeLayout) rootView.findViewById(R.id.btnPermissionSetup);


        rlEmptyContainer = rootView.findViewById(R.id.rlEmptyContainer);
        ivEmptyImage = rootView.findViewById(R.id.ivEmptyImage);
        tvEmptyDesc = rootView.findViewById(R.id.tvEmptyDesc);
        btnViewMore = (Button) rootView.findViewById(R.id.btnViewMore);


        // Starts in the permission state; the first refreshUI after resume replaces it with the
        // real state.
        changeState(State.PERMISSION);

    }


    /**
     * Order matters, because a missing permission wins over an empty list. For example,
     * permissionGrant false with a 10-item adapter gives PERMISSION. True with a null adapter, or
     * with one whose isEmpty is true, gives EMPTY. True with 3 items gives NORMAL.
     */
    public void refreshUI() {

        // Does nothing while detached, so a call before attach or after detach leaves the current
        // state in place.
        if (getActivity() == null) return;

        if (!permissionGrant()) {
            changeState(State.PERMISSION);
            return;
        }

        // A list that has no adapter yet counts as empty.
        if (lvItems.getAdapter() == null || lvItems.getAdapter().isEmpty()) {
            changeState(State.EMPTY);
            return;
        }

        changeState(State.NORMAL);

    }


    private void changeState(State state) {
        this.state = state;

        // Hides all three containers first, so that exactly one is visible afterwards whatever the
        // previous state was.
        rlContainer.setVisibility(View.GONE);

        rlPermissionContainer.setVisibility(View.GONE);
        rlEmptyContainer.setVisibility(View.GONE);

        switch (state) {

            case NORMAL:
                rlContainer.setVisibility(View.VISIBLE);
                break;
            case PERMISSION:
                rlPermissionContainer.setVisibility(View.VISIBLE);
                break;
            case EMPTY:

                rlEmptyContainer.setVisibility(View.VISIBLE);
                break;

        }

    }

    /**
     * Returns true in this class, so refreshUI never chooses PERMISSION here. It is protected so
     * that a subclass can override it with its own check.
     */
    protected boolean permissionGrant() {

        return true;
    }

}
