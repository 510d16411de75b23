/*
 * Shows an invitation as a QR code next to its plain code, both taken from the Intent extras that
 * CaringCircleInviteMethodActivity sets. onCreate binds the views, then finishes at once if either
 * extra is null or empty. Otherwise it renders the download URL as a QR bitmap into ivQRCode and
 * shows the code as bold text. The help link opens a help page URL, and the Finished button simply
 * closes the screen.
 */
package com.pelsavio.caringcircle.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.pelsavio.callblock.R;
import com.pelsavio.callblock.activity.BaseAppCompatActivity;
import com.pelsavio.util.EventHelper;
import com.pelsavio.util.Log;
import com.pelsavio.util.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Activity for displaying QR Code with invitation instructions
 */
public class CaringCircleInviteQRCodeActivity extends BaseAppCompatActivity {
    private String TAG = getClass().getSimpleName();

    /**
     * Keys shared with CaringCircleInviteMethodActivity, which fills them from an
     * InvitationCodeResponse.
     */
    public static final String EXTRA_INVITATION_CODE = "EXTRA_INVITATION_CODE";
    public static final String EXTRA_DOWNLOAD_URL = "EXTRA_DOWNLOAD_URL";

    ImageView ivBack;
    TextView tvTitle;
    TextView tvStep1;
    TextView tvStep2;
    ImageView ivQRCode;
    TextView tvInvitationCode;
    TextView tvNeedHelp;
    Button btnFinished;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_caring_circle_invite_qr_code);
        getSupportActionBar().hide();

        ivBack = findViewById(R.id.ivBack);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        tvTitle = findViewById(R.id.tvTitle);
        tvStep1 = findViewById(R.id.tvStep1);
        tvStep2 = findViewById(R.id.tvStep2);

        Utils.setTextViewBold(tvTitle);
        Utils.setTextViewBold(tvStep1);
        Utils.setTextViewBold(tvStep2);

        ivQRCode = findViewById(R.id.ivQRCode);
        tvInvitationCode = findViewById(R.id.tvInvitationCode);
        tvNeedHelp = findViewById(R.id.tvNeedHelp);
        btnFinished = findViewById(R.id.btnFinished);

        // Get invitation code and download URL from intent
        String invitationCode = "";
        // The empty defaults stay only when the Intent is null. getStringExtra may replace them
        // with null, which the TextUtils.isEmpty check below also catches.
        String downloadUrl = "";
        Intent intent = getIntent();
        if (intent != null) {
            invitationCode = intent.getStringExtra(EXTRA_INVITATION_CODE);
            downloadUrl = intent.getStringExtra(EXTRA_DOWNLOAD_URL);
            Log.d(TAG, "Received invitationCode: " + invitationCode + ", downloadUrl: " + downloadUrl);
        }

        // The views are bound by now, but the QR image and the code text are only set after this
        // check, so a screen with missing data closes without showing partial content.
        if (TextUtils.isEmpty(invitationCode) || TextUtils.isEmpty(downloadUrl)) {
            Log.e(TAG, "Missing invitationCode or downloadUrl, finishing activity");
            finish();
            return;
        }

        // Generate and display QR code
        generateAndDisplayQRCode(downloadUrl);

        // Display invitation code
        tvInvitationCode.setText(invitationCode);
        Utils.setTextViewBold(tvInvitationCode);

        // Setup Need help link
        Utils.setTextViewUnderline(tvNeedHelp);
        tvNeedHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "Need help clicked");
                // The help URL comes from Utils.getIkbLink with the CARING_CIRCLE_INVITE key and
                // is opened through Utils.openURL.
                Utils.openURL(Utils.getIkbLink(Utils.Ikb.CARING_CIRCLE_INVITE));
            }
        });

        // Finished button
        btnFinished.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "Finished button clicked");
                // The method chooser already finished itself before starting this screen, so
                // closing here returns to whatever launched the chooser.
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventHelper.getInstanse().setPage("EV_Screen_CC_InviteQRCode");
    }

    /**
     * Generate QR code from URL and display it
     */
    private void generateAndDisplayQRCode(String url) {
        // Returns without touching ivQRCode, so the image view keeps whatever its layout gives it.
        if (url == null || url.isEmpty()) {
            Log.e(TAG, "URL is null or empty");
            return;
        }

        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.MARGIN, 0); // no frame of the QR Code

            QRCodeWriter qrCodeWriter = new QRCodeWriter();
            // The requested size is 480 by 480 with no quiet zone. The bitmap below is sized from
            // the matrix's reported width and height rather than from these numbers.
            BitMatrix bitMatrix = qrCodeWriter.encode(url, BarcodeFormat.QR_CODE, 480, 480, hints);

            int width = bitMatrix.getWidth();
            int height = bitMatrix.getHeight();
            // RGB_565 has no alpha channel and uses two bytes per pixel, which is enough for pure
            // black and white.
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);

            for (int x = 0; x < width; x++) {
                for (int y = 0; y < height; y++) {
                    // Set modules become black and the rest white, with one setPixel call per
                    // pixel; a 480 by 480 matrix takes 230,400 calls.
                    bitmap.setPixel(x, y, bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }

            ivQRCode.setImageBitmap(bitmap);
            Log.d(TAG, "QR code generated successfully");

        } catch (WriterException e) {
            // On an encoding error the image stays empty, but onCreate still shows the invitation
            // code text.
            Log.e(TAG, "Failed to generate QR code", e);
        }
    }
}
