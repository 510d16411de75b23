/*
 * Shows the outcome of a deepfake check: it loads the detected image from a path under the app's
 * files directory, given in EXTRA_IMAGE, and shows the detection time from EXTRA_DATE in a pattern
 * chosen by locale. onCreate binds the views and starts a background task that encodes the image
 * as a Base64 PNG into encodedBitmap. It also wires the report action, which passes that string to
 * the report dialog. onResume reloads the image and time from the same intent extras and records
 * the page for event tracking. Each creation also posts a ResetFloatUIEvent on the default
 * EventBus.
 */
package com.pelsavio.deepfake.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.pelsavio.callblock.R;
import com.pelsavio.callblock.activity.BaseActivity;
import com.pelsavio.callblock.databinding.ActivityDeepfakeResultBinding;
import com.pelsavio.callblock.utils.DialogUtils;
import com.pelsavio.deepfake.event.ResetFloatUIEvent;
import com.pelsavio.util.EventHelper;
import com.pelsavio.util.Global;
import com.pelsavio.util.Utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class DeepfakeResultActivity extends BaseActivity {

    /**
     * Intent extra key for the detection time, read as milliseconds since the epoch by
     * formatDateString.
     */
    public static final String EXTRA_DATE = "com.pelsavio.deepfake.ui.DeepfakeResultActivity.EXTRA_DATE";

    /**
     * Lookup from locale to date pattern that must match exactly; a locale that isn't listed, such
     * as Locale.UK, gets null and falls back to the US pattern.
     */
    private static Map<Locale, String> formats;
    static {
        formats = new HashMap<>();
        formats.put(Locale.US, "MM/dd/yyyy HH:mm");
        formats.put(Locale.JAPAN, "yyyy/MM/dd HH:mm");
        formats.put(Locale.TAIWAN, "yyyy/MM/dd HH:mm");
    }

    ActivityDeepfakeResultBinding binding;
    /**
     * Intent extra key for the image path, taken as relative to the app's files directory.
     */
    public static final String EXTRA_IMAGE = "com.pelsavio.deepfake.ui.DeepfakeResultActivity.EXTRA_IMAGE";

    /**
     * Base64 text of the PNG-encoded image; it stays null until the background task in onCreate
     * assigns it, and the report click handler reads it.
     */
    private String encodedBitmap = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityDeepfakeResultBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        if (getActionBar() != null) {
            getActionBar().setTitle(R.string.deepfake_result_title);
        }
        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        String imageFilePath = getIntent().getStringExtra(EXTRA_IMAGE);
        // The extra is joined to the files directory with a slash, so "a/b.png" resolves to
        // <filesDir>/a/b.png.
        File imageFile = new File(Global.sharedContext.getFilesDir().toString() + "/" + imageFilePath);
        final Bitmap detectedBitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
        binding.ivDetected.setImageBitmap(detectedBitmap);
        // Compression and encoding run off the main thread, and their result reaches the rest of
        // the activity only through the encodedBitmap field.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // PNG is lossless, so the quality argument of 100 does not change the output.
                detectedBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                byte[] byteArray = stream.toByteArray();
                encodedBitmap = Base64.encodeToString(byteArray, Base64.DEFAULT);
            }
        });
        // If the extra is missing this yields 0, which formats as the epoch instant.
        long timestamp = getIntent().getLongExtra(EXTRA_DATE, 0);
        // The formatted time is put into the string resource, and the whole text is then parsed as
        // HTML.
        binding.tvDetectedTime.setText(Html.fromHtml(String.format(getString(R.string.deepfake_result_desc2), formatDateString(timestamp))));
        binding.tvLearnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.openURL(Utils.getIkbLink(Utils.Ikb.DEEPFAKE));
            }
        });
        binding.tvReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.showReportDeepfakeImageDialog(DeepfakeResultActivity.this, encodedBitmap, new Runnable() {
                    @Override
                    public void run() {
                        DialogUtils.showReportSuccessDialog(DeepfakeResultActivity.this, getString(R.string.report_message_reported_title), getString(R.string.report_message_reported_desc));
                    }
                });
            }
        });
        EventBus.getDefault().post(new ResetFloatUIEvent());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The image is decoded again from the same extras each time the activity resumes, so the
        // view is rebuilt on every return to the screen.
        String imageFilePath = getIntent().getStringExtra(EXTRA_IMAGE);
        File imageFile = new File(Global.sharedContext.getFilesDir().toString() + "/" + imageFilePath);
        binding.ivDetected.setImageBitmap(BitmapFactory.decodeFile(imageFile.getAbsolutePath()));
        long timestamp = getIntent().getLongExtra(EXTRA_DATE, 0);
        binding.tvDetectedTime.setText(Html.fromHtml(String.format(getString(R.string.deepfake_result_desc2), formatDateString(timestamp))));
        // Records this page name for event tracking on every resume.
        EventHelper.getInstanse().setPage("EV_Screen_Deepfake_Detail");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Formats the time with the pattern for the default locale, falling back to the US pattern.
     */
    private String formatDateString(long timestamp) {
        String format = "";
        try {
            Locale loc = Locale.getDefault();
            // HashMap lookup compares language and country exactly, so a locale such as Japanese
            // without a country does not match Locale.JAPAN.
            format = formats.get(loc);
        } catch (Exception e) {
        }
        if (TextUtils.isEmpty(format)) {
            format = "MM/dd/yyyy HH:mm";
        }
        // The pattern is applied with Locale.US so that digits and symbols don't change with the
        // device locale; the long is formatted as milliseconds since the epoch.
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.US);
        return sdf.format(timestamp);
    }

}
