/*
 * Builds a bottom-sheet form that asks whether one text message is unwanted and, if not, which
 * safe category it belongs to, then files that verdict through TMCHelper. The constructor inflates
 * the layout, wires the buttons and the spinner, and creates the sheet. Callers then set the
 * message, address, filter and an optional callback through the chained setters before calling
 * show. The Yes and No buttons set isAnnoying and enableSubmit, which the submit handler reads to
 * pick the feedback rating and category. Cancelling the sheet clears bottomSheetDialog, so after
 * that show and cancel do nothing.
 */
package com.pelsavio.callblock.customview;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.pelsavio.callblock.R;
import com.pelsavio.callblock.utils.DialogUtils;
import com.pelsavio.tmcmodule.TMCHelper;
import com.pelsavio.tmcmodule.TMCHelperBase;
import com.pelsavio.tmcmodule.data.Payload.base.Message;
import com.pelsavio.tmcmodule.data.Response.Response;
import com.pelsavio.util.Log;
import com.pelsavio.util.Utils;

import java.util.ArrayList;

/**
 * Though it extends View, what the user sees is rootView placed inside bottomSheetDialog, and
 * getRootView is overridden to return that layout.
 */
public class ReportMessageCategoryDialog extends View {
    private String TAG = getClass().getSimpleName();

    Context mContext = null;
    View rootView;
    ImageView ivHeader;
    ImageView ivClose;
    TextView tvTitle;
    TextView tvMessage;
    Button btnIsScamYes;
    Button btnIsScamNo;
    RelativeLayout rlCategory;
    Spinner spSubCategory;
    Button btnSubmit;

    BottomSheetDialog bottomSheetDialog;


    /**
     * Report data filled by the setters; if a setter is not called, the empty-string or unknown
     * default is what goes into the report.
     */
    String message = "";
    String address = "";
    Message.FilterBy filterBy = Message.FilterBy.unknown;
    Runnable reportedAction = null;

    /**
     * enableSubmit turns true once Yes or No is pressed and is the only input to
     * needEnableBtnSubmit; isAnnoying records which of the two was pressed last.
     */
    boolean enableSubmit = false;
    boolean isAnnoying = false;

    public ReportMessageCategoryDialog(final Context context) {
        super(context);

        mContext = context;

        // Inflated with a null parent because the sheet, not this View, hosts the layout;
        // setContentView further down attaches it.
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_report_message_category, null);

        ivHeader = rootView.findViewById(R.id.ivHeader);
        ivHeader.setImageResource(Utils.getLockupResource(true, true));

        ivClose = rootView.findViewById(R.id.ivClose);
        ivClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.cancel();
            }
        });

        tvTitle = rootView.findViewById(R.id.tvTitle);
        Utils.setTextViewBold(tvTitle);
        tvMessage = rootView.findViewById(R.id.tvMessage);

        btnIsScamYes = rootView.findViewById(R.id.btnIsScamYes);
        btnIsScamYes.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Yes marks the message as unwanted, so no category is needed: the category row is
                // hidden and submit is enabled at once.
                isAnnoying = true;
                rlCategory.setVisibility(View.GONE);
                enableSubmit = true;
                setBtnSubmitEnabled(needEnableBtnSubmit());
            }
        });
        btnIsScamNo = rootView.findViewById(R.id.btnIsScamNo);
        btnIsScamNo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                isAnnoying = false;
                // No reveals the category row. A fresh adapter is set on each press, which puts
                // the spinner back on its first, 'select' entry, so a category picked earlier is
                // not carried over.
                rlCategory.setVisibility(View.VISIBLE);
                String[] items = {
                        context.getString(R.string.report_caller_select),
                        context.getString(R.string.report_message_category_safe_transactions),
                        context.getString(R.string.report_message_category_safe_health),
                        context.getString(R.string.report_message_category_safe_weather),
                        context.getString(R.string.report_message_category_safe_carrier),
                        context.getString(R.string.report_message_category_safe_promotions),
                        context.getString(R.string.report_message_category_safe_coupons),
                };

                ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, items);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spSubCategory.setAdapter(adapter);
                enableSubmit = true;
                setBtnSubmitEnabled(needEnableBtnSubmit());
            }
        });

        rlCategory = rootView.findViewById(R.id.rlCategory);
        // Hidden until No is pressed.
        rlCategory.setVisibility(View.GONE);

        spSubCategory = rootView.findViewById(R.id.spSubCategory);
        String[] items = {
                context.getString(R.string.report_caller_select),
                context.getString(R.string.report_message_category_safe_transactions),
                context.getString(R.string.report_message_category_safe_health),
                context.getString(R.string.report_message_category_safe_weather),
                context.getString(R.string.report_message_category_safe_carrier),
                context.getString(R.string.report_message_category_safe_promotions),
                context.getString(R.string.report_message_category_safe_coupons),
        };
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, items);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spSubCategory.setAdapter(adapter);

        // Selections re-check the submit state but cannot enable it on their own, because
        // needEnableBtnSubmit depends only on enableSubmit. Any selection event before Yes or No
        // therefore leaves submit disabled.
        spSubCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                setBtnSubmitEnabled(needEnableBtnSubmit());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        btnSubmit = rootView.findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Yes gives rating dangerous with category none. No gives rating safe with the
                // category taken from the spinner position, which must follow the order of the
                // items arrays. For example, position 3, the weather entry, maps to
                // Category.weather, while position 0, the 'select' prompt, falls to default and
                // sends none.
                TMCHelperBase.Category category = TMCHelperBase.Category.none;
                TMCHelperBase.FeedbackRating feedback;
                if (isAnnoying) {
                    feedback = TMCHelperBase.FeedbackRating.dangerous;
                } else {
                    feedback = TMCHelperBase.FeedbackRating.safe;
                    switch (spSubCategory.getSelectedItemPosition()) {
                        case 1:
                            category = TMCHelperBase.Category.transaction;
                            break;
                        case 2:
                            category = TMCHelperBase.Category.health;
                            break;
                        case 3:
                            category = TMCHelperBase.Category.weather;
                            break;
                        case 4:
                            category = TMCHelperBase.Category.carrier;
                            break;
                        case 5:
                            category = TMCHelperBase.Category.promotions;
                            break;
                        case 6:
                            category = TMCHelperBase.Category.coupons;
                            break;
                        default:
                            category = TMCHelperBase.Category.none;
                            break;
                    }
                }
                // The report carries a single Message built from the values given to setMessage,
                // setAddress and setFilterBy.
                ArrayList<Message> messageList = new ArrayList<>();
                Message m = new Message(message, address, filterBy);
                messageList.add(m);
                // The country code is sent as a decimal string; the handler only logs the outcome.
                TMCHelper.getsInstance(context).reportMessage(Integer.toString(Utils.getCountryCode()), messageList, feedback, category, Integer.MAX_VALUE, new TMCHelper.OnCompleteHandler() {
                    @Override
                    public void onSuccess(Response result) {
                        Log.i(TAG, "reportMessage success");
                    }

                    @Override
                    public void onFailed(Response result) {
                        Log.e(TAG, "reportMessage failed");
                    }
                });
                // The success dialog, closing the sheet and the caller's reportedAction all follow
                // the call directly and do not depend on what the handler receives.
                DialogUtils.showReportTextSuccessDialog(context);
                bottomSheetDialog.cancel();
                if (reportedAction != null) {
                    reportedAction.run();
                }
            }
        });


        bottomSheetDialog = new BottomSheetDialog(context, R.style.SheetDialog_720);
        bottomSheetDialog.setContentView(rootView);
        // The listener nulls the field, so once the sheet is cancelled by the close icon, by
        // submit or by cancel(), show and cancel become no-ops.
        bottomSheetDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                bottomSheetDialog = null;
            }
        });

        DialogUtils.lockBottomSheetDialogDrag(bottomSheetDialog);
    }

    /**
     * Submit starts disabled each time the sheet is shown and is enabled through enableSubmit by
     * Yes or No. Does nothing once the sheet has been cancelled.
     */
    public void show() {
        if (bottomSheetDialog != null) {
            setBtnSubmitEnabled(false);
            bottomSheetDialog.show();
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
     * Keeps the text for the report and also shows it in the sheet.
     */
    public ReportMessageCategoryDialog setMessage(String text) {
        message = text;
        tvMessage.setText(text);
        return this;
    }

    public ReportMessageCategoryDialog setAddress(String text) {
        address = text;
        return this;
    }

    public ReportMessageCategoryDialog setFilterBy(Message.FilterBy filter) {
        filterBy = filter;
        return this;
    }

    public ReportMessageCategoryDialog setReportedAction(Runnable act) {
        reportedAction = act;
        return this;
    }

    /**
     * Sets enabled and clickable together, and dims the button to half opacity when off, so its
     * look matches its state.
     */
    private void setBtnSubmitEnabled(boolean enable) {
        if (enable) {
            btnSubmit.setEnabled(true);
            btnSubmit.setClickable(true);
            btnSubmit.setAlpha(1f);
        } else {
            btnSubmit.setEnabled(false);
            btnSubmit.setClickable(false);
            btnSubmit.setAlpha(0.5f);
        }
    }

    /**
     * True exactly when enableSubmit is set, that is after Yes or No has been pressed; the spinner
     * selection plays no part.
     */
    private boolean needEnableBtnSubmit() {
        boolean toEnable = true;
        if (!enableSubmit) {
            toEnable = false;
        }
        return toEnable;
    }

    private void reportMessage() {

    }


}
