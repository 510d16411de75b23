/*
 * Shows a reply screen with a bold title, an HTML-formatted description, the given message
 * rendered as HTML, and two buttons that run caller-supplied Runnables when tapped. The view can
 * be built early by the two-argument constructor, so getRootView works before the fragment is
 * attached, or later in onCreateView. Either way initView runs once, because onCreateView skips it
 * when rootView already exists.
 */
package com.pelsavio.callblock.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.pelsavio.callblock.R;
import com.pelsavio.util.Log;
import com.pelsavio.util.Utils;

public class UserSuggestionReplyFragment extends Fragment {
    private String TAG = getClass().getSimpleName();
    private FragmentActivity mContext;

    View rootView;
    TextView tvTitle;
    TextView tvDesc2;
    TextView tvSuggestion;
    Button btnGood;
    Button btnBad;

    Runnable onGoodBtnListener = null;
    Runnable onBadBtnListener = null;
    String msg = "";

    public UserSuggestionReplyFragment() {
    }

    /**
     * msg is assigned before initView because initView reads it into tvSuggestion. Inflating with
     * a null parent means the view gets no layout params from a container.
     */
    public UserSuggestionReplyFragment(Context context, String msg) {
        this.msg = msg;
        initView(LayoutInflater.from(context), null);
    }

    public void setOnGoodBtnListener(Runnable listener) {
        onGoodBtnListener = listener;
    }

    public void setOnBadBtnListener(Runnable listener) {
        onBadBtnListener = listener;
    }

    public View getRootView() {
        return rootView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");
        // Reuses a view already built by the constructor or by an earlier onCreateView call, so a
        // recreated view does not lose the message text.
        if (rootView == null) {
            initView(inflater, container);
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
        // The cast throws ClassCastException if the host activity is not a FragmentActivity.
        mContext = (FragmentActivity) activity;
        super.onAttach(activity);
    }

    private void initView(final LayoutInflater inflater, final ViewGroup container) {
        rootView = inflater.inflate(R.layout.fragment_user_suggestion_reply, container, false);
        tvTitle = rootView.findViewById(R.id.tvTitle);
        Utils.setTextViewBold(tvTitle);

        tvDesc2 = rootView.findViewById(R.id.tvDesc2);
        tvDesc2.setText(Utils.getTextHtmlFormat(inflater.getContext().getString(R.string.user_suggestion_reply_desc2)));

        tvSuggestion = rootView.findViewById(R.id.tvSuggestion);
        tvSuggestion.setText(Utils.getTextHtmlFormat(msg));

        btnGood = rootView.findViewById(R.id.btnGood);
        btnGood.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so it can be set after the view exists; with
                // no listener set, the tap does nothing.
                if (onGoodBtnListener != null) {
                    onGoodBtnListener.run();
                }
            }
        });

        btnBad = rootView.findViewById(R.id.btnBad);
        btnBad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onBadBtnListener != null) {
                    onBadBtnListener.run();
                }
            }
        });
    }

    private void refreshUI() {
        getActivity();
    }
}
