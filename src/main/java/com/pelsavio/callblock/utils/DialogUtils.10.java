package com.pelsavio.callblock.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.pelsavio.callblock.R;
import com.pelsavio.callblock.customview.ReportBaseDialog;
import com.pelsavio.callblock.customview.ReportMessageDialog;
import com.pelsavio.callblock.fragment.ReportSuccessFragment;
import com.pelsavio.tmcmodule.TMCHelper;
import com.pelsavio.tmcmodule.TMCHelperBase;
import com.pelsavio.tmcmodule.data.Response.CheckSMSMessageResponse;
import com.pelsavio.tmcmodule.data.Response.ReportEventIdResponse;
import com.pelsavio.tmcmodule.data.Response.Response;
import com.pelsavio.tmcmodule.data.Response.base.URL;
import com.pelsavio.util.EventHelper;
import com.pelsavio.util.Global;
import com.pelsavio.util.Log;
import com.pelsavio.util.Permission;
import com.pelsavio.util.Utils;

/**
 * Static helpers that build and show the report, result and prompt dialogs. Each static dialog
 * field holds the most recently shown dialog of its kind, so that button handlers and later calls
 * can close it.
 */
public class DialogUtils {

    private static String TAG = "DialogUtils";

    /**
     * These fields are read when a button is clicked, not when it is created. A handler therefore
     * acts on whichever dialog of that kind is current at that moment.
     */
    private static ReportMessageDialog reportMessageDialog;
    private static AlertDialog reportDialog;
    private static BottomSheetDialog reportSuccessDialog;
    private static AlertDialog setupDefaultSmsDialog;
    private static AlertDialog errorDialog;

    /**
     * Asks the user whether the URL is dangerous or safe, and replaces any report message dialog
     * that is already open. rating must be non-null, because both actions switch on it.
     */
    public static void showReportURLDialog(final Context context, final String url, final URL.Rating rating, final Runnable onReported) {
        if (context == null) return;

        // The finally block clears the field even if cancel throws. This way the dialog created
        // below always becomes the tracked one.
        if (reportMessageDialog != null) {
            try {
                reportMessageDialog.cancel();
            } catch (Exception e) {
                // no-op
            } finally {
                reportMessageDialog = null;
                Log.d(TAG, "reportMessageDialog reset");
            }
        }

        reportMessageDialog = new ReportMessageDialog(context);
        reportMessageDialog.setMessage(url)
                .setReportedAction(onReported)
                .setYesAction(new Runnable() {
                    @Override
                    public void run() {
                        // only report when the current rating is not already a dangerous one
                        if (rating != URL.Rating.scam &&
                                rating != URL.Rating.malicious &&
                                rating != URL.Rating.phishing) {
                            // The success dialog below is shown without waiting for onSuccess or
                            // onFailed. Both outcomes are only logged.
                            TMCHelper.getsInstance(context).reportURL(url, TMCHelperBase.FeedbackRating.dangerous, Integer.MAX_VALUE, new TMCHelper.OnCompleteHandler() {
                                @Override
                                public void onSuccess(Response result) {
                                    Log.i(TAG, "reportURL success");
                                }

                                @Override
                                public void onFailed(Response result) {
                                    Log.e(TAG, "reportURL failed");
                                }
                            });
                            showReportPhoneSuccessDialog(context);
                        }
                        // "tbc" is kept for any rating other than safe, scam, malicious and
                        // phishing.
                        String from = "tbc";
                        switch (rating) {
                            case safe:
                                from = "safe";
                                break;
                            case scam:
                            case malicious:
                            case phishing:
                                from = "dangerous";
                                break;
                        }
                        // The event is sent even when no report went out because the rating was
                        // already dangerous. In that case "from" and "to" are both "dangerous".
                        EventHelper.getInstanse().sendEvent(
                                EventHelper.getInstanse().createEvent("EV_RiskCheck_ReportType")
                                        .addAttribute("source", "URL")
                                        .addAttribute("from", from)
                                        .addAttribute("to", "dangerous"));
                        // This reads the static field, so it cancels the current report message
                        // dialog. onReported runs afterwards whether or not a report was sent.
                        reportMessageDialog.cancel();
                        if (onReported != null) {
                            onReported.run();
                        }
                    }
                })
                .setNoAction(new Runnable() {
                    @Override
                    public void run() {
                        // Mirror of the yes action: no report and no success dialog when the URL
                        // is already rated safe.
                        if (rating != URL.Rating.safe) {
                            TMCHelper.getsInstance(context).reportURL(url, TMCHelperBase.FeedbackRating.safe, Integer.MAX_VALUE, new TMCHelper.OnCompleteHandler() {
                                @Override
                                public void onSuccess(Response response) {
                                    Log.i(TAG, "reportURL success");
                                }

                                @Override
                                public void onFailed(Response response) {
                                    Log.e(TAG, "reportURL failed");
                                }
                            });
                            showReportPhoneSuccessDialog(context);
                        }
                        String from = "tbc";
                        switch (rating) {
                            case safe:
                                from = "safe";
                                break;
                            case scam:
                            case malicious:
                            case phishing:
                                from = "dangerous";
                                break;
                        }
                        // "to" is always "safe" here. "from" is "safe" exactly when nothing was
                        // reported.
                        EventHelper.getInstanse().sendEvent(
                                EventHelper.getInstanse().createEvent("EV_RiskCheck_ReportType")
                                        .addAttribute("source", "URL")
                                        .addAttribute("from", from)
                                        .addAttribute("to", "safe"));
                        reportMessageDialog.cancel();
                        if (onReported != null) {
                            onReported.run();
                        }
                    }
                })
                .show();
    }

    /**
     * There are three states
     *
     * safe -> (1) scam
     * danger -> (2) safe
     * unknown -> scam, safe and cancel
     */
    public static void showReportCheckDialog(final Context context, final String name, final State state, final String eventId, final Runnable onReported) {
        // name must be non-null, since the button handlers and the SAFE title call
        // equalsIgnoreCase on it. INFO has no case of its own below and gets the UNKNOWN dialog.
        if (context == null) return;

        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Dialog);
        ReportBaseDialog dialogView = new ReportBaseDialog(context);
        switch (state) {
            case SAFE: {
                // When name matches R.string.report_website ignoring case, the title is built with
                // the R.string.report_url text instead of name itself.
                String title = name.equalsIgnoreCase(Global.sharedContext.getString(R.string.report_website)) ? String.format(Global.sharedContext.getString(R.string.report_result_as_unsafe_title), Global.sharedContext.getString(R.string.report_url)) : String.format(Global.sharedContext.getString(R.string.report_result_as_unsafe_title), name);
                String message = String.format(Global.sharedContext.getString(R.string.report_result_as_unsafe_desc), name);
                dialogView.setTitle(title)
                        .setMessage(message)
                        .setBtn1(Global.sharedContext.getString(R.string.report), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The event source is "URL" for the website name, "Line" for the
                                // id name, and an empty string for any other name.
                                String source = name.equalsIgnoreCase(Global.sharedContext.getString(R.string.report_website)) ? "URL" : name.equalsIgnoreCase(Global.sharedContext.getString(R.string.report_id)) ? "Line" : "";
                                EventHelper.getInstanse().sendEvent(
                                        EventHelper.getInstanse().createEvent("EV_RiskCheck_ReportType")
                                                .addAttribute("source", source)
                                                .addAttribute("from", "safe")
                                                .addAttribute("to", "scam"));
                                // The SAFE state offers only a dangerous report, which matches the
                                // safe -> scam event above.
                                TMCHelper.getsInstance(context).reportEventId(eventId, TMCHelperBase.FeedbackRating.dangerous, Integer.MAX_VALUE, new TMCHelper.OnCompleteHandler() {
                                    @Override
                                    public void onSuccess(Response response) {
                                        // The handler casts the response to ReportEventIdResponse
                                        // and re-parses its JSON before logging it. Any other
                                        // Response subtype would throw ClassCastException here.
                                        ReportEventIdResponse reportEventIdResponse = ReportEventIdResponse.parseJson(((ReportEventIdResponse) response).toJSON());
                                        Log.i(TAG, "reportEventId success");
                                        Log.d(TAG, "reportEventId success response = " + reportEventIdResponse.toString());
                                    }

                                    @Override
                                    public void onFailed(Response response) {
                                        Log.e(TAG, "reportEventId failed");
                                    }
                                });
                                // onReported and the success dialog run right after the request is
                                // made, before its outcome is known.
                                if (onReported != null) {
                                    onReported.run();
                                }
                                showReportTextSuccessDialog(context);
                                // reportDialog is assigned only after builder.show() returns, and
                                // showReportNewsDialog assigns it too. A click therefore dismisses
                                // the latest report dialog shown by either method.
                                if (reportDialog != null) {
                                    reportDialog.dismiss();
                                }
                            }
                        })
                        .setBtnCancel(Global.sharedContext.getString(R.string.cancel), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (reportDialog != null) {
                                    reportDialog.dismiss();
                                }
                            }
                        });
                break;
            }

            case DANGER: {
                String title = Global.sharedContext.getString(R.string.report_result_as_safe_title);
                String message = String.format(Global.sharedContext.getString(R.string.report_result_as_safe_desc), name);
                dialogView.setTitle(title)
                        .setMessage(message)
                        .setBtn1(Global.sharedContext.getString(R.string.report), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String source = name.equalsIgnoreCase(Global.sharedContext.getString(R.string.report_website)) ? "URL" : name.equalsIgnoreCase(Global.sharedContext.getString(R.string.report_id)) ? "Line" : "";
                                // The event records "scam" as the previous rating for the DANGER
                                // state, and a safe report is sent.
                                EventHelper.getInstanse().sendEvent(
                                        EventHelper.getInstanse().createEvent("EV_RiskCheck_ReportType")
                                                .addAttribute("source", source)
                                                .addAttribute("from", "scam")
                                                .addAttribute("to", "safe"));
                                TMCHelper.getsInstance(context).reportEventId(eventId, TMCHelperBase.FeedbackRating.safe, Integer.MAX_VALUE, new TMCHelper.OnCompleteHandler() {
                                    @Override
                                    public void onSuccess(Response response) {
                                        ReportEventIdResponse reportEventIdResponse = ReportEventIdResponse.parseJson(((ReportEventIdResponse) response).toJSON());
                                        Log.i(TAG, "reportEventId success");
                                        Log.d(TAG, "reportEventId success response = " + reportEventIdResponse.toString());
                                    }

                                    @Override
                                    public void onFailed(Response response) {
                                        Log.e(TAG, "reportEventId failed");
                                    }
                                });
                                if (onReported != null) {
                                    onReported.run();
                                }
                                showReportTextSuccessDialog(context);
                                if (reportDialog != null) {
                                    reportDialog.dismiss();
                                }
                            }
                        })
                        .setBtnCancel(Global.sharedContext.getString(R.string.cancel), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (reportDialog != null) {
                                    reportDialog.dismiss();
                                }
                            }
                        });
                break;
            }

            // Both UNKNOWN and INFO end up here, with separate safe and dangerous buttons.
            case UNKNOWN:
            default: {
                String title = String.format(Global.sharedContext.getString(R.string.report_result_unknown_title), name);
                String message = String.format(Global.sharedContext.getString(R.string.report_result_unknown_desc), name);
                dialogView.setTitle(title)
                        .setMessage(message)
                        .setBtn1(Global.sharedContext.getString(R.string.report_safe), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String source = name.equalsIgnoreCase(Global.sharedContext.getString(R.string.report_website)) ? "URL" : name.equalsIgnoreCase(Global.sharedContext.getString(R.string.report_id)) ? "Line" : "";
                                EventHelper.getInstanse().sendEvent(
                                        EventHelper.getInstanse().createEvent("EV_RiskCheck_ReportType")
                                                .addAttribute("source", source)
                                                .addAttribute("from", "tbc")
                                                .addAttribute("to", "safe"));
                                TMCHelper.getsInstance(context).reportEventId(eventId, TMCHelperBase.FeedbackRating.safe, Integer.MAX_VALUE, new TMCHelper.OnCompleteHandler() {
                                    @Override
                                    public void onSuccess(Response response) {
                                        ReportEventIdResponse reportEventIdResponse = ReportEventIdResponse.parseJson(((ReportEventIdResponse) response).toJSON());
                                        Log.i(TAG, "reportEventId success");
                                        Log.d(TAG, "reportEventId success response = " + reportEventIdResponse.toString());
                                    }

                                    @Override
                                    public void onFailed(Response response) {
                                        Log.e(TAG, "reportEventId failed");
                                    }
                                });
                                if (onReported != null) {
                                    onReported.run();
                                }
                                showReportTextSuccessDialog(context);
                                if (reportDialog != null) {
                                    reportDialog.dismiss();
                                }
                            }
                        })
                        .setBtn2(Global.sharedContext.getString(R.string.report_dangerous), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String source = name.equalsIgnoreCase(Global.sharedContext.getString(R.string.report_website)) ? "URL" : name.equalsIgnoreCase(Global.sharedContext.getString(R.string.report_id)) ? "Line" : "";
                                EventHelper.getInstanse().sendEvent(
                                        EventHelper.getInstanse().createEvent("EV_RiskCheck_ReportType")
                                                .addAttribute("source", source)
                                                .addAttribute("from", "tbc")
                                                .addAttribute("to", "scam"));
                                TMCHelper.getsInstance(context).reportEventId(eventId, TMCHelperBase.FeedbackRating.dangerous, Integer.MAX_VALUE, new TMCHelper.OnCompleteHandler() {
                                    @Override
                                    public void onSuccess(Response response) {
                                        ReportEventIdResponse reportEventIdResponse = ReportEventIdResponse.parseJson(((ReportEventIdResponse) response).toJSON());
                                        Log.i(TAG, "reportEventId success");
                                        Log.d(TAG, "reportEventId success response = " + reportEventIdResponse.toString());
                                    }

                                    @Override
                                    public void onFailed(Response response) {
                                        Log.e(TAG, "reportEventId failed");
                                    }
                                });
                                if (onReported != null) {
                                    onReported.run();
                                }
                                showReportTextSuccessDialog(context);
                                if (reportDialog != null) {
                                    reportDialog.dismiss();
                                }
                            }
                        })
                        .setBtnCancel(Global.sharedContext.getString(R.string.cancel), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (reportDialog != null) {
                                    reportDialog.dismiss();
                                }
                            }
                        });
                break;
            }
        }
        // ReportBaseDialog serves only as a view holder. Its root view becomes the AlertDialog
        // content.
        builder.setView(dialogView.getRootView());
        // This field is never cleared in this class, so it can still refer to a dialog that was
        // already dismissed.
        reportDialog = builder.show();
    }


    /**
     * Same three-button layout as the UNKNOWN state, but the text itself is reported with a
     * severity instead of an event id. The "source" attribute is always "News".
     */
    public static void showReportNewsDialog(final Context context, final String text) {
        if (context == null) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Dialog);
        ReportBaseDialog dialogView = new ReportBaseDialog(context);
        String title = String.format(Global.sharedContext.getString(R.string.report_result_unknown_title), Global.sharedContext.getString(R.string.report_news));
        String message = String.format(Global.sharedContext.getString(R.string.report_result_unknown_desc), Global.sharedContext.getString(R.string.report_news));
        dialogView.setTitle(title)
                .setMessage(message)
                .setBtn1(Global.sharedContext.getString(R.string.report_safe), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventHelper.getInstanse().sendEvent(
                                EventHelper.getInstanse().createEvent("EV_RiskCheck_ReportType")
                                        .addAttribute("source", "News")
                                        .addAttribute("from", "tbc")
                                        .addAttribute("to", "safe"));
                        // The response is again cast to ReportEventIdResponse, as in the event id
                        // reports.
                        TMCHelper.getsInstance(context).reportText(text, "", CheckSMSMessageResponse.Severity.safe, Integer.MAX_VALUE, new TMCHelper.OnCompleteHandler() {
                            @Override
                            public void onSuccess(Response response) {
                                ReportEventIdResponse reportEventIdResponse = ReportEventIdResponse.parseJson(((ReportEventIdResponse) response).toJSON());
                                Log.i(TAG, "reportText success");
                                Log.d(TAG, "reportText success response = " + reportEventIdResponse.toString());
                            }

                            @Override
                            public void onFailed(Response response) {
                                Log.e(TAG, "reportText failed");
                            }
                        });
                        // The success dialog is shown without waiting for the reportText result. A
                        // failure is only logged.
                        showReportTextSuccessDialog(context);
                        if (reportDialog != null) {
                            reportDialog.dismiss();
                        }
                    }
                })
                .setBtn2(Global.sharedContext.getString(R.string.report_dangerous), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventHelper.getInstanse().sendEvent(
                                EventHelper.getInstanse().createEvent("EV_RiskCheck_ReportType")
                                        .addAttribute("source", "News")
                                        .addAttribute("from", "tbc")
                                        .addAttribute("to", "scam"));
                        TMCHelper.getsInstance(context).reportText(text, "", CheckSMSMessageResponse.Severity.scam, Integer.MAX_VALUE, new TMCHelper.OnCompleteHandler() {
                            @Override
                            public void onSuccess(Response response) {
                                ReportEventIdResponse reportEventIdResponse = ReportEventIdResponse.parseJson(((ReportEventIdResponse) response).toJSON());
                                Log.i(TAG, "reportText success");
                                Log.d(TAG, "reportText success response = " + reportEventIdResponse.toString());
                            }

                            @Override
                            public void onFailed(Response response) {
                                Log.e(TAG, "reportText failed");
                            }
                        });
                        showReportTextSuccessDialog(context);
                        if (reportDialog != null) {
                            reportDialog.dismiss();
                        }
                    }
                })
                .setBtnCancel(Global.sharedContext.getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (reportDialog != null) {
                            reportDialog.dismiss();
                        }
                    }
                });
        builder.setView(dialogView.getRootView());
        reportDialog = builder.show();
    }

    /**
     * context must be non-null here: getString is called before the null check in
     * showReportSuccessDialog. The same holds for the two helpers below.
     */
    public static void showReportPhoneSuccessDialog(Context context) {
        showReportSuccessDialog(context,
                context.getString(R.string.report_caller_reported_title),
                context.getString(R.string.report_caller_reported_desc));
    }

    public static void showReportTextSuccessDialog(Context context) {
        showReportSuccessDialog(context,
                context.getString(R.string.report_message_reported_title),
                context.getString(R.string.report_message_reported_desc));
    }

    public static void showSurveySuccessDialog(Context context) {
        showReportSuccessDialog(context,
                context.getString(R.string.survey_reported_title),
                context.getString(R.string.survey_reported_desc));
    }

    /**
     * Shows a bottom sheet with the given title and description, and replaces any success sheet
     * that is already open.
     */
    public static void showReportSuccessDialog(Context context, String title, String desc) {
        if (context == null) return;

        // The finally block clears the field even if cancel throws.
        if (reportSuccessDialog != null) {
            try {
                reportSuccessDialog.cancel();
            } catch (Exception e) {
                // no-op
            } finally {
                reportSuccessDialog = null;
                Log.d(TAG, "reportSuccessDialog reset");
            }
        }

        // Inflating with a null parent means the layout_ attributes on the layout's root element
        // are not applied.
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_url_result, null);
        RelativeLayout rlRootView = dialogView.findViewById(R.id.rlRootView);
        ImageView imageView = dialogView.findViewById(R.id.ivHeader);
        imageView.setImageResource(Utils.getLockupResource(true, true));
        ImageView ivClose = dialogView.findViewById(R.id.ivClose);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (reportSuccessDialog != null) {
                    reportSuccessDialog.cancel();
                }
            }
        });

        ReportSuccessFragment reportSuccessFragment = new ReportSuccessFragment(context);
        reportSuccessFragment.getTitleView().setText(title);
        reportSuccessFragment.getDescView().setText(desc);
        // Index 0 makes this the first child of rlRootView, so the views already in the layout,
        // such as ivClose, are drawn over it.
        rlRootView.addView(reportSuccessFragment.getRootView(), 0);

        reportSuccessDialog = new BottomSheetDialog(context, R.style.SheetDialog_420);
        reportSuccessDialog.setContentView(dialogView);

        // Captured so that each cancel listener knows its own dialog. When an older sheet is
        // cancelled by a later call, its listener must not clear the field that now refers to the
        // newer sheet.
        final BottomSheetDialog thisDialog = reportSuccessDialog;
        reportSuccessDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (reportSuccessDialog == thisDialog) {
                    reportSuccessDialog = null;
                }
            }
        });
        // This is done before show(), while the sheet is set up but not yet visible.
        lockBottomSheetDialogDrag(reportSuccessDialog);
        reportSuccessDialog.show();
    }

    /**
     * Takes an Activity because the setup button passes it to Permission.grantDefaultSMS.
     */
    public static void showSetupDefaultSmsDialog(Activity context) {
        if (context == null) return;

        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Dialog);
        ReportBaseDialog dialogView = new ReportBaseDialog(context);

        // The description string is parsed as HTML, so markup in the resource is rendered rather
        // than shown as text.
        dialogView.setTitle(Global.sharedContext.getString(R.string.send_message_setup_default_sms_title))
                .setMessage(Html.fromHtml(Global.sharedContext.getString(R.string.send_message_setup_default_sms_desc)))
                .setBtn1(Global.sharedContext.getString(R.string.main_sms_filter_permission_setup), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Permission.grantDefaultSMS(context);
                        if (setupDefaultSmsDialog != null) {
                            setupDefaultSmsDialog.dismiss();
                        }
                    }
                })
                .setBtnCancel(Global.sharedContext.getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (setupDefaultSmsDialog != null) {
                            setupDefaultSmsDialog.dismiss();
                        }
                    }
                });
        builder.setView(dialogView.getRootView());
        // Tracked so that both buttons can dismiss the dialog they belong to.
        setupDefaultSmsDialog = builder.show();
    }

    /**
     * Shows the error dialog for errorType, then runs cancelAction whenever that dialog is
     * dismissed. cancelAction may be null.
     */
    public static void showErrorDialog(Context context,
                                       ErrorType errorType,
                                       Runnable cancelAction) {
        showErrorDialog(context, errorType);
        // This expects the two-argument overload to have left errorDialog set.
        // setOnDismissListener replaces any dismiss listener that dialog already had. The action
        // runs on every dismissal, not only on cancel.
        errorDialog.setOnDismissListener(dialog -> {
            if (cancelAction != null) {
                cancelAction.run();
            }
        });
    }

    /**
     * showReportCheckDialog has cases for SAFE, DANGER and UNKNOWN only. INFO is handled like
     * UNKNOWN there.
     */
    public enum State {
        SAFE,
        DANGER,
        UNKNOWN,
        INFO
    }

    public enum ErrorType {
        PINNING,
        NETWORK,
        SERVER,
        NO_SIM,
        SIM_NOT_SUPPORT,
        DUPLICATE_KEYWORD,
        SERVER_TO_CLIENT_SSO_FAILED,
        REDEEM_FAILED,
        RESTORE_FAILED,
    }
}
