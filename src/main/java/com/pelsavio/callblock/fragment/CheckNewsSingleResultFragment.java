/*
 * Shows a single rumor check result. The constructor keeps the first rumor from the response's
 * news map and builds the layout at once: the rated-by line, the caller's message, a report link
 * that opens the rumor URL, and a key image that is downloaded asynchronously, with the date line
 * hidden. setLoading switches between the result container and a loading panel. It also stores the
 * flag, so a view built later starts in the same state. onCreateView reuses the prebuilt view and
 * inflates only when none exists.
 */
package com.pelsavio.callblock.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.pelsavio.callblock.R;
import com.pelsavio.callblock.utils.task.DownloadImageTask;
import com.pelsavio.tmcmodule.data.Response.CheckNewsResponse;
import com.pelsavio.tmcmodule.data.Response.base.Rumor;
import com.pelsavio.util.Log;
import com.pelsavio.util.Utils;

public class CheckNewsSingleResultFragment extends Fragment {
    private FragmentActivity mContext;
    private String TAG = getClass().getSimpleName();
    public View rootView;
    RelativeLayout rlContainer;
    RelativeLayout rlLoading;
    TextView tvTitle;
    TextView tvDesc;
    TextView tvViewMore;
    TextView tvMessage;
    TextView tvDate;
    ImageView ivKeyImage;
    String message;
    Rumor rumor;
    boolean isLoading = false;
    CheckNewsResponse result;

    public CheckNewsSingleResultFragment() {

    }

    /**
     * Takes the first value of result.news in the map's iteration order, so news must be non-null
     * and non-empty or toArray()[0] throws. rumor is assigned before initView because initView
     * reads its publisher name, image link and URL.
     */
    public CheckNewsSingleResultFragment(final ViewGroup container, String message, CheckNewsResponse result) {
        this.message = message;
        this.result = result;
        this.rumor = (Rumor) result.news.values().toArray()[0];
        initView(container.getContext());
    }

    /**
     * Same as the container constructor, but takes a Context directly and needs no parent
     * ViewGroup.
     */
    public CheckNewsSingleResultFragment(Context context, String message, CheckNewsResponse result) {
        this.message = message;
        this.result = result;
        this.rumor = (Rumor) result.news.values().toArray()[0];
        initView(context);
    }

    public View getRootView() {
        return rootView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");
        if (rootView == null)
            initView(container.getContext());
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

    private void refreshUI() {
        if (getActivity() == null) return;
    }

    private void initView(final Context context) {
        // Inflated with a null parent, so the XML root's layout_ attributes are dropped, since
        // there is no parent to build layout parameters from.
        rootView = LayoutInflater.from(context).inflate(R.layout.fragment_check_news_single_result, null, false);
        rlContainer = rootView.findViewById(R.id.rlContainer);
        rlLoading = rootView.findViewById(R.id.rlLoading);
        ivKeyImage = rootView.findViewById(R.id.ivKeyImage);

        tvTitle = rootView.findViewById(R.id.tvTitle);
        tvDesc = rootView.findViewById(R.id.tvDesc);
        tvDesc.setText(String.format(context.getString(R.string.main_risk_check_text_rated_by), rumor.publisherName));

        new DownloadImageTask(new DownloadImageTask.OnDownloadComplete() {
            @Override
            public void OnDownloadComplete(final Bitmap bitmap) {
                Log.d(TAG, "OnDownloadComplete");
                // With no live activity to post through, the bitmap is set directly in the
                // callback; otherwise the assignment goes through runOnUiThread.
                if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
                    ivKeyImage.setImageBitmap(bitmap);
                } else {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ivKeyImage.setImageBitmap(bitmap);
                        }
                    });
                }
            }
        }).execute(rumor.imageLink);
        Log.d(TAG, "imageLink = " + rumor.imageLink);

        Utils.setTextViewBold(tvTitle);
        tvMessage = rootView.findViewById(R.id.tvMessage);
        tvMessage.setText(message);
        tvDate = rootView.findViewById(R.id.tvDate);
        tvDate.setVisibility(View.GONE);
        tvViewMore = rootView.findViewById(R.id.tvViewMore);
        // The report-action string gets an empty format argument and is rendered by Html.fromHtml;
        // a click opens rumor.url.
        tvViewMore.setText(Html.fromHtml(context.getString(R.string.main_risk_check_result_dialog_report_action, "")));
        tvViewMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.openURL(rumor.url);
            }
        });

        // Reapplies the stored isLoading flag, which is false by default, so a fresh view shows
        // the result container.
        setLoading(isLoading);
    }

    /**
     * The null checks let this run before initView has found the panels; the flag is stored either
     * way and is applied when the view is built. True hides rlContainer and shows rlLoading, and
     * false does the reverse.
     */
    public void setLoading(boolean isLoading) {
        this.isLoading = isLoading;
        if (isLoading) {
            if (rlContainer != null)
                rlContainer.setVisibility(View.GONE);
            if (rlLoading != null)
                rlLoading.setVisibility(View.VISIBLE);
        } else {
            if (rlContainer != null)
                rlContainer.setVisibility(View.VISIBLE);
            if (rlLoading != null)
                rlLoading.setVisibility(View.GONE);
        }
    }
}
