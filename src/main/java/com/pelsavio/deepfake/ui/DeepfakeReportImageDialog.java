/*
 * Builds a bottom-sheet dialog in which the user labels a detected image as real or fake. Callers
 * configure it through chained setters and then call show. The real button logs an analytics
 * event, sends the Base64 image with the label to the feedback service, and runs realAction; the
 * fake button logs its event and runs fakeAction only. Cancelling clears the dialog reference, so
 * afterwards show and cancel do nothing and a new instance is needed.
 */
package com.pelsavio.deepfake.ui;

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
import com.pelsavio.tmcmodule.TMCHelper;
import com.pelsavio.tmcmodule.data.Response.Response;
import com.pelsavio.util.EventHelper;
import com.pelsavio.util.Utils;

public class DeepfakeReportImageDialog extends View {
    private String TAG = getClass().getSimpleName();
    View rootView;
    ImageView ivHeader, ivClose;
    Button btnReal, btnFake;
    TextView tvDcn;
    Runnable reportedAction = null;
    Runnable realAction = null;
    Runnable fakeAction = null;
    /**
     * Sent unchanged with the real label, so set it through setBitmapBase64 before the user can
     * tap.
     */
    String bitmapBase64 = "";
    BottomSheetDialog bottomSheetDialog;
    Context mContext;

    public DeepfakeReportImageDialog(Context context) {
        super(context);

        mContext = context;

        // Inflated with no parent; the sheet gets it through setContentView below.
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_report_deepfake, null);
        ivHeader = rootView.findViewById(R.id.ivHeader);
        ivHeader.setImageResource(Utils.getLockupResource(true, true));

        ivClose = rootView.findViewById(R.id.ivClose);
        ivClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling also fires the cancel listener, which drops the dialog reference.
                bottomSheetDialog.cancel();
            }
        });

        tvDcn = rootView.findViewById(R.id.tvDcn);
        tvDcn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.openURL(Utils.getIkbLink(Utils.Ikb.DCN));
            }
        });

        btnReal = rootView.findViewById(R.id.btnReal);
        btnReal.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Deepfake_ReportType").addAttribute("to", "safe"));

                // Both callbacks are empty, so realAction runs as soon as the call returns,
                // whatever the response.
                TMCHelper.getsInstance(context).userFeedbackDeepfake(bitmapBase64, "real", -1, new TMCHelper.OnCompleteHandler() {
                    @Override
                    public void onSuccess(Response result) {

                    }

                    @Override
                    public void onFailed(Response result) {

                    }
                });

                if (realAction != null) {
                    realAction.run();
                }
            }
        });

        btnFake = rootView.findViewById(R.id.btnFake);
        btnFake.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the real button, this one only logs the analytics event and sends nothing
                // to the feedback service.
                EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Deepfake_ReportType").addAttribute("to", "dangerous"));

                if (fakeAction != null) {
                    fakeAction.run();
                }
            }
        });

        bottomSheetDialog = new BottomSheetDialog(context, R.style.SheetDialog_620);
        bottomSheetDialog.setContentView(rootView);
        bottomSheetDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // After this, show and cancel find null and do nothing.
                bottomSheetDialog = null;
            }
        });

        DialogUtils.lockBottomSheetDialogDrag(bottomSheetDialog);
    }

    public void show() {
        // The null check covers an instance that has already been cancelled.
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
     * Returns the inflated sheet layout rather than the root of this view's own hierarchy.
     */
    @Override
    public View getRootView() {
        return rootView;
    }

    /**
     * Each setter stores its value and returns this, so configuration can be chained before show.
     */
    public DeepfakeReportImageDialog setReportedAction(Runnable reportedAction) {
        this.reportedAction = reportedAction;

        return this;
    }

    public DeepfakeReportImageDialog setRealAction(Runnable realAction) {
        this.realAction = realAction;

        return this;
    }

    public DeepfakeReportImageDialog setFakeAction(Runnable fakeAction) {
        this.fakeAction = fakeAction;

        return this;
    }

    public DeepfakeReportImageDialog setBitmapBase64(String bitmapBase64) {
        this.bitmapBase64 = bitmapBase64;

        return this;
    }
}
