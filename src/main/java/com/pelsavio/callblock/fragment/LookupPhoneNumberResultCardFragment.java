/*
 * Builds a result card for a looked-up phone number. The card is coloured by a result code and
 * offers call, SMS, block, unblock and report buttons. The argument constructor stores the lookup
 * data and inflates the view straight away, so onCreateView inflates only when no view exists yet.
 * parseCallHelperInfo fills number, state, name, tag and resultCode, preferring an entry in the
 * local exception DB, and setTypesInfo reruns it before every redraw of the title panel. The
 * blocked DB decides which button set is shown first, and the block and unblock buttons change the
 * DB and then switch that set in place.
 */
package com.pelsavio.callblock.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.pelsavio.callblock.BlockedDBHelper;
import com.pelsavio.callblock.CallHelper;
import com.pelsavio.callblock.LocalExceptDBHelper;
import com.pelsavio.callblock.R;
import com.pelsavio.callblock.activity.MainActivity;
import com.pelsavio.callblock.model.CallHistoryItem;
import com.pelsavio.callblock.model.ContactItem;
import com.pelsavio.callblock.utils.DialogUtils;
import com.pelsavio.tmcmodule.data.Response.base.PhoneNumber;
import com.pelsavio.util.EventHelper;
import com.pelsavio.util.Log;
import com.pelsavio.util.Permission;
import com.pelsavio.util.Utils;

public class LookupPhoneNumberResultCardFragment extends CheckResultFragment {

    private String TAG = getClass().getSimpleName();

    /**
     * Set only by the argument constructor; the dial, SMS and report handlers use it to start
     * activities and show the dialog.
     */
    private FragmentActivity mContext;
    PhoneNumber phoneNumber;
    String eventId;

    RelativeLayout rlTitlePanel;
    LinearLayout llToolbar;

    RelativeLayout btnCall;
    RelativeLayout btnMessage;
    RelativeLayout btnBlock;
    RelativeLayout btnUnBlock;

    /**
     * Filled by parseCallHelperInfo. number feeds the tel: and smsto: URIs and the blocked-DB
     * check, and name is shown as the description line.
     */
    String number;
    String name;
    String state;
    /**
     * tag and resultCode come either from a local exception DB entry or from CallHelper's parsing;
     * resultCode picks the branch in setTypesInfo.
     */
    int tag;
    int resultCode;
    RelativeLayout btnReport;

    public LookupPhoneNumberResultCardFragment() {

    }

    /**
     * Parsing comes before inflating because initView reads number for the blocked check. The
     * container only supplies a context for the inflater, since inflate is called with
     * attachToRoot false.
     */
    public LookupPhoneNumberResultCardFragment(FragmentActivity context, ViewGroup container,
                                               PhoneNumber phoneNumber, String eventId) {
        this.mContext = context;
        this.phoneNumber = phoneNumber;
        this.eventId = eventId;
        parseCallHelperInfo();

        initView(LayoutInflater.from(container.getContext()), container);
    }

    @Override
    public View getRootView() {
        return rootView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");
        // A card built with the argument constructor already has rootView, so that view is
        // returned instead of being inflated a second time.
        if(rootView == null) {
            initView(inflater, container);
        }
        return rootView;
    }

    /**
     * Runs several times per card, from the constructor, setTypesInfo and both button-state
     * methods. Each call overwrites all five fields, so a changed exception DB entry is picked up
     * at the next redraw.
     */
    private void parseCallHelperInfo() {
        number = CallHelper.parseNumber(phoneNumber, phoneNumber.rawPhoneNumber);
        state = CallHelper.parseState(phoneNumber);

        // Search in local DB for exception
        CallHistoryItem callHistoryItem = LocalExceptDBHelper.getInstance().getItem(number);
        // An exception entry wins outright: its stored name, result and display tag are used, and
        // CallHelper's tag, name and result parsing is skipped.
        if (callHistoryItem != null) {
            name = callHistoryItem.name;
            resultCode = callHistoryItem.result;
            tag = callHistoryItem.displayTag;
            return;
        }

        // The tag is parsed first because parseResult takes it as an input. The name lookup is
        // told whether contact permission is granted.
        tag = CallHelper.parseTag(phoneNumber);
        name = CallHelper.parseName(phoneNumber, "", phoneNumber.rawPhoneNumber, Permission.checkPermission(Permission.Feature.Contact));
        resultCode = CallHelper.parseResult(phoneNumber.rawPhoneNumber, phoneNumber.rating, phoneNumber, tag);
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
    protected void initView(LayoutInflater inflater, ViewGroup container) {

        rootView = inflater.inflate(R.layout.fragment_lookup_result_card, container, false);

        rlTitlePanel = rootView.findViewById(R.id.rlTitlePanel);
        ivStatus = rootView.findViewById(R.id.ivStatus);
        tvTitle = rootView.findViewById(R.id.tvTitle);
        tvResultDesc = rootView.findViewById(R.id.tvResultDesc);
        tvReport = rootView.findViewById(R.id.tvReport);
        llToolbar = rootView.findViewById(R.id.llToolbar);
        tvTag = rootView.findViewById(R.id.tvTag);
        // Fills the title panel once before the button state is known; setBlockedUI or
        // setNonBlockedUI below then calls it again.
        setTypesInfo();

        // The report text is hidden on this card, so reporting goes through btnReport instead.
        tvReport.setVisibility(View.GONE);
        llToolbar.setVisibility(View.VISIBLE);
        btnCall = rootView.findViewById(R.id.btnCall);
        btnCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse(String.format("tel:%s", number)));

                // Without phone permission, the dial intent is handed to MainActivity and a
                // permission request starts instead of dialing. The event below is sent in both
                // cases.
                if (Permission.checkPhonePermission()) {
                    mContext.startActivity(intent);
                } else {
                    MainActivity.getInstance().setGrantPhonePermissionCallbackIntent(intent);
                    Permission.grantPhonePermission(MainActivity.getInstance());
                }
                EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Lookup_Result_Call"));
            }
        });

        btnMessage = rootView.findViewById(R.id.btnMessage);
        btnMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any exception from starting the SMS activity, such as having no app for smsto:,
                // is only logged, and the event is still sent.
                try {
                    Intent intent = new Intent(Intent.ACTION_SENDTO);
                    intent.setData(Uri.parse(String.format("smsto:%s", number)));
                    intent.putExtra("sms_body", "");
                    mContext.startActivity(intent);
                } catch (Exception e) {
                    Log.e(TAG, e.getMessage());
                }
                EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Lookup_Result_SMS"));
            }
        });

        btnBlock = rootView.findViewById(R.id.btnBlock);
        btnBlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The number is blocked before the button swap, and setBlockedUI then redraws the
                // title panel from freshly parsed data.
                CallHelper.blockNumber(name, number);
                setBlockedUI();
                EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Lookup_Result_Block"));

            }
        });

        btnUnBlock = rootView.findViewById(R.id.btnUnBlock);
        btnUnBlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CallHelper.unblockNumber(number);
                setNonBlockedUI();
                EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Lookup_Result_UnBlock"));
            }
        });

        btnReport = rootView.findViewById(R.id.btnReport);
        btnReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog gets a ContactItem built from the current field values and a no-op
                // callback, so the card itself does not change after a report.
                DialogUtils.showReportCallDialog(mContext, new ContactItem(name, number, state, resultCode), eventId, tag, new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        });
        // The starting button set follows the blocked DB, not resultCode.
        if (BlockedDBHelper.getInstance().isBlocked(number)) {
            setBlockedUI();
        } else {
            setNonBlockedUI();
        }
    }

    /**
     * Call, message and block are hidden and unblock is shown, and the toolbar weight sum drops
     * from 4 to 2. ivStatus visibility is left as it was.
     */
    private void setBlockedUI() {
        btnCall.setVisibility(View.GONE);
        btnMessage.setVisibility(View.GONE);
        setTypesInfo();
        btnBlock.setVisibility(View.GONE);
        btnUnBlock.setVisibility(View.VISIBLE);
        llToolbar.setWeightSum(2);
    }

    /**
     * Mirror of setBlockedUI with the weight sum back at 4. It also forces ivStatus visible, which
     * setBlockedUI does not touch.
     */
    private void setNonBlockedUI() {
        btnCall.setVisibility(View.VISIBLE);
        btnMessage.setVisibility(View.VISIBLE);
        setTypesInfo();
        btnBlock.setVisibility(View.VISIBLE);
        btnUnBlock.setVisibility(View.GONE);
        llToolbar.setWeightSum(4);
        ivStatus.setVisibility(View.VISIBLE);
    }

    /**
     * Re-derives the card data, then sets the description, the raw number line and the title panel
     * from resultCode. Example: when name equals number, the description turns invisible but keeps
     * its space, unless resultCode is RESULT_BLOCK or unmatched, whose branches force it visible
     * with fixed text.
     */
    private void setTypesInfo() {
        parseCallHelperInfo();
        tvResultDesc.setText(name);
        tvTag.setText(phoneNumber.rawPhoneNumber);
        tvTag.setLines(1);
        // TextUtils.equals treats two nulls as equal, so a null name with a null number also hides
        // the description.
        if(TextUtils.equals(name, number)) {
            tvResultDesc.setVisibility(View.INVISIBLE);
        } else {
            tvResultDesc.setVisibility(View.VISIBLE);
        }

        // result codes as returned by CallHelper.parseResult / stored in the local exception DB
        switch (resultCode) {
            case CallHelper.RESULT_OK:
            case CallHelper.RESULT_OK_BUSINESS:
                tvTitle.setText(R.string.main_callblock_recent_call_desc_company);
                ivStatus.setImageResource(R.drawable.icon_card_call_safe);
                rlTitlePanel.setBackgroundResource(R.drawable.img_result_bkg_green);
                break;
            case CallHelper.RESULT_WARN:
            case CallHelper.RESULT_WARN_ANNOYING:
                tvTitle.setText(R.string.main_callblock_recent_call_desc_annoying);
                ivStatus.setImageResource(R.drawable.icon_notify_reported_caution);
                rlTitlePanel.setBackgroundResource(R.drawable.img_result_bkg_orange);
                break;
            case CallHelper.RESULT_BLOCK:
                tvTitle.setText(R.string.lookup_result_phone_card_blocked_title);
                ivStatus.setImageResource(R.drawable.icon_card_blocked);
                rlTitlePanel.setBackgroundResource(R.drawable.img_result_bkg_red);
                tvResultDesc.setVisibility(View.VISIBLE);
                tvResultDesc.setText(R.string.lookup_result_phone_card_blocked_desc);
                break;
            case CallHelper.RESULT_OK_CONTACT:
                tvTitle.setText(R.string.main_callblock_recent_call_desc_contact);
                ivStatus.setImageResource(R.drawable.icon_card_call_safe);
                rlTitlePanel.setBackgroundResource(R.drawable.img_result_bkg_green);
                break;
            case CallHelper.RESULT_PRIVATE:
                tvTitle.setText(R.string.main_callblock_recent_call_desc_private);
                ivStatus.setImageResource(R.drawable.icon_card_noresult);
                rlTitlePanel.setBackgroundResource(R.drawable.img_result_bkg_gray);
                tvResultDesc.setText(R.string.main_callblock_recent_call_private_number);
                // For private numbers the report text is dimmed to half alpha and made
                // unclickable; initView also hides it on this card.
                tvReport.setClickable(false);
                tvReport.setAlpha(0.5f);
                break;
            case CallHelper.RESULT_NO_INCOMING:
                tvTitle.setText(R.string.main_callblock_recent_call_desc_no_incoming);
                ivStatus.setImageResource(R.drawable.icon_card_veri_code);
                rlTitlePanel.setBackgroundResource(R.drawable.img_result_bkg_blue);
                break;
            case CallHelper.RESULT_REPORTED:
                tvTitle.setText(R.string.main_callblock_recent_call_desc_reported);
                ivStatus.setImageResource(R.drawable.icon_card_reported);
                rlTitlePanel.setBackgroundResource(R.drawable.img_result_bkg_blue);
                break;
            case CallHelper.RESULT_ONE_TIME_CODE:
                tvTitle.setText(R.string.main_callblock_recent_call_desc_one_time);
                ivStatus.setImageResource(R.drawable.icon_card_veri_code);
                rlTitlePanel.setBackgroundResource(R.drawable.img_result_bkg_blue);
                break;
            case CallHelper.RESULT_INTERNATIONAL:
                tvTitle.setText(R.string.main_callblock_recent_call_desc_international);
                ivStatus.setImageResource(R.drawable.icon_notify_call_caution);
                rlTitlePanel.setBackgroundResource(R.drawable.img_result_bkg_orange);
                break;
            case CallHelper.RESULT_WARN_SCAM:
                tvTitle.setText(R.string.main_callblock_recent_call_desc_scam);
                ivStatus.setImageResource(R.drawable.icon_card_unsafe);
                rlTitlePanel.setBackgroundResource(R.drawable.img_result_bkg_red);
                break;
            case CallHelper.RESULT_WARN_ADVERTISEMENT:
                tvTitle.setText(R.string.main_callblock_recent_call_desc_advertisement);
                ivStatus.setImageResource(R.drawable.icon_notify_reported_caution);
                rlTitlePanel.setBackgroundResource(R.drawable.img_result_bkg_orange);
                break;
            case CallHelper.RESULT_OK_GOV:
                tvTitle.setText(R.string.main_callblock_recent_call_desc_government);
                ivStatus.setImageResource(R.drawable.icon_card_call_safe);
                rlTitlePanel.setBackgroundResource(R.drawable.img_result_bkg_green);
                break;
            case CallHelper.RESULT_OK_MEDICAL:
                tvTitle.setText(R.string.main_callblock_recent_call_desc_medical);
                ivStatus.setImageResource(R.drawable.icon_card_call_safe);
                rlTitlePanel.setBackgroundResource(R.drawable.img_result_bkg_green);
                break;
            case CallHelper.RESULT_OK_FOOD:
                tvTitle.setText(R.string.main_callblock_recent_call_desc_food);
                ivStatus.setImageResource(R.drawable.icon_card_call_safe);
                rlTitlePanel.setBackgroundResource(R.drawable.img_result_bkg_green);
                break;
            case CallHelper.RESULT_OK_TRANS:
                tvTitle.setText(R.string.main_callblock_recent_call_desc_transport);
                ivStatus.setImageResource(R.drawable.icon_card_call_safe);
                rlTitlePanel.setBackgroundResource(R.drawable.img_result_bkg_green);
                break;
            // Any result code not listed lands here, including one stored in the exception DB that
            // none of the cases match.
            default:
                tvTitle.setText(R.string.main_callblock_recent_call_desc_tbc);
                ivStatus.setImageResource(R.drawable.icon_card_unknown);
                rlTitlePanel.setBackgroundResource(R.drawable.img_result_bkg_gray);
                tvResultDesc.setVisibility(View.VISIBLE);
                tvResultDesc.setText(R.string.lookup_result_phone_card_unknown_title);
                break;
        }
        // Runs after every branch, so the title is bold whatever text was set.
        Utils.setTextViewBold(tvTitle);
    }

    private void refreshUI() {
        getActivity();
    }
}
