/*
 * Shows the stored second (virtual) phone number, lets the user mask or reveal it, copy it, open
 * or close a Q&A card, and delete the number after a confirmation dialog and a remote call. The
 * persisted values read through SharedPrefHelper are shared by every handler here: the virtual
 * number, the dashboard-hidden flag and the recycled flag. onCreate binds the views and picks
 * between the number panel and the help panel. onResume then applies the hidden flag to the
 * displayed text. A successful delete clears the stored numbers, sets the removed flag and
 * finishes with MainActivity.RESULT_DELETE_VIRTUAL_NUMBER as the result.
 */
package com.pelsavio.callblock.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelsavio.callblock.R;
import com.pelsavio.callblock.utils.DialogUtils;
import com.pelsavio.callblock.utils.ProgressDialogUtil;
import com.pelsavio.tmcmodule.TMCHelper;
import com.pelsavio.tmcmodule.data.Response.Response;
import com.pelsavio.tmcmodule.data.Response.SecondPhoneDeleteResponse;
import com.pelsavio.util.EventHelper;
import com.pelsavio.util.Global;
import com.pelsavio.util.Log;
import com.pelsavio.util.SharedPrefHelper;
import com.pelsavio.util.Utils;

public class VirtualPhoneDetailActivity extends BaseAppCompatActivity {

    private String TAG = this.getClass().getSimpleName();

    ImageView ivBack;
    RelativeLayout rlHelp, rlVirtualNumber;
    TextView tvHelpTitle, tvHelpDesc, tvVirtualPhoneNumber, tvQACardTitle, tvQACardExpandQ2Desc, tvQACardExpandQ10Desc;
    ImageView ivCopy;
    ImageView ivHide;
    ImageView ivQACardArrow;
    LinearLayout llQACardCompose, llQACardExpand;
    RelativeLayout rlQACardHeader;

    /**
     * Both buttons share one delete listener. At most one is visible at a time: btnDelete belongs
     * to the closed card and btnDelete2 to the open card, and neither shows when there is no
     * usable number.
     */
    Button btnDelete, btnDelete2;
    /**
     * Tracks whether the Q&A card is open. Only expandQACard and composeQACard set it, and the
     * header click reads it to choose which of the two to call.
     */
    boolean isExpand = false;

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_virtual_phone_detail);

        // Hide action bar
        getSupportActionBar().hide();

        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setContentDescription("Add2ndPhone_Delete_back_btn");
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        rlHelp = findViewById(R.id.rlHelp);
        tvHelpTitle = findViewById(R.id.tvHelpTitle);
        Utils.setTextViewBold(tvHelpTitle);
        tvHelpDesc = findViewById(R.id.tvHelpDesc);
        tvHelpDesc.setAutoLinkMask(Linkify.EMAIL_ADDRESSES);
        tvHelpDesc.setLinkTextColor(getColor(R.color.sysColorTextLink));
        tvHelpDesc.setMovementMethod(LinkMovementMethod.getInstance());
        tvHelpDesc.setHighlightColor(Color.TRANSPARENT);

        rlVirtualNumber = findViewById(R.id.rlVirtualNumber);
        tvVirtualPhoneNumber = findViewById(R.id.tvVirtualPhoneNumber);
        // The unmasked number is set here even if the hidden flag is on. onResume, which runs
        // after onCreate, replaces it with the mask in that case.
        tvVirtualPhoneNumber.setText(SharedPrefHelper.getVirtualPhoneNumber());
        ivHide = findViewById(R.id.ivHide);
        ivHide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The persisted flag is flipped first and then read back, so the branch follows
                // the new value. For example, false becomes true, which shows the mask and the
                // opened-eye icon.
                SharedPrefHelper.set2ndPhoneHiddenInDashboard(!SharedPrefHelper.get2ndPhoneHiddenInDashboard());
                if(true ==SharedPrefHelper.get2ndPhoneHiddenInDashboard()){
                    EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_2nd_Number_Hide"));
                    ivHide.setImageResource(R.drawable.icon_number_eye_opened);
                    tvVirtualPhoneNumber.setText("********");
                }
                else {
                    EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_2nd_Number_Expose"));
                    ivHide.setImageResource(R.drawable.icon_number_eye_closed);
                    tvVirtualPhoneNumber.setText(SharedPrefHelper.getVirtualPhoneNumber());
                }

                // Notify receivers to refresh the hidden state of the virtual number
                Intent intent = new Intent("com.pelsavio.callblock.fragment.MessagesFolderFragment.ACTION_UPDATE_HIDE_NUMBER");
                // Only receivers that hold the named permission get this broadcast. It is sent
                // through Global.sharedContext rather than this activity.
                Global.sharedContext.sendBroadcast(intent, "com.pelsavio.callblock.permission.RECEIVE_BROADCAST");
            }
        });

        ivCopy = (ImageView)findViewById(R.id.ivCopy);
        ivCopy.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the stored number, not the TextView text, so the real number is copied
                // even while the display is masked.
                ClipData clip = ClipData.newPlainText("", SharedPrefHelper.getVirtualPhoneNumber());
                clipboard.setPrimaryClip(clip);
                Toast.makeText(VirtualPhoneDetailActivity.this, Global.sharedContext.getString(R.string.sms_list_init_virtual_phone_number_copied), Toast.LENGTH_SHORT).show();
                EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_2nd_Number_Copy"));
                // Two separate events are recorded for every copy.
                EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_2nd_Num_Copy_2nd"));
            }

        });

        tvQACardTitle = (TextView) findViewById(R.id.tvQACardTitle);
        Utils.setTextViewBold(tvQACardTitle);
        ivQACardArrow = (ImageView) findViewById(R.id.ivQACardArrow);
        rlQACardHeader = (RelativeLayout) findViewById(R.id.rlQACardHeader);
        rlQACardHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the open transition sends an analytics event; closing the card sends none.
                if (isExpand) {
                    composeQACard();
                } else {
                    EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_2nd_QA_Extend"));
                    expandQACard();
                }
            }
        });
        llQACardCompose = findViewById(R.id.llQACardCompose);
        llQACardExpand = findViewById(R.id.llQACardExpand);

        View.OnClickListener deleteClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                EventHelper.getInstanse().setPage("EV_Screen_2nd_Remove_Popup");

                // Show delete confirmation popup
                DialogUtils.showSimpleActionDialog(VirtualPhoneDetailActivity.this,
                        getString(R.string.virtual_phone_detail_delete_popup_title),
                        getString(R.string.virtual_phone_detail_delete_popup_desc),
                        getString(R.string.delete),
                        getColor(R.color.red_ed0008),
                        new Runnable() {  // onPositiveButton
                            @Override
                            public void run() {

                                EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_2nd_Remove_Confirm"));

                                // API call of inactiveSecondPhone() and show processing dialog
                                ProgressDialogUtil.showProgressDlg(VirtualPhoneDetailActivity.this);

                                // The number passed is read when the user confirms, before the
                                // stored copy is cleared on success.
                                TMCHelper.getsInstance(VirtualPhoneDetailActivity.this).inactiveSecondPhone(SharedPrefHelper.getVirtualPhoneNumber(), Integer.MAX_VALUE, new TMCHelper.OnCompleteHandler() {

                                            @Override
                                            public void onSuccess(Response result) {
                                                SecondPhoneDeleteResponse secondPhoneDeleteResponse = (SecondPhoneDeleteResponse) result;
                                                Log.i(TAG, "inactiveSecondPhone success");
                                                Log.d(TAG, "inactiveSecondPhone success response = " + secondPhoneDeleteResponse.toString());

                                                // Dismiss processing dialog
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {

                                                        ProgressDialogUtil.dismissProgressDlg();

                                                        // Clearing both numbers to "" makes every isEmpty()
                                                        // check in this class treat the number as absent.
                                                        // Those checks decide the panel and the
                                                        // delete-button visibility.
                                                        SharedPrefHelper.setValidatedPhoneNumber("");
                                                        SharedPrefHelper.setVirtualPhoneNumber("");

                                                        // Set delete virtual phone removed flag
                                                        SharedPrefHelper.setVirtualPhoneRemoved(true);

                                                        // Return the deletion result to the caller
                                                        setResult(MainActivity.RESULT_DELETE_VIRTUAL_NUMBER);
                                                        // setResult is called before finish so the caller
                                                        // receives the deletion code when this activity
                                                        // closes.
                                                        finish();
                                                    }});
                                            }

                                            @Override
                                            public void onFailed(Response result) {

                                                Log.e(TAG, "inactiveSecondPhone failed");

                                                // Dismiss processing dialog
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {

                                                        // The number still exists on the server: a failed
                                                        // call keeps both stored numbers and closes the
                                                        // screen without the deletion result.
                                                        ProgressDialogUtil.dismissProgressDlg();
                                                        finish();
                                                    }});
                                            }
                                        });
                            }
                        }
                );
            }
        };

        btnDelete = findViewById(R.id.btnDelete);
        btnDelete.setContentDescription("Add2ndPhone_Delete_btn");
        btnDelete2 = findViewById(R.id.btnDelete2);
        btnDelete2.setContentDescription("Add2ndPhone_Delete_btn");
        btnDelete.setOnClickListener(deleteClickListener);
        btnDelete2.setOnClickListener(deleteClickListener);

        tvQACardExpandQ2Desc = (TextView) findViewById(R.id.tvQACardExpandQ2Desc);
        tvQACardExpandQ2Desc.setAutoLinkMask(Linkify.EMAIL_ADDRESSES);
        tvQACardExpandQ2Desc.setLinkTextColor(getColor(R.color.sysColorTextLink));
        tvQACardExpandQ2Desc.setMovementMethod(LinkMovementMethod.getInstance());
        tvQACardExpandQ2Desc.setHighlightColor(Color.TRANSPARENT);
        tvQACardExpandQ10Desc = (TextView) findViewById(R.id.tvQACardExpandQ10Desc);
        tvQACardExpandQ10Desc.setAutoLinkMask(Linkify.EMAIL_ADDRESSES);
        tvQACardExpandQ10Desc.setLinkTextColor(getColor(R.color.sysColorTextLink));
        tvQACardExpandQ10Desc.setMovementMethod(LinkMovementMethod.getInstance());
        tvQACardExpandQ10Desc.setHighlightColor(Color.TRANSPARENT);

        // Load and show UI
        if (SharedPrefHelper.getVirtualPhoneNumber().isEmpty() || SharedPrefHelper.getVirtualPhoneRecycled()) {
            rlVirtualNumber.setVisibility(View.GONE);
            rlHelp.setVisibility(View.VISIBLE);
        } else {
            rlVirtualNumber.setVisibility(View.VISIBLE);
            rlHelp.setVisibility(View.GONE);
        }

        // QA cards
        expandQACard();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();

        EventHelper.getInstanse().setPage("EV_Screen_2nd_QA");

        // Uses the same flag-to-display mapping as the hide button. Because it runs on every
        // resume, the screen stays in step with a flag changed elsewhere while this activity was
        // in the background.
        if(true == SharedPrefHelper.get2ndPhoneHiddenInDashboard()){
            ivHide.setImageResource(R.drawable.icon_number_eye_opened);
            tvVirtualPhoneNumber.setText("********");
        }
        else {
            ivHide.setImageResource(R.drawable.icon_number_eye_closed);
            tvVirtualPhoneNumber.setText(SharedPrefHelper.getVirtualPhoneNumber());
        }
    }

    /**
     * Opens the card and shows only btnDelete2. Both buttons stay hidden when the number is empty
     * or recycled.
     */
    private void expandQACard() {
        isExpand = true;
        ivQACardArrow.setImageResource(R.drawable.icon_arrow_up);
        llQACardCompose.setVisibility(View.GONE);
        llQACardExpand.setVisibility(View.VISIBLE);
        if (SharedPrefHelper.getVirtualPhoneNumber().isEmpty() || SharedPrefHelper.getVirtualPhoneRecycled()) {
            btnDelete.setVisibility(View.GONE);
            btnDelete2.setVisibility(View.GONE);
        } else {
            btnDelete.setVisibility(View.GONE);
            btnDelete2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Closes the card and shows only btnDelete, under the same empty-or-recycled rule as
     * expandQACard.
     */
    private void composeQACard() {
        isExpand = false;
        ivQACardArrow.setImageResource(R.drawable.icon_arrow_down);
        llQACardCompose.setVisibility(View.VISIBLE);
        llQACardExpand.setVisibility(View.GONE);
        if (SharedPrefHelper.getVirtualPhoneNumber().isEmpty() || SharedPrefHelper.getVirtualPhoneRecycled()) {
            btnDelete.setVisibility(View.GONE);
            btnDelete2.setVisibility(View.GONE);
        } else {
            btnDelete.setVisibility(View.VISIBLE);
            btnDelete2.setVisibility(View.GONE);
        }
    }
}
