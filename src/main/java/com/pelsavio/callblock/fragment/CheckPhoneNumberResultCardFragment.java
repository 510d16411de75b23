/*
 * Builds a phone-number check result card. The constructor resolves the display number and state
 * from the lookup result, then prefers a locally stored call-history entry for that number and
 * otherwise derives tag, name and result code through CallHelper. initView overrides the parent's
 * hook: it inflates the card, maps the result code onto tag text, colour, status icon and header
 * background, and wires a report action that logs an analytics event and opens the report dialog.
 * The constructor builds the views, so onCreateView returns the existing view and inflates only
 * when rootView is still null.
 */
package com.pelsavio.callblock.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.pelsavio.callblock.CallHelper;
import com.pelsavio.callblock.LocalExceptDBHelper;
import com.pelsavio.callblock.R;
import com.pelsavio.callblock.model.CallHistoryItem;
import com.pelsavio.callblock.model.ContactItem;
import com.pelsavio.callblock.utils.DialogUtils;
import com.pelsavio.tmcmodule.data.Response.base.PhoneNumber;
import com.pelsavio.util.EventHelper;
import com.pelsavio.util.Global;
import com.pelsavio.util.Log;
import com.pelsavio.util.Permission;

public class CheckPhoneNumberResultCardFragment extends CheckResultFragment {
    private FragmentActivity mContext;
    private String TAG = getClass().getSimpleName();

    String number;
    String state;
    String name;
    int resultCode;
    int tag;
    PhoneNumber phoneNumber;

    String eventId;

    public CheckPhoneNumberResultCardFragment() {

    }

    /**
     * The local lookup is keyed by the parsed number, so number is resolved first. A stored entry
     * supplies name, result and displayTag as they were saved. Otherwise tag is parsed before
     * resultCode because parseResult takes it as input, and parseName is told whether contact
     * permission is granted.
     */
    public CheckPhoneNumberResultCardFragment(ViewGroup container, PhoneNumber phoneNumber, String eventId) {
        number = CallHelper.parseNumber(phoneNumber, phoneNumber.rawPhoneNumber);
        state = CallHelper.parseState(phoneNumber);

        CallHistoryItem callHistoryItem = LocalExceptDBHelper.getInstance().getItem(number);
        if (callHistoryItem != null) {
            name = callHistoryItem.name;
            resultCode = callHistoryItem.result;
            tag = callHistoryItem.displayTag;
        } else {
            tag = CallHelper.parseTag(phoneNumber);
            name = CallHelper.parseName(phoneNumber, "", phoneNumber.rawPhoneNumber, Permission.checkPermission(Permission.Feature.Contact));
            resultCode = CallHelper.parseResult(phoneNumber.rawPhoneNumber, phoneNumber.rating, phoneNumber, tag);
        }

        this.phoneNumber = phoneNumber;
        this.eventId = eventId;
        // Fields are set before initView, which reads name, number and resultCode directly and
        // captures state, tag and eventId in the report listener.
        initView(LayoutInflater.from(container.getContext()), container);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");
        // The constructor sets rootView, so this inflates only for an instance made with the empty
        // constructor.
        if (rootView == null)
            initView(inflater, container);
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

    @Override
    protected void initView(LayoutInflater inflater, final ViewGroup container) {
        // attachToRoot is false, leaving it to the caller to add the card. The view lookups below
        // fill the status, title, description, report and tag fields inherited from the parent
        // class.
        rootView = inflater.inflate(R.layout.fragment_check_result_card, container, false);

        ivStatus = (ImageView) rootView.findViewById(R.id.ivStatus);
        rlStatusWrapper = (RelativeLayout) rootView.findViewById(R.id.rlStatusWrapper);
        tvTitle = (TextView) rootView.findViewById(R.id.tvTitle);
        tvResultDesc = (TextView) rootView.findViewById(R.id.tvDesc);
        tvReport = (TextView) rootView.findViewById(R.id.tvReport);
        rlReportAction = (RelativeLayout) rootView.findViewById(R.id.rlReportAction);
        tvTag = (TextView) rootView.findViewById(R.id.tvTag);

        tvTitle.setText(name);
        tvResultDesc.setText(number);
        // When the title already shows the number, the duplicate description line is hidden.
        // INVISIBLE keeps its space, so the card height does not change. TextUtils.equals also
        // treats two nulls as equal.
        if (TextUtils.equals(name, number)) {
            tvResultDesc.setVisibility(View.INVISIBLE);
        } else {
            tvResultDesc.setVisibility(View.VISIBLE);
        }

        // Each result code sets the tag text, tag colour, status icon and header background.
        // Headers are red for scam and block; orange for advertisement, warning, annoying and
        // international; green for the safe categories; blue for one-time code, reported and
        // no-incoming; and grey for private and unconfirmed results. Tag text is red or orange on
        // red and orange headers and grey elsewhere. Colours are read from Global.sharedContext,
        // not from the fragment's context.
        switch (resultCode) {
            case CallHelper.RESULT_WARN_SCAM:
                tvTag.setText(R.string.main_callblock_recent_call_desc_scam);
                tvTag.setTextColor(Global.sharedContext.getColor(R.color.red));
                ivStatus.setImageResource(R.drawable.img_popup_unsafe_m);
                rlStatusWrapper.setBackgroundResource(R.drawable.bg_popup_header_red);
                break;
            case CallHelper.RESULT_WARN_ADVERTISEMENT:
                tvTag.setText(R.string.main_callblock_recent_call_desc_advertisement);
                tvTag.setTextColor(Global.sharedContext.getColor(R.color.orange));
                ivStatus.setImageResource(R.drawable.img_popup_unsafe_m);
                rlStatusWrapper.setBackgroundResource(R.drawable.bg_popup_header_orange);
                break;
            case CallHelper.RESULT_WARN:
            // RESULT_WARN falls through to share the annoying presentation.
            case CallHelper.RESULT_WARN_ANNOYING:
                tvTag.setText(R.string.main_callblock_recent_call_desc_annoying);
                tvTag.setTextColor(Global.sharedContext.getColor(R.color.orange));
                ivStatus.setImageResource(R.drawable.img_popup_spam_num_m);
                rlStatusWrapper.setBackgroundResource(R.drawable.bg_popup_header_orange);
                break;
            case CallHelper.RESULT_BLOCK:
                tvTag.setText(R.string.main_callblock_recent_call_desc_block);
                tvTag.setTextColor(Global.sharedContext.getColor(R.color.red));
                ivStatus.setImageResource(R.drawable.img_popup_blocked_m);
                rlStatusWrapper.setBackgroundResource(R.drawable.bg_popup_header_red);
                break;
            // Private numbers replace the title with a fixed string and dim the report action to
            // half opacity.
            case CallHelper.RESULT_PRIVATE:
                tvTag.setText(R.string.main_callblock_recent_call_desc_private);
                tvTag.setTextColor(Global.sharedContext.getColor(R.color.grey_8E8E8E));
                ivStatus.setImageResource(R.drawable.img_popup_private_num_m);
                rlStatusWrapper.setBackgroundResource(R.drawable.bg_popup_header_grey);
                tvTitle.setText(R.string.main_callblock_recent_call_private_number);
                rlReportAction.setClickable(false);
                rlReportAction.setAlpha(0.5f);
                break;
            case CallHelper.RESULT_ONE_TIME_CODE:
                tvTag.setText(R.string.main_callblock_recent_call_desc_one_time);
                tvTag.setTextColor(Global.sharedContext.getColor(R.color.grey_8E8E8E));
                ivStatus.setImageResource(R.drawable.img_popup_veri_code_m);
                rlStatusWrapper.setBackgroundResource(R.drawable.bg_popup_header_blue);
                break;
            case CallHelper.RESULT_REPORTED:
                tvTag.setText(R.string.main_callblock_recent_call_desc_reported);
                tvTag.setTextColor(Global.sharedContext.getColor(R.color.grey_8E8E8E));
                ivStatus.setImageResource(R.drawable.img_popup_reported_num_m);
                rlStatusWrapper.setBackgroundResource(R.drawable.bg_popup_header_blue);
                break;
            // No-incoming reuses the verification-code icon and blue header of the one-time-code
            // case; only its tag text differs.
            case CallHelper.RESULT_NO_INCOMING:
                tvTag.setText(R.string.main_callblock_recent_call_desc_no_incoming);
                tvTag.setTextColor(Global.sharedContext.getColor(R.color.grey_8E8E8E));
                ivStatus.setImageResource(R.drawable.img_popup_veri_code_m);
                rlStatusWrapper.setBackgroundResource(R.drawable.bg_popup_header_blue);
                break;
            // Plain OK and OK_BUSINESS produce identical cards, both labelled as a company.
            case CallHelper.RESULT_OK:
                tvTag.setText(R.string.main_callblock_recent_call_desc_company);
                tvTag.setTextColor(Global.sharedContext.getColor(R.color.grey_8E8E8E));
                ivStatus.setImageResource(R.drawable.icon_popup_safe_call_m);
                rlStatusWrapper.setBackgroundResource(R.drawable.bg_popup_header_green);
                break;
            case CallHelper.RESULT_OK_CONTACT:
                tvTag.setText(R.string.main_callblock_recent_call_desc_contact);
                tvTag.setTextColor(Global.sharedContext.getColor(R.color.grey_8E8E8E));
                ivStatus.setImageResource(R.drawable.icon_popup_safe_call_m);
                rlStatusWrapper.setBackgroundResource(R.drawable.bg_popup_header_green);
                break;
            case CallHelper.RESULT_OK_MEDICAL:
                tvTag.setText(R.string.main_callblock_recent_call_desc_medical);
                tvTag.setTextColor(Global.sharedContext.getColor(R.color.grey_8E8E8E));
                ivStatus.setImageResource(R.drawable.img_popup_medical_m);
                rlStatusWrapper.setBackgroundResource(R.drawable.bg_popup_header_green);
                break;
            case CallHelper.RESULT_OK_FOOD:
                tvTag.setText(R.string.main_callblock_recent_call_desc_food);
                tvTag.setTextColor(Global.sharedContext.getColor(R.color.grey_8E8E8E));
                ivStatus.setImageResource(R.drawable.img_popup_food_m);
                rlStatusWrapper.setBackgroundResource(R.drawable.bg_popup_header_green);
                break;
            case CallHelper.RESULT_OK_GOV:
                tvTag.setText(R.string.main_callblock_recent_call_desc_government);
                tvTag.setTextColor(Global.sharedContext.getColor(R.color.grey_8E8E8E));
                ivStatus.setImageResource(R.drawable.img_popup_org_school_m);
                rlStatusWrapper.setBackgroundResource(R.drawable.bg_popup_header_green);
                break;
            case CallHelper.RESULT_OK_TRANS:
                tvTag.setText(R.string.main_callblock_recent_call_desc_transport);
                tvTag.setTextColor(Global.sharedContext.getColor(R.color.grey_8E8E8E));
                ivStatus.setImageResource(R.drawable.img_popup_transport_m);
                rlStatusWrapper.setBackgroundResource(R.drawable.bg_popup_header_green);
                break;
            case CallHelper.RESULT_OK_BUSINESS:
                tvTag.setText(R.string.main_callblock_recent_call_desc_company);
                tvTag.setTextColor(Global.sharedContext.getColor(R.color.grey_8E8E8E));
                ivStatus.setImageResource(R.drawable.icon_popup_safe_call_m);
                rlStatusWrapper.setBackgroundResource(R.drawable.bg_popup_header_green);
                break;
            case CallHelper.RESULT_INTERNATIONAL:
                tvTag.setText(R.string.main_callblock_recent_call_desc_international);
                tvTag.setTextColor(Global.sharedContext.getColor(R.color.orange));
                ivStatus.setImageResource(R.drawable.img_popup_international_num_m);
                rlStatusWrapper.setBackgroundResource(R.drawable.bg_popup_header_orange);
                break;
            // Unconfirmed results and any code not listed above get the grey private-number
            // styling, but without the private case's title change or dimmed report action.
            case CallHelper.RESULT_TBC:
            default:
                tvTag.setText(R.string.main_callblock_recent_call_desc_tbc);
                tvTag.setTextColor(Global.sharedContext.getColor(R.color.grey_8E8E8E));
                ivStatus.setImageResource(R.drawable.img_popup_private_num_m);
                rlStatusWrapper.setBackgroundResource(R.drawable.bg_popup_header_grey);
                break;
        }

        // Each tap logs an EV_RiskCheck_Report event with source Phone. It then opens the report
        // dialog with a ContactItem built from the resolved name, number, state and result code,
        // plus the eventId and tag from construction. The completion callback does nothing.
        rlReportAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_RiskCheck_Report").addAttribute("source", "Phone"));

                ContactItem contactItem = new ContactItem(name, number, state, resultCode);
                DialogUtils.showReportCallDialog(rootView.getContext(), contactItem, eventId, tag, new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        });
        // setOnClickListener makes a view clickable again, so the private case's
        // setClickable(false) from the switch has to be repeated after the listener is attached.
        if (resultCode == CallHelper.RESULT_PRIVATE)
            rlReportAction.setClickable(false);
    }

    @Override
    public View getRootView() {
        // Returns the card view built in initView; it is null until initView has run.
        return rootView;
    }

    private void refreshUI() {
        if (getActivity() == null) return;
    }

}
