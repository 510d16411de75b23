/*
 * Builds a bottom-sheet form that lets the user report a phone number as dangerous or safe,
 * optionally pick a subcategory and give a name. The constructor wires every widget and listener;
 * callers then chain setContact, setDisplayTag, setEventId and setReportedAction, and call show.
 * setContact must run before Submit is pressed, because the submit handler reads contactItem.
 * Submitting writes the chosen result code to three local database helpers, sends the report
 * through TMCHelper with the number and country code parsed in setContact, logs an analytics event
 * and closes the sheet. Cancelling clears the dialog reference, so show() has no effect
 * afterwards.
 */
package com.pelsavio.callblock.customview;

import android.content.Context;
import android.content.DialogInterface;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.pelsavio.callblock.CallHelper;
import com.pelsavio.callblock.CallHistoryDBHelper;
import com.pelsavio.callblock.LocalExceptDBHelper;
import com.pelsavio.callblock.R;
import com.pelsavio.callblock.SearchHistoryDBHelper;
import com.pelsavio.callblock.model.ContactItem;
import com.pelsavio.callblock.utils.DialogUtils;
import com.pelsavio.tmcmodule.TMCHelper;
import com.pelsavio.tmcmodule.data.Response.ReportEventIdResponse;
import com.pelsavio.tmcmodule.data.Response.Response;
import com.pelsavio.tmcmodule.data.Response.base.Category;
import com.pelsavio.tmcmodule.data.Response.base.PhoneNumber;
import com.pelsavio.util.EventHelper;
import com.pelsavio.util.Global;
import com.pelsavio.util.Log;
import com.pelsavio.util.Utils;

import java.util.Date;
import java.util.Locale;

/**
 * Extends View mainly to be bound to a Context; what the user sees is rootView placed inside
 * bottomSheetDialog.
 */
public class ReportCallDialog extends View {
    private String TAG = this.getClass().getSimpleName();

    Context mContext;
    View rootView;
    ImageView ivHeader;
    ImageView ivClose;

    TextView tvTitle;
    TextView tvNumber;
    EditText etName;
    Button btnIsScamYes;
    Button btnIsScamNo;
    RelativeLayout rlCategory;
    Spinner spSubCategory;
    Button btnSubmit;

    BottomSheetDialog bottomSheetDialog;

    /**
     * Set by setContact; the submit handler dereferences it, so it must be non-null by the time
     * Submit is pressed.
     */
    ContactItem contactItem = null;
    /**
     * "0" means neither parse in setContact succeeded; reportPhone then substitutes
     * Utils.getCountryCode().
     */
    String countryCode = "";
    /**
     * After a successful parse, holds the national number without country code; otherwise the raw
     * contact number.
     */
    String number = "";
    String eventId = "";
    /**
     * Extra tag bits from setDisplayTag, OR-ed with the community tag when the entry is saved to
     * LocalExceptDBHelper.
     */
    int tag = 0;
    /**
     * Runs at the very end of submit, after the sheet is cancelled; it does not wait for the
     * server response.
     */
    Runnable reportedAction = null;

    /**
     * Becomes true on the first Yes or No tap and is never reset, so from then on
     * needEnableBtnSubmit returns true whatever the name field holds.
     */
    boolean enableSubmit = false;
    /**
     * True after Yes (dangerous list in the spinner), false after No (safe list); it decides how
     * spinner positions map to result codes at submit.
     */
    boolean isAnnoying = false;

    public ReportCallDialog(final Context context) {
        super(context);
        mContext = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_report_call, null);

        ivHeader = rootView.findViewById(R.id.ivHeader);
        int resId = Utils.getLockupResource(true, true);
        ivHeader.setImageResource(resId);

        ivClose = rootView.findViewById(R.id.ivClose);
        ivClose.setContentDescription("ReportPhoneNumber_Close_btn");
        ivClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling fires the cancel listener registered below, which clears
                // bottomSheetDialog.
                bottomSheetDialog.cancel();
            }
        });

        tvTitle = rootView.findViewById(R.id.tvTitle);
        Utils.setTextViewBold(tvTitle);

        tvNumber = rootView.findViewById(R.id.tvNumber);
        // number is still "" at this point; setContact fills tvNumber with the contact's number
        // later.
        tvNumber.setText(number);

        etName = rootView.findViewById(R.id.etName);
        etName.setContentDescription("ReportPhoneNumber_Name_input");
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Typing a name can enable Submit even before a Yes/No choice is made.
                setBtnSubmitEnabled(needEnableBtnSubmit());
            }

            @Override
            public void afterTextChanged(Editable editable) {}
        });

        btnIsScamYes = rootView.findViewById(R.id.btnIsScamYes);
        btnIsScamYes.setContentDescription("ReportPhoneNumber_Yes_btn");
        btnIsScamYes.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // This listener runs only after construction, so rlCategory and spSubCategory,
                // assigned further down, are set by then.
                isAnnoying = true;
                rlCategory.setVisibility(View.VISIBLE);
                // Index 0 is the "select" placeholder; indices 1 to 4 map to scam, annoying,
                // advertisement and AI voice scam in the submit switch.
                String[] subCategories = new String[]{
                        context.getString(R.string.report_caller_select),
                        context.getString(R.string.report_caller_category_scam),
                        context.getString(R.string.report_caller_category_annoying),
                        context.getString(R.string.report_caller_category_advertisement),
                        context.getString(R.string.report_caller_category_ai_voice_scam),
                };
                ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, subCategories);
                spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spSubCategory.setAdapter(spinnerArrayAdapter);

                enableSubmit = true;
                setBtnSubmitEnabled(needEnableBtnSubmit());
            }
        });

        btnIsScamNo = rootView.findViewById(R.id.btnIsScamNo);
        btnIsScamNo.setContentDescription("ReportPhoneNumber_No_btn");
        btnIsScamNo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                isAnnoying = false;
                rlCategory.setVisibility(View.VISIBLE);
                // Same placeholder at 0, then five safe categories at 1 to 5, matching the
                // non-annoying branches of the submit switch, including case 5.
                String[] subCategories = new String[]{
                        context.getString(R.string.report_caller_select),
                        context.getString(R.string.report_caller_category_safe_business),
                        context.getString(R.string.report_caller_category_safe_government),
                        context.getString(R.string.report_caller_category_safe_medical),
                        context.getString(R.string.report_caller_category_safe_food),
                        context.getString(R.string.report_caller_category_safe_transport),
                };
                ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, subCategories);
                spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spSubCategory.setAdapter(spinnerArrayAdapter);

                enableSubmit = true;
                setBtnSubmitEnabled(needEnableBtnSubmit());
            }
        });

        rlCategory = rootView.findViewById(R.id.rlCategory);
        // Hidden until Yes or No is tapped.
        rlCategory.setVisibility(View.GONE);

        spSubCategory = rootView.findViewById(R.id.spSubCategory);
        // Starts with the safe list, matching the initial false value of isAnnoying.
        String[] subCategories = new String[]{
                context.getString(R.string.report_caller_select),
                context.getString(R.string.report_caller_category_safe_business),
                context.getString(R.string.report_caller_category_safe_government),
                context.getString(R.string.report_caller_category_safe_medical),
                context.getString(R.string.report_caller_category_safe_food),
                context.getString(R.string.report_caller_category_safe_transport),
        };
        spSubCategory.setContentDescription("ReportPhoneNumber_SubCategory_dropdown");
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, subCategories);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spSubCategory.setAdapter(spinnerArrayAdapter);
        spSubCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Only re-evaluates Submit; the selected position itself is read when Submit is
                // clicked.
                setBtnSubmitEnabled(needEnableBtnSubmit());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {}
        });

        btnSubmit = rootView.findViewById(R.id.btnSubmit);
        btnSubmit.setContentDescription("ReportPhoneNumber_Submit_btn");
        btnSubmit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts from the contact's current result code; every branch of the switch below
                // overwrites it.
                int resultCode = contactItem.result;
                String defaultName = contactItem.name;
                // An empty name field falls back to the contact's existing name.
                String name = TextUtils.isEmpty(etName.getText().toString()) ? defaultName : etName.getText().toString();
                Category.SubCategory subCategory = Category.SubCategory.empty;
                // Position 0 is the placeholder, so a Yes or No without a subcategory still
                // records a generic warn or OK result with an empty subcategory. Example: No, then
                // "food" at position 4, gives RESULT_OK_FOOD with catering.
                switch (spSubCategory.getSelectedItemPosition()) {
                case 0:
                    if (isAnnoying) {
                        resultCode = CallHelper.RESULT_WARN;
                        subCategory = Category.SubCategory.empty;
                    } else {
                        resultCode = CallHelper.RESULT_OK;
                        subCategory = Category.SubCategory.empty;
                    }
                    break;
                case 1: // scam / business
                    if (isAnnoying) {
                        resultCode = CallHelper.RESULT_WARN_SCAM;
                        subCategory = Category.SubCategory.scam;                        
                    } else {
                        resultCode = CallHelper.RESULT_OK_BUSINESS;
                        subCategory = Category.SubCategory.business;
                    }
                    break;
                case 2: // annoying / government
                    if (isAnnoying) {
                        resultCode = CallHelper.RESULT_WARN_ANNOYING;
                        subCategory = Category.SubCategory.annoying;                      
                    } else {
                        resultCode = CallHelper.RESULT_OK_GOV;
                        subCategory = Category.SubCategory.gov_and_school;
                    }                    
                    break;
                case 3: // advertisement / medical
                    if (isAnnoying) {
                        resultCode = CallHelper.RESULT_WARN_ADVERTISEMENT;
                        subCategory = Category.SubCategory.advertisement;
                    } else {
                        resultCode = CallHelper.RESULT_OK_MEDICAL;
                        subCategory = Category.SubCategory.health_facility;                        
                    }
                    break;
                case 4: // AI voice scam / food
                    if (isAnnoying) {
                        resultCode = CallHelper.RESULT_WARN_ADVERTISEMENT;
                        subCategory = Category.SubCategory.ai_scam;
                    } else {
                        resultCode = CallHelper.RESULT_OK_FOOD;
                        subCategory = Category.SubCategory.catering;
                    }
                    break;
                // Only the safe list has a sixth entry, so position 5 is reachable only after No.
                case 5: // safe travel
                    resultCode = CallHelper.RESULT_OK_TRANS;
                    subCategory = Category.SubCategory.travel_and_transport;
                    break;
                // Covers any other position, such as -1 (AdapterView.INVALID_POSITION) when
                // nothing is selected.
                default:
                    resultCode = CallHelper.RESULT_OK;
                    subCategory = Category.SubCategory.empty;
                    break;
                }

                // The local stores always get the final name, even when it equals the contact's
                // existing name.
                CallHistoryDBHelper.getInstance().updateHistory(contactItem.number, name, resultCode);
                SearchHistoryDBHelper.getInstance().updateHistory(contactItem.number, name, resultCode);
                // Saves the number as an exception entry dated now, merging the display tag bits
                // with the community tag bit.
                LocalExceptDBHelper.getInstance().addExcept(
                    name,
                    contactItem.number,
                    new Date(),
                    resultCode,
                    tag | PhoneNumber.Tag.community.getValue());

                // An unchanged name is sent to the server as empty, so only a name the user typed
                // is reported upstream.
                if (TextUtils.equals(name, contactItem.name)) {
                    name = "";
                }
                reportPhone(subCategory, name);
                // The "from" attribute classifies the contact's result from before this report,
                // not the new resultCode; "feedback" reflects the Yes/No choice.
                EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_RiskCheck_ReportType")
                    .addAttribute("source", "Phone")
                    .addAttribute("from", getReportFromType(contactItem.result))
                    .addAttribute("feedback", isAnnoying ? "dangerous" : "safe"));
                // Shown as soon as reportPhone returns, independent of its onSuccess or onFailed
                // callbacks.
                DialogUtils.showReportPhoneSuccessDialog(context);
                bottomSheetDialog.cancel();
                if (reportedAction != null) {
                    reportedAction.run();
                }
            }
        });

        bottomSheetDialog = new BottomSheetDialog(context, R.style.SheetDialog_720);
        bottomSheetDialog.setContentView(rootView);
        bottomSheetDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                // Clearing the reference turns show() and cancel() into no-ops afterwards, so
                // reporting again needs a new instance.
                bottomSheetDialog = null;
            }
        });
        DialogUtils.lockBottomSheetDialogDrag(bottomSheetDialog);
    }

    public void show() {
        if (bottomSheetDialog != null) {
            // Submit starts disabled until a name change, a Yes/No tap or a spinner selection
            // event re-evaluates it.
            setBtnSubmitEnabled(false);
            bottomSheetDialog.show();
        }
    }

    /**
     * Maps the contact's result code from before the report to an analytics label: the OK codes to
     * "safe", the WARN codes to "dangerous", anything else to "tbc".
     */
    private String getReportFromType(int resultCode) {
        switch (resultCode) {
        case CallHelper.RESULT_OK_CONTACT:
        case CallHelper.RESULT_OK: // safe
        case CallHelper.RESULT_OK_GOV:
        case CallHelper.RESULT_OK_MEDICAL:
        case CallHelper.RESULT_OK_FOOD:
        case CallHelper.RESULT_OK_TRANS:
        case CallHelper.RESULT_OK_BUSINESS:
            return "safe";
        case CallHelper.RESULT_WARN:
        case CallHelper.RESULT_WARN_SCAM: // scam
        case CallHelper.RESULT_WARN_ANNOYING: // annoying
        case CallHelper.RESULT_WARN_ADVERTISEMENT:
            return "dangerous";
        default:
            return "tbc";
        }
    }

    public void cancel() {
        if (bottomSheetDialog != null) {
            bottomSheetDialog.cancel();
        }
    }

    @Override
    public View getRootView() {
        return rootView;
    }

    /**
     * Splits the number into country code and national number, trying the SIM's country ISO first
     * and the default locale's country second. Example: 0912345678 with region TW gives
     * countryCode 886 and number 912345678. If both parses throw, countryCode stays "0" and number
     * stays the raw contact number.
     */
    public ReportCallDialog setContact(ContactItem item) {
        contactItem = item;

        countryCode = Integer.toString(0);
        number = contactItem.number;

        try {
            // Any exception here, such as a null manager, or an empty SIM ISO with a number
            // lacking a leading +, falls through to the locale-based retry.
            TelephonyManager manager = (TelephonyManager)Global.sharedContext.getSystemService(Context.TELEPHONY_SERVICE);
            PhoneNumberUtil util = PhoneNumberUtil.getInstance();
            Phonenumber.PhoneNumber pn = util.parse(number, manager.getSimCountryIso().toUpperCase());
            countryCode = Integer.toString(pn.getCountryCode());
            number = Long.toString(pn.getNationalNumber());
        } catch (Exception e) {
            try {
                PhoneNumberUtil util = PhoneNumberUtil.getInstance();
                Phonenumber.PhoneNumber pn = util.parse(number, Locale.getDefault().getCountry().toUpperCase());
                countryCode = Integer.toString(pn.getCountryCode());
                number = Long.toString(pn.getNationalNumber());
            } catch (Exception e2) {
                Log.e(TAG, e2.getMessage());
            }
            Log.e(TAG, e.getMessage());
        }

        if (tvNumber != null) {
            // Displays the unparsed number, not the national number kept for reporting.
            tvNumber.setText(contactItem.number);
        }

        return this;
    }

    public ReportCallDialog setEventId(String id) {
        eventId = id;
        return this;
    }

    public ReportCallDialog setReportedAction(Runnable action) {
        reportedAction = action;
        return this;
    }

    public ReportCallDialog setDisplayTag(int value) {
        tag = value;
        return this;
    }

    /**
     * The disabled state also drops clickability and fades the button to half opacity.
     */
    private void setBtnSubmitEnabled(boolean enable) {
        if (enable) {
            btnSubmit.setEnabled(true);
            btnSubmit.setClickable(true);
            btnSubmit.setAlpha(1.0f);
        } else {
            btnSubmit.setEnabled(false);
            btnSubmit.setClickable(false);
            btnSubmit.setAlpha(0.5f);
        }
    }

    private boolean needEnableBtnSubmit() {
        // Non-short-circuit OR; both operands are plain reads, so the result is the same as with
        // ||.
        return !TextUtils.isEmpty(etName.getText()) | enableSubmit;
    }

    /**
     * Sends the national number from setContact() with the countryCode parsed there. If parsing
     * failed (countryCode "0"), the country code sent comes from Utils.getCountryCode().
     */
    private void reportPhone(Category.SubCategory selected, String name) {
        String reportCountryCode = "0".equals(countryCode) ? Integer.toString(Utils.getCountryCode()) : countryCode;
        // "scan_call_log" and Integer.MAX_VALUE are passed as fixed arguments; the outcome only
        // reaches the logs, and no UI or local data depends on it.
        TMCHelper.getsInstance(mContext).reportPhoneNumber(
            number, "scan_call_log", reportCountryCode, name, selected, Integer.MAX_VALUE,
            new TMCHelper.OnCompleteHandler() {
                @Override
                public void onSuccess(Response response) {
                    // Casts the response to ReportEventIdResponse and rebuilds it from its own
                    // JSON only to log it; another response type would throw ClassCastException
                    // here.
                    ReportEventIdResponse rspObj = ReportEventIdResponse.parseJson(((ReportEventIdResponse) response).toJSON());
                    Log.i(TAG, "reportEventId success");
                    Log.d(TAG, "reportEventId success response = " + rspObj.toString());
                }

                @Override
                public void onFailed(Response response) {
                    Log.e(TAG, "reportEventId failed");
                }
            });
    }
}
