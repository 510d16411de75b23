/*
 * Builds a result card for an image risk check: a title panel whose icon, title and colored
 * rounded background follow the given rating, plus a report button, a share button and a details
 * text area. The view is built either by the five-argument constructor, which needs the activity
 * and container up front, or later in onCreateView. initView runs once either way, and later calls
 * reuse rootView. Callers register a share action with setOnShare and pass tagged detail text to
 * setDetail, which turns bold and highlight tags into spans and draws highlights with the inner
 * RoundedBackgroundSpan pill. setDetail touches views that initView creates, so it must come after
 * it.
 */
package com.pelsavio.callblock.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.LineHeightSpan;
import android.text.style.ReplacementSpan;
import android.text.style.StyleSpan;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.pelsavio.callblock.R;
import com.pelsavio.callblock.utils.DialogUtils;
import com.pelsavio.tmcmodule.data.Response.base.Image;
import com.pelsavio.util.EventHelper;
import com.pelsavio.util.Log;
import com.pelsavio.util.SharedPrefHelper;
import com.pelsavio.util.Utils;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONObject;

public class LookupImageResultCardFragment extends Fragment {

    /**
     * JSON keys looked up in the stored wording string to override the low-risk and scam titles.
     */
    private static final String KEY_LOW_RISK = "low_risk";
    private static final String KEY_SCAM = "scam";

    /**
     * Built once by initView; onCreateView hands back this same view rather than inflating again.
     */
    protected View rootView;
    protected ImageView ivStatus;
    protected TextView tvTitle;
    protected TextView tvDetails;
    protected RelativeLayout btnShare;
    protected RelativeLayout rlTitlePanel;
    protected RelativeLayout rlDetails;
    protected RelativeLayout rlSaveResult;
    protected RelativeLayout rlReport;
    protected Runnable onSaveResult;
    protected Runnable onShare;
    /**
     * Set by the constructor and replaced in onAttach; initView reads strings and resources
     * through it, so it must be non-null before initView runs.
     */
    private FragmentActivity mContext;
    private String TAG = getClass().getSimpleName();
    Image.Rating rating;
    String tagDesc;
    String ticketId;


    /**
     * Inflates the card at once using the container's context, so getRootView and setDetail work
     * before the fragment is added. Rating is assigned before initView because initView switches
     * on it.
     */
    public LookupImageResultCardFragment(FragmentActivity context, ViewGroup container, String ticketId, Image.Rating rating, String tagDesc) {
        super();
        this.mContext = context;
        this.ticketId = ticketId;
        this.rating = rating;
        this.tagDesc = tagDesc;
        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        initView(inflater, container);
    }

    /**
     * Leaves rating, tagDesc and ticketId unset; mContext is supplied later by onAttach.
     */
    public LookupImageResultCardFragment() {

    }

    public View getRootView() {
        return rootView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");
        // When the constructor already built the view, it is returned as is, and the inflater and
        // container passed here go unused.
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
        // The cast requires the host to be a FragmentActivity; the field is assigned before
        // super.onAttach runs.
        mContext = (FragmentActivity) activity;
        super.onAttach(activity);
    }

    protected void initView(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.fragment_lookup_image_result_card, container, false);

        ivStatus = rootView.findViewById(R.id.ivStatus);
        tvTitle = rootView.findViewById(R.id.tvTitle);
        rlTitlePanel = rootView.findViewById(R.id.rlTitlePanel);

        String title = mContext.getString(R.string.lookup_result_image_card_scam_title);
        String lowRiskTitle = mContext.getString(R.string.lookup_result_image_card_low_risk_title);
        int themeColor = R.drawable.img_result_bkg_red;

        String language = Locale.getDefault().getLanguage();
        // For any locale other than German or French, stored JSON wording may replace the scam and
        // low-risk titles. A missing key keeps the resource default, and JSON that fails to parse
        // is caught and printed, leaving both defaults.
        if (!"de".equals(language) && !"fr".equals(language)) {
            String scamCheckImageResult = SharedPrefHelper.getScamCheckImageResultWording();
            try {
                JSONObject object = new JSONObject(scamCheckImageResult);
                if (object.has(KEY_SCAM)) {
                    title = object.getString(KEY_SCAM);
                }
                if (object.has(KEY_LOW_RISK)) {
                    lowRiskTitle = object.getString(KEY_LOW_RISK);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Each rating picks an icon, a title and a background. Any rating other than the three
        // listed falls to the gray unknown card. Only low_risk and scam use the possibly
        // overridden titles; cautious always uses its resource string.
        switch (rating) {
            case low_risk:
                ivStatus.setImageResource(R.drawable.icon_card_reported);
                tvTitle.setText(lowRiskTitle);
                themeColor = R.drawable.img_result_bkg_blue;
                break;
            case scam:
                ivStatus.setImageResource(R.drawable.icon_card_unsafe);
                tvTitle.setText(title);
                themeColor = R.drawable.img_result_bkg_red;
                break;
            case cautious:
                ivStatus.setImageResource(R.drawable.icon_card_unsafe);
                tvTitle.setText(R.string.lookup_result_image_card_caution_title);
                themeColor = R.drawable.img_result_bkg_orange;
                break;
            default:
                ivStatus.setImageResource(R.drawable.icon_card_noresult);
                tvTitle.setText(R.string.lookup_result_image_card_unknown_title);
                themeColor = R.drawable.img_result_bkg_gray;
                break;
        }

        // The chosen background resource is decoded to a bitmap and rounded with 12dp corners
        // before being set on the title panel.
        Bitmap bkg = BitmapFactory.decodeResource(mContext.getResources(), themeColor);
        float roundPx = Utils.convertDpToPixel(12, mContext);
        bkg = Utils.getRoundedCornerBitmap(bkg, roundPx, true);
        Drawable bkgDrawable = new BitmapDrawable(mContext.getResources(), bkg);
        rlTitlePanel.setBackground(bkgDrawable);

        rlReport = rootView.findViewById(R.id.btnReport);
        rlReport.setOnClickListener(v -> {
            EventHelper.getInstanse().sendEvent(EventHelper.getInstanse()
                    .createEvent("EV_RiskCheck_Report")
                    .addAttribute("source", "Image"));
            // Maps the rating to the label sent with the report; a rating outside the three cases
            // keeps "tbc".
            String ratingStr = "tbc";
            switch (rating) {
                case low_risk:
                    ratingStr = "safe";
                    break;
                case cautious:
                    ratingStr = "cautious";
                    break;
                case scam:
                    ratingStr = "dangerous";
                    break;
            }
            // The success dialog is posted through runOnUiThread so it is shown on the UI thread
            // whatever thread runs the completion callback.
            DialogUtils.showScamCheckReportImageDialog(mContext, ticketId, ratingStr, rating,
                    () -> mContext.runOnUiThread(() -> DialogUtils.showReportTextSuccessDialog(mContext)));
        });

        btnShare = rootView.findViewById(R.id.btnShare);
        btnShare.setOnClickListener(v -> {
            EventHelper.getInstanse().sendEvent(
                    EventHelper.getInstanse().createEvent("EV_Lookup_ShareResult"));
            // Sharing is optional: the event is sent even when no share action has been
            // registered.
            if (onShare != null) {
                onShare.run();
            }
        });

        rlDetails = rootView.findViewById(R.id.rlDetails);
        tvDetails = rootView.findViewById(R.id.tvDetails);
    }

    public void setOnSaveResult(Runnable r) {
        onSaveResult = r;
    }

    public void setOnShare(Runnable r) {
        onShare = r;
    }

    /**
     * Needs initView to have run, since tvDetails is found there. The buffer type is SPANNABLE so
     * the spans built by decorateDetail are kept.
     */
    public void setDetail(String detail) {
        Spannable tfText = decorateDetail(detail);
        tvDetails.setText(tfText, TextView.BufferType.SPANNABLE);
    }

    private void refreshUI() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }

    }

    /**
     * Copies detail one character at a time into finalText, replacing each tag pair with its
     * content and recording where that content lands, then applies spans over those ranges. A '<'
     * that opens no known tag, or an opening tag with no close tag later in the string, is copied
     * literally. The close matched is the first one after the opening tag, so tags nested inside a
     * section stay as plain text within it.
     */
    private Spannable decorateDetail(String detail) {
        Log.i(TAG, "decorateDetail " + detail);
        final String KEY_BOLD = "<bold>";
        final String KEY_BOLD_CLOSE = "</bold>";
        final String KEY_HIGHLIGHT = "<highlight>";
        final String KEY_HIGHLIGHT_CLOSE = "</highlight>";
        int contentStart = 0;
        int closeTagLength = KEY_BOLD_CLOSE.length();
        ArrayList<Pair<Integer, Integer>> boldRange = new ArrayList<>();
        ArrayList<Pair<Integer, Integer>> highlightRange = new ArrayList<>();
        String finalText = "";
        for (int i = 0; i < detail.length(); i++) {
            if (detail.charAt(i) == '<') {
                String key = detail.substring(i);
                if (key.startsWith(KEY_BOLD)) {
                    if (key.contains(KEY_BOLD_CLOSE)) {
                        contentStart = i + KEY_BOLD.length();
                        int close = i + detail.substring(i).indexOf(KEY_BOLD_CLOSE);
                        String bolditem = detail.substring(contentStart, close);
                        closeTagLength = KEY_BOLD_CLOSE.length();
                        // Points at the last character of the close tag, so the loop's i++ resumes
                        // right after it. Example: "a<bold>b</bold>c" gives contentStart=7, close=8, i=14,
                        // range (1,2), and the result "abc".
                        i = close + closeTagLength - 1;
                        boldRange.add(new Pair<>(finalText.length(), finalText.length() + bolditem.length()));
                        finalText += bolditem;
                        continue;
                    }
                } else if (key.startsWith(KEY_HIGHLIGHT)) {
                    if (key.contains(KEY_HIGHLIGHT_CLOSE)) {
                        contentStart = i + KEY_HIGHLIGHT.length();
                        int close = i + detail.substring(i).indexOf(KEY_HIGHLIGHT_CLOSE);
                        // Highlight content gets two spaces before and four after as padding
                        // inside the drawn pill, and the next step puts it on its own line.
                        String highlightItem = "  " + detail.substring(contentStart, close) + "    ";
                        closeTagLength = KEY_HIGHLIGHT_CLOSE.length();
                        // The range is taken before the newline is appended, so it is offset by
                        // one to skip it. Example: with finalText "ab" and item "x" padded to 7
                        // characters, the range is (3,10), matching where the item itself now
                        // sits.
                        highlightRange.add(new Pair<>(finalText.length() + 1, finalText.length() + 1 + highlightItem.length()));
                        finalText += "\n" + highlightItem;
                        i = close + closeTagLength - 1;
                        continue;
                    }
                }
            }
            // Ordinary characters reach here, and so does the '<' of an unknown or unclosed tag.
            finalText += detail.charAt(i);
        }
        Log.i(TAG, "decorateDetail finish " + finalText);

        Spannable tfText = new SpannableString(finalText);
        for (int i = 0; i < boldRange.size(); i++) {
            Pair<Integer, Integer> r = boldRange.get(i);
            // LineHeightSpan.Standard exists only from Android Q, so older versions get bold
            // styling without the 24dp line height.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                int lineHeight = (int) Utils.convertDpToPixel(24, mContext);
                tfText.setSpan(new LineHeightSpan.Standard(lineHeight),
                        r.first, r.second, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            tfText.setSpan(new StyleSpan(Typeface.BOLD),
                    r.first, r.second, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        for (int i = 0; i < highlightRange.size(); i++) {
            Pair<Integer, Integer> r = highlightRange.get(i);
            // On Q and later, highlights get a 32dp line, and the same height is passed to the
            // span, which lifts its pill and text by a quarter of it. Older versions pass 0, so
            // the pill spans the full line from top to bottom and the text stays on its normal
            // baseline.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                int lineHeight = (int) Utils.convertDpToPixel(32, mContext);
                tfText.setSpan(new LineHeightSpan.Standard(lineHeight),
                        r.first, r.second, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tfText.setSpan(new RoundedBackgroundSpan(mContext, lineHeight),
                        r.first, r.second, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                tfText.setSpan(new RoundedBackgroundSpan(mContext, 0),
                        r.first, r.second, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return tfText;
    }

    /**
     * Replaces the text of its range with a rounded pill drawn in the secondary text color, with
     * the text drawn over it in the card shape color rather than the TextView's own color.
     */
    class RoundedBackgroundSpan extends ReplacementSpan {

        /**
         * Far larger than half of any line height, so the rectangle's ends come out fully rounded.
         */
        private static int CORNER_RADIUS = 999;

        private int backgroundColor = 0;
        private int textColor = 0;
        private int lineHeight = 0;

        public RoundedBackgroundSpan(Context context, int lineHeight) {
            super();
            backgroundColor = context.getResources().getColor(R.color.sysColorTextSecondary);
            textColor = context.getResources().getColor(R.color.sysColorShapeCard);
            this.lineHeight = lineHeight;
        }

        @Override
        public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
            // The width matches getSize. The bottom is raised by a quarter of lineHeight: with
            // lineHeight 64 px, the pill ends 16 px above the line bottom and the text baseline
            // moves up by the same 16 px.
            RectF rect = new RectF(x, top, x + measureText(paint, text, start, end), bottom - lineHeight / 4f);
            // Sets the color on the paint passed in, then switches it to textColor before drawing
            // the text.
            paint.setColor(backgroundColor);
            canvas.drawRoundRect(rect, CORNER_RADIUS, CORNER_RADIUS, paint);
            paint.setColor(textColor);
            canvas.drawText(text, start, end, x, y - lineHeight / 4f, paint);
        }

        @Override
        public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            // Reports only the text width and leaves fm untouched, so the line height comes from
            // the surrounding text and any LineHeightSpan.
            return Math.round(paint.measureText(text, start, end));
        }

        private float measureText(@NonNull Paint paint, CharSequence text, int start, int end) {
            return paint.measureText(text, start, end);
        }
    }
}
