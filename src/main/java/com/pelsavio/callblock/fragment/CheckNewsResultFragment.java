/*
 * Builds one news-check result card in its constructor. It inflates the layout against the given
 * container, fills the rated-by line and the description, makes the view-more link open the given
 * URL, and starts a DownloadImageTask for the key image. The download callback resizes,
 * centre-crops and rounds the bitmap before showing it, then caps the description at two lines
 * when the title wraps. onCreateView only returns the view built here, so the container
 * constructor must run before the fragment is shown.
 */
package com.pelsavio.callblock.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.pelsavio.callblock.R;
import com.pelsavio.callblock.utils.task.DownloadImageTask;
import com.pelsavio.util.Log;
import com.pelsavio.util.Utils;

public class CheckNewsResultFragment extends Fragment {
    private FragmentActivity mContext;
    private String TAG = getClass().getSimpleName();

    TextView tvTitle;
    TextView tvRated;
    TextView tvDesc;
    TextView tvViewMoreLink;
    ImageView ivKeyImage;

    String desc;
    String publisher;
    String imageUrl;
    String link;
    Bitmap imageBitmap;

    public View rootView;

    public CheckNewsResultFragment() {

    }

    public CheckNewsResultFragment(ViewGroup container, String description, String publisher, String image,
                                   final String link) {

        this.publisher = publisher;
        this.desc = description;
        this.imageUrl = image;
        this.link = link;
        // attachToRoot is false, so the container only supplies layout parameters and the caller
        // adds the view itself.
        rootView = LayoutInflater.from(container.getContext()).inflate(R.layout.fragment_check_news_result, container, false);
        ivKeyImage = rootView.findViewById(R.id.ivKeyImage);
        tvTitle = rootView.findViewById(R.id.tvTitle);
        Utils.setTextViewBold(tvTitle);

        tvRated = rootView.findViewById(R.id.tvRated);
        tvRated.setText(String.format(container.getContext().getString(R.string.main_risk_check_text_rated_by), publisher));

        tvDesc = rootView.findViewById(R.id.tvDesc);
        tvDesc.setText(description);

        tvViewMoreLink = rootView.findViewById(R.id.tvViewMoreLink);
        // The string resource gets an empty format argument, and Html.fromHtml turns its markup
        // into styled text.
        tvViewMoreLink.setText(Html.fromHtml(container.getContext().getString(R.string.main_risk_check_text_view_more_details, "")));
        tvViewMoreLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the final link parameter captured by the listener, not the field.
                Utils.openURL(link);
            }
        });

        // The image URL is fetched asynchronously. A null bitmap leaves ivKeyImage unchanged, but
        // the title check below still runs.
        new DownloadImageTask(new DownloadImageTask.OnDownloadComplete() {
            @Override
            public void OnDownloadComplete(Bitmap bitmap) {
                if (bitmap != null) {
                    // Scales the image to 290dp wide, keeping its aspect ratio, then crops a
                    // band of at most 138dp tall from the vertical centre. At 2x density, a 1160x800 bitmap
                    // gives a ratio of 580/1160 = 0.5, so the scaled image is 580x400. The crop
                    // then starts at y = (400 - 276) / 2 = 62.
                    float scaleratio = Utils.convertDpToPixel(290, container.getContext()) / bitmap.getWidth();
                    imageBitmap = Bitmap.createScaledBitmap(
                            bitmap,
                            (int) Utils.convertDpToPixel(290, container.getContext()),
                            (int) (scaleratio * bitmap.getHeight()), true);
                    // Capped at the scaled height so the crop never exceeds the bitmap; a 580x200
                    // scaled image keeps all 200 rows and starts at y 0.
                    int cropHeight = Math.min((int) Utils.convertDpToPixel(138, container.getContext()),
                            imageBitmap.getHeight());
                    imageBitmap = Bitmap.createBitmap(imageBitmap,
                            0,
                            (imageBitmap.getHeight() - cropHeight) / 2,
                            (int) Utils.convertDpToPixel(290, container.getContext()),
                            cropHeight);
                    imageBitmap = Utils.getRoundedCornerBitmap(imageBitmap, Utils.convertDpToPixel(20, container.getContext()), true);
                    ivKeyImage.setImageBitmap(imageBitmap);
                }

                // getLineCount is 0 until the title has a layout, so the two-line cap applies only
                // if the title was laid out and wrapped by the time the image arrives.
                if (tvTitle.getLineCount() > 1)
                    tvDesc.setMaxLines(2);
            }
        }).execute(imageUrl);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");
        // Returns the view built in the constructor; inflater and container are ignored.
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
}
