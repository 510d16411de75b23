/*
 * Lets the user pick how to share a Caring Circle invitation: by QR code or by message. onCreate
 * reads the circle and profile ids from the launching Intent and closes the screen if either is
 * missing. Each card click logs an analytics event and asks TMCHelper for an invitation code with
 * those ids, keeping a progress dialog up until the request answers. On an InvitationCodeResponse,
 * the QR path hands the code and URL to CaringCircleInviteQRCodeActivity, the message path passes
 * them to DialogUtils.shareInvitationLink, and both then finish this screen. Failures and other
 * response types only dismiss the dialog, so the user stays here to try again.
 */
package com.pelsavio.caringcircle.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelsavio.callblock.R;
import com.pelsavio.callblock.activity.BaseAppCompatActivity;
import com.pelsavio.callblock.utils.DialogUtils;
import com.pelsavio.callblock.utils.ProgressDialogUtil;
import com.pelsavio.tmcmodule.TMCHelper;
import com.pelsavio.tmcmodule.data.Response.InvitationCodeResponse;
import com.pelsavio.tmcmodule.data.Response.Response;
import com.pelsavio.util.EventHelper;
import com.pelsavio.util.Log;
import com.pelsavio.util.Utils;

/**
 * Activity for selecting invite method (QR code or Message)
 */
public class CaringCircleInviteMethodActivity extends BaseAppCompatActivity {
    private String TAG = getClass().getSimpleName();

    /**
     * Intent extra keys that a caller must fill; onCreate finishes the activity when either value
     * is null or empty.
     */
    public static final String EXTRA_CIRCLE_ID = "EXTRA_CIRCLE_ID";
    public static final String EXTRA_PROFILE_ID = "EXTRA_PROFILE_ID";

    /**
     * Filled from the Intent in onCreate and sent unchanged with every invitation code request.
     * getStringExtra replaces these empty defaults with whatever it returns, which may be null.
     */
    String circleId = "";
    String profileId = "";

    ImageView ivBack;
    TextView tvTitle;
    TextView tvQRCodeTitle;
    TextView tvMessageTitle;
    RelativeLayout cardQRCode;
    RelativeLayout cardMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_caring_circle_invite_method);
        getSupportActionBar().hide();

        Intent intent = getIntent();
        if (intent != null) {
            circleId = intent.getStringExtra(EXTRA_CIRCLE_ID);
            profileId = intent.getStringExtra(EXTRA_PROFILE_ID);
            Log.d(TAG, "Received circleId: " + circleId + ", profileId: " + profileId);
        }

        // TextUtils.isEmpty treats null and empty alike, so an absent extra and an empty one both
        // end the screen here. This happens before any click listener is wired, so no request can
        // be sent with a missing id.
        if (TextUtils.isEmpty(circleId) || TextUtils.isEmpty(profileId)) {
            Log.e(TAG, "Missing circleId or profileId, finishing activity");
            finish();
            return;
        }

        ivBack = findViewById(R.id.ivBack);
        // The back arrow behaves the same as the system Back key.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        tvTitle = findViewById(R.id.tvTitle);
        tvQRCodeTitle = findViewById(R.id.tvQRCodeTitle);
        tvMessageTitle = findViewById(R.id.tvMessageTitle);

        Utils.setTextViewBold(tvTitle);
        Utils.setTextViewBold(tvQRCodeTitle);
        Utils.setTextViewBold(tvMessageTitle);

        cardQRCode = findViewById(R.id.cardQRCode);
        cardQRCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "QR Code card clicked");
                // The event is sent before the request, so it counts taps, not successful
                // invitations.
                EventHelper.getInstanse()
                        .sendEvent(EventHelper.getInstanse().createEvent("EV_CC_Invite_QRCode"));
                generateInvitationCodeAndOpenQRCode();
            }
        });

        cardMessage = findViewById(R.id.cardMessage);
        cardMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "Message card clicked");
                // As with the QR card, the event is sent before the request starts.
                EventHelper.getInstanse()
                        .sendEvent(EventHelper.getInstanse().createEvent("EV_CC_Invite_ShareText"));
                generateInvitationCodeAndShare();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports this screen as the current analytics page each time it comes to the foreground,
        // including on return from another screen.
        EventHelper.getInstanse().setPage("EV_Screen_CC_InviteMethod");
    }

    /**
     * Generate invitation code and open QR code page
     */
    private void generateInvitationCodeAndOpenQRCode() {
        Log.d(TAG, "Generating invitation code for QR Code");

        // The caller is a click handler already on the UI thread, so this Runnable runs at once
        // and the progress dialog is up before the request starts.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ProgressDialogUtil.showProgressDlg(CaringCircleInviteMethodActivity.this);
            }
        });

        // Integer.MAX_VALUE is passed as the third argument in both invite paths. The handler
        // below is the only place in this class that dismisses the dialog for this request.
        TMCHelper.getsInstance(this).generateInvitationCode(
                circleId,
                profileId,
                Integer.MAX_VALUE,
                new TMCHelper.OnCompleteHandler() {
                    @Override
                    public void onSuccess(Response result) {
                        Log.d(TAG, "generateInvitationCode success: " + result.toString());

                        // Only an InvitationCodeResponse carries the code and URL; any other
                        // Response type just closes the progress dialog.
                        if (result instanceof InvitationCodeResponse) {
                            InvitationCodeResponse response = (InvitationCodeResponse) result;
                            Log.d(TAG, "Invitation code: " + response.code + ", URL: " + response.url);

                            // Navigate to QR Code activity
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Each branch posts its UI work through runOnUiThread, so
                                    // dismissing the dialog and starting the next screen happen on
                                    // the UI thread whatever thread calls the handler.
                                    ProgressDialogUtil.dismissProgressDlg();
                                    Intent intent = new Intent(CaringCircleInviteMethodActivity.this,
                                            CaringCircleInviteQRCodeActivity.class);
                                    intent.putExtra(CaringCircleInviteQRCodeActivity.EXTRA_INVITATION_CODE,
                                            response.code);
                                    intent.putExtra(CaringCircleInviteQRCodeActivity.EXTRA_DOWNLOAD_URL, response.url);
                                    startActivity(intent);
                                    // Finishing removes this chooser from the back stack, so Back
                                    // from the QR screen does not return here.
                                    finish();
                                }
                            });
                        } else {
                            Log.e(TAG, "Response is not InvitationCodeResponse");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ProgressDialogUtil.dismissProgressDlg();
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailed(Response result) {
                        // On failure the user sees nothing beyond the dialog closing, and both
                        // cards stay active for another attempt.
                        Log.e(TAG, "generateInvitationCode failed: " + result.toString());

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ProgressDialogUtil.dismissProgressDlg();
                            }
                        });
                    }
                });
    }

    /**
     * Generate invitation code and share via message
     */
    private void generateInvitationCodeAndShare() {
        Log.d(TAG, "Generating invitation code for Message");

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ProgressDialogUtil.showProgressDlg(CaringCircleInviteMethodActivity.this);
            }
        });

        // Same request with the same ids and arguments as the QR path; only the success step
        // differs.
        TMCHelper.getsInstance(this).generateInvitationCode(
                circleId,
                profileId,
                Integer.MAX_VALUE,
                new TMCHelper.OnCompleteHandler() {
                    @Override
                    public void onSuccess(Response result) {
                        Log.d(TAG, "generateInvitationCode success: " + result.toString());

                        if (result instanceof InvitationCodeResponse) {
                            InvitationCodeResponse response = (InvitationCodeResponse) result;
                            Log.d(TAG, "Invitation code: " + response.code + ", URL: " + response.url);

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ProgressDialogUtil.dismissProgressDlg();
                                    // Share invitation link
                                    DialogUtils.shareInvitationLink(CaringCircleInviteMethodActivity.this,
                                            response.url, response.code);
                                    // The screen finishes right after handing the URL and code to
                                    // the share helper; nothing here waits for the share to
                                    // complete.
                                    finish();
                                }
                            });
                        } else {
                            Log.e(TAG, "Response is not InvitationCodeResponse");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ProgressDialogUtil.dismissProgressDlg();
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailed(Response result) {
                        Log.e(TAG, "generateInvitationCode failed: " + result.toString());

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ProgressDialogUtil.dismissProgressDlg();
                            }
                        });
                    }
                });
    }
}
