/*
 * Shows a configurable bottom sheet with a title, a subtitle and two buttons, and runs a Runnable
 * supplied by the caller for whichever button is tapped. The constructor inflates the layout,
 * wires the controls and creates the sheet. The chained setters then change texts, colour the Yes
 * button and attach the actions before show is called. Each button disables itself on its first
 * tap, and cancelling the sheet nulls its reference, so later show and cancel calls do nothing.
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

public class ReportScamCheckDialog extends View {
    private String TAG = getClass().getSimpleName();

    Context mContext = null;
    View rootView;
    ImageView ivHeader;
    ImageView ivClose;
    TextView tvTitle;
    TextView tvSubTitle;
    Button btnYes;
    Button btnNo;

    BottomSheetDialog bottomSheetDialog;


    Runnable reportedAction = null;
    Runnable yesAction = null;
    Runnable noAction = null;

    public ReportScamCheckDialog(final Context context) {
        super(context);

        mContext = context;

        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_report_scam_check_image, null);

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

        tvSubTitle = rootView.findViewById(R.id.tvSubTitle);

        btnYes = rootView.findViewById(R.id.btnYes);
        btnYes.setContentDescription("Report_Message_Yes_btn");
        btnYes.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled before the action runs so that a repeated tap cannot run it twice;
                // nothing in this class enables it again.
                btnYes.setEnabled(false);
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
                // Same one-shot guard as the Yes button.
                btnNo.setEnabled(false);
                if (noAction != null) {
                    noAction.run();
                }
            }
        });

        bottomSheetDialog = new BottomSheetDialog(context, R.style.SheetDialog_620);

        bottomSheetDialog.setContentView(rootView);

        // Nulling the field makes show and cancel no-ops after any cancel, including one from the
        // close icon.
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

    @Override
    public View getRootView() {
        return rootView;
    }

    public ReportScamCheckDialog setTitle(String text) {
        tvTitle.setText(text);
        return this;
    }

    public ReportScamCheckDialog setSubTitle(String text) {
        // Tolerates a layout without a subtitle view, in which case findViewById returned null.
        if (tvSubTitle != null) {
            tvSubTitle.setText(text);
        }
        return this;
    }


    public ReportScamCheckDialog setYesText(String text) {
        btnYes.setText(text);
        return this;
    }

    /**
     * Swaps in the blue button background with white text; getContext() is the Context passed to
     * the constructor.
     */
    public ReportScamCheckDialog setYesButtonBlue() {
        btnYes.setBackgroundResource(R.drawable.btn_common_blue);
        btnYes.setTextColor(getContext().getResources().getColor(R.color.white));
        return this;
    }

    public ReportScamCheckDialog setNoText(String text) {
        btnNo.setText(text);
        return this;
    }

    public ReportScamCheckDialog setReportedAction(Runnable act) {
        reportedAction = act;
        return this;
    }

    public ReportScamCheckDialog setYesAction(Runnable act) {
        yesAction = act;
        return this;
    }

    public ReportScamCheckDialog setNoAction(Runnable act) {
        noAction = act;
        return this;
    }
}
