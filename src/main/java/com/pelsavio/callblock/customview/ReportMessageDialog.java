/*
 * Shows a bottom sheet with a message text and Yes/No buttons, and hands each answer to a Runnable
 * supplied by the caller. The constructor inflates the layout, wires the buttons and creates the
 * sheet. Callers set the text and actions through the chained setters, then call show. The buttons
 * do not close the sheet, so the actions or the caller must call cancel; after that the sheet
 * reference is null and show does nothing.
 */
package com.pelsavio.callblock.customview;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.pelsavio.callblock.R;
import com.pelsavio.callblock.utils.DialogUtils;
import com.pelsavio.util.Utils;

public class ReportMessageDialog extends View {
    private String TAG = getClass().getSimpleName();

    Context mContext = null;
    View rootView;
    ImageView ivHeader;
    ImageView ivClose;
    TextView tvTitle;
    TextView tvDesc;
    Button btnYes;
    Button btnNo;

    BottomSheetDialog bottomSheetDialog;


    String message = "";
    String address = "";
    Runnable reportedAction = null;
    Runnable yesAction = null;
    Runnable noAction = null;

    public ReportMessageDialog(final Context context) {
        super(context);

        mContext = context;

        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_report_message, null);

        ivHeader = rootView.findViewById(R.id.ivHeader);
        ivHeader.setImageResource(Utils.getLockupResource(true, true));

        ivClose = rootView.findViewById(R.id.ivClose);
        // Fixed, non-localized descriptions label the close, Yes and No controls for accessibility
        // services.
        ivClose.setContentDescription("Report_Message_Close_btn");
        ivClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.cancel();
            }
        });

        tvTitle = rootView.findViewById(R.id.tvTitle);
        Utils.setTextViewBold(tvTitle);
        tvDesc = rootView.findViewById(R.id.tvDesc);
        // message is still empty at this point; setMessage replaces the text later.
        tvDesc.setText(message);
        btnYes = rootView.findViewById(R.id.btnYes);
        btnYes.setContentDescription("Report_Message_Yes_btn");
        btnYes.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Runs only the caller's action, and with no action set the tap does nothing.
                if (yesAction != null) {
                    yesAction.run();
                }
            }
        });

        btnNo = rootView.findViewById(R.id.btnNo);
        btnNo.setContentDescription("Report_Message_No_btn");
        btnNo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (noAction != null) {
                    noAction.run();
                }
            }
        });

        bottomSheetDialog = new BottomSheetDialog(context, R.style.SheetDialog_620);

        bottomSheetDialog.setContentView(rootView);

        // Cancelling, from the close icon or cancel(), nulls this field, so show and cancel become
        // no-ops afterwards.
        bottomSheetDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                bottomSheetDialog = null;
            }
        });
        DialogUtils.lockBottomSheetDialogDrag(bottomSheetDialog);
    }

    public void show() {
        if (bottomSheetDialog != null) {
            bottomSheetDialog.show();
        }
    }

    public void cancel() {
        if (bottomSheetDialog != null) {
            bottomSheetDialog.cancel();
        }
    }

    /**
     * Returns the inflated layout rather than this View's own hierarchy root.
     */
    @Override
    public View getRootView() {
        return rootView;
    }

    /**
     * Stores the text and updates the description view, replacing the empty text set in the
     * constructor.
     */
    public ReportMessageDialog setMessage(String text) {
        message = text;
        tvDesc.setText(text);
        return this;
    }

    public ReportMessageDialog setAddress(String text) {
        address = text;
        return this;
    }

    public ReportMessageDialog setReportedAction(Runnable act) {
        reportedAction = act;
        return this;
    }

    public ReportMessageDialog setYesAction(Runnable act) {
        yesAction = act;
        return this;
    }

    public ReportMessageDialog setNoAction(Runnable act) {
        noAction = act;
        return this;
    }
}
