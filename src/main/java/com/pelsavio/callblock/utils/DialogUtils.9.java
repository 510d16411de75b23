package com.pelsavio.callblock.utils;

import android.app.Activity;
import android.content.Context;
import com.pelsavio.callblock.MainApplication;
import com.pelsavio.callblock.R;
import com.pelsavio.callblock.customview.ReportMessageCategoryDialog;
import com.pelsavio.callblock.customview.ReportMessageDialog;
import com.pelsavio.callblock.customview.ReportScamCheckDialog;
import com.pelsavio.deepfake.ui.DeepfakeReportImageDialog;
import com.pelsavio.tmcmodule.TMCHelper;
import com.pelsavio.tmcmodule.TMCHelperBase;
import com.pelsavio.tmcmodule.data.Payload.base.Message;
import com.pelsavio.tmcmodule.data.Response.CheckSMSMessageResponse;
import com.pelsavio.tmcmodule.data.Response.Response;
import com.pelsavio.tmcmodule.data.Response.base.Image;
import com.pelsavio.tmcmodule.data.Response.base.Video;
import com.pelsavio.util.EventHelper;
import com.pelsavio.util.Log;
import com.pelsavio.util.Utils;
import java.util.ArrayList;

/**
 * Static helpers that open the report dialogs. Each dialog kind is kept in one static field, so at
 * most one of each kind is tracked, and opening a new one cancels the one before it.
 */
public class DialogUtils {

    private static String TAG = "DialogUtils";

    private static ReportMessageCategoryDialog reportMessageCategoryDialog;

    private static ReportMessageDialog reportMessageDialog;

    private static DeepfakeReportImageDialog deepfakeReportImageDialog;

    private static ReportScamCheckDialog videoReportDialog;

    private static ReportScamCheckDialog scamCheckReportImageDialog;

    /**
     * Opens the category dialog. checkResult is accepted but never read here. A context that is
     * null, finishing or destroyed is replaced with the current top activity, so the dialog gets a
     * live window.
     */
    public static void showReportMessageCategoryDialog(Context context, final String message,
                                                       final String address, final CheckSMSMessageResponse.Severity checkResult,
                                                       final Message.FilterBy filterBy, final Runnable onReported) {
        Activity activity;
        // When context is not null it is cast to Activity before the lifecycle checks, so callers
        // must pass an Activity here.
        if (context == null || (activity = (Activity) context).isFinishing() || activity.isDestroyed()) {
            context = MainApplication.getTopActivity();
        }

        // Cancel errors are swallowed, and the field is cleared in finally either way. A dialog
        // that fails to cancel therefore never stops a new one from opening.
        if (reportMessageCategoryDialog != null) {
            try {
                reportMessageCategoryDialog.cancel();
            } catch (Exception ignore) {

            } finally {
                reportMessageCategoryDialog = null;
                Log.d(TAG, "reportMessageCategoryDialog reset");
            }
        }

        reportMessageCategoryDialog = new ReportMessageCategoryDialog(context);
        reportMessageCategoryDialog.setMessage(message).setAddress(address)
                .setFilterBy(filterBy).setReportedAction(onReported).show();
    }

    /**
     * Opens the yes/no dialog that reports a text as dangerous or safe. Unlike the category
     * dialog, a null context simply returns and is not replaced.
     */
    public static void showReportMessageDialog(final Context context, final String message,
                                               final String address, final CheckSMSMessageResponse.Severity checkResult,
                                               boolean isSMS,
                                               final Message.FilterBy filterBy, final Runnable onReported) {
        if (context == null) {
            return;
        }

        // Any category dialog still tracked is cancelled first, so this dialog takes its place
        // instead of stacking on top of it.
        if (reportMessageCategoryDialog != null) {
            try {
                reportMessageCategoryDialog.cancel();
            } catch (Exception ignore) {

            } finally {
                reportMessageCategoryDialog = null;
                Log.d(TAG, "reportMessageCategoryDialog reset");
            }
        }

        if (reportMessageDialog != null) {
            try {
                reportMessageDialog.cancel();
            } catch (Exception ignore) {

            } finally {
                reportMessageDialog = null;
                Log.d(TAG, "reportMessageDialog reset");
            }
        }

        reportMessageDialog = new ReportMessageDialog(context);
        reportMessageDialog.setMessage(message).setAddress(address).setReportedAction(onReported)
                .setYesAction(new Runnable() {
                    @Override
                    public void run() {
                        // Dangerous feedback is sent only when the text was not already rated
                        // scam, malicious, phishing or spam. For those ratings no request goes out
                        // and no success dialog is shown, but the event below is still sent and
                        // the dialog still closes.
                        if (checkResult != CheckSMSMessageResponse.Severity.scam &&
                                checkResult != CheckSMSMessageResponse.Severity.malicious &&
                                checkResult != CheckSMSMessageResponse.Severity.phishing &&
                                checkResult != CheckSMSMessageResponse.Severity.spam) {
                            // SMS texts go out as a one-item Message list with the device country
                            // code, sender address and filterBy. Other texts go out through
                            // reportNews with only the message body, so address and filterBy are
                            // not used.
                            if (isSMS) {
                                ArrayList<Message> messages = new ArrayList<>();
                                Message m = new Message(message, address, filterBy);
                                messages.add(m);
                                // The request is not awaited. Its result is only logged, and the
                                // success dialog below opens right away whatever the outcome.
                                TMCHelper.getsInstance(context).reportMessage(Integer.toString(
                                        Utils.getCountryCode()), messages,
                                        TMCHelperBase.FeedbackRating.dangerous,
                                        TMCHelperBase.Category.none, Integer.MAX_VALUE, new TMCHelper.OnCompleteHandler() {
                                            @Override
                                            public void onSuccess(Response result) {
                                                Log.i(TAG, "reportMessage success");
                                            }

                                            @Override
                                            public void onFailed(Response result) {
                                                Log.e(TAG, "reportMessage failed");
                                            }
                                        });
                            } else {
                                TMCHelper.getsInstance(context).reportNews(message, TMCHelperBase.FeedbackRating.dangerous,
                                        Integer.MAX_VALUE, new TMCHelper.OnCompleteHandler() {
                                            @Override
                                            public void onSuccess(Response result) {
                                                Log.i(TAG, "reportNews success");
                                            }

                                            @Override
                                            public void onFailed(Response result) {
                                                Log.e(TAG, "reportNews failed");
                                            }
                                        });
                            }

                            showReportPhoneSuccessDialog(context);
                        }

                        // Severities not listed in the switch keep the default "tbc" as the
                        // event's from value.
                        String fromType = "tbc";
                        // checkResult must not be null. Switching on a null enum throws
                        // NullPointerException, which would stop the event, the close and
                        // onReported.
                        switch (checkResult) {
                            case safe:
                            case transaction:
                            case promotion:
                                fromType = "safe";
                                break;
                            case phishing:
                            case scam:
                            case malicious:
                            case spam:
                                fromType = "dangerous";
                                break;
                        }
                        EventHelper.getInstanse().sendEvent(EventHelper.getInstanse()
                                .createEvent("EV_RiskCheck_ReportType")
                                .addAttribute("source", "Text")
                                .addAttribute("from", fromType)
                                .addAttribute("to", "dangerous"));
                        // The dialog closes before onReported runs, so the callback sees it
                        // already dismissed.
                        reportMessageDialog.cancel();
                        if (onReported != null)
                            onReported.run();
                    }
                })
                .setNoAction(new Runnable() {
                    @Override
                    public void run() {
                        // Only a prior rating of safe skips the request. Transaction and promotion
                        // are sent as safe feedback here, yet are logged as "safe" in the event's
                        // from value below.
                        if (checkResult != CheckSMSMessageResponse.Severity.safe) {
                            if (isSMS) {
                                ArrayList<Message> messages = new ArrayList<>();
                                Message m = new Message(message, address, filterBy);
                                messages.add(m);
                                TMCHelper.getsInstance(context).reportMessage(Integer.toString(
                                        Utils.getCountryCode()), messages, TMCHelperBase.FeedbackRating.safe,
                                        TMCHelperBase.Category.none, Integer.MAX_VALUE, new TMCHelper.OnCompleteHandler() {
                                            @Override
                                            public void onSuccess(Response result) {
                                                Log.i(TAG, "reportMessage success");
                                            }

                                            @Override
                                            public void onFailed(Response result) {
                                                Log.e(TAG, "reportMessage failed");
                                            }
                                        });
                            } else {
                                TMCHelper.getsInstance(context).reportNews(message,
                                        TMCHelperBase.FeedbackRating.safe, Integer.MAX_VALUE,
                                        new TMCHelper.OnCompleteHandler() {
                                            @Override
                                            public void onSuccess(Response result) {
                                                Log.i(TAG, "reportNews success");
                                            }

                                            @Override
                                            public void onFailed(Response result) {
                                                Log.e(TAG, "reportNews failed");
                                            }
                                        });
                            }
                            showReportPhoneSuccessDialog(context);
                        }

                        String fromType = "tbc";
                        switch (checkResult) {
                            case safe:
                            case transaction:
                            case promotion:
                                fromType = "safe";
                                break;
                            case phishing:
                            case scam:
                            case malicious:
                            case spam:
                                fromType = "dangerous";
                                break;
                        }
                        EventHelper.getInstanse().sendEvent(EventHelper.getInstanse()
                                .createEvent("EV_RiskCheck_ReportType")
                                .addAttribute("source", "Text")
                                .addAttribute("from", fromType)
                                .addAttribute("to", "safe"));
                        reportMessageDialog.cancel();
                        if (onReported != null)
                            onReported.run();
                    }
                })
                .show();
    }

    /**
     * Opens the real/fake image dialog. Both buttons only close the dialog and run onReported. No
     * feedback request is sent from here.
     */
    public static void showReportDeepfakeImageDialog(final Context context, String bitmapBase64,
                                                     final Runnable onReported) {
        if (context == null) {
            return;
        }

        if (deepfakeReportImageDialog != null) {
            try {
                deepfakeReportImageDialog.cancel();
            } catch (Exception ignore) {

            } finally {
                deepfakeReportImageDialog = null;
                Log.d(TAG, "deepfakeReportImageDialog reset");
            }
        }

        if (deepfakeReportImageDialog != null) {
            try {
                deepfakeReportImageDialog.cancel();
            } catch (Exception ignore) {

            } finally {
                deepfakeReportImageDialog = null;
                Log.d(TAG, "reportMessageDialog reset");
            }
        }

        // The reported action is set on the dialog and is also run by the real and fake buttons.
        deepfakeReportImageDialog = new DeepfakeReportImageDialog(context);
        deepfakeReportImageDialog.setReportedAction(onReported);

        deepfakeReportImageDialog.setBitmapBase64(bitmapBase64);
        deepfakeReportImageDialog.setRealAction(new Runnable() {
            @Override
            public void run() {
                deepfakeReportImageDialog.cancel();
                if (onReported != null)
                    onReported.run();
            }
        }).setFakeAction(new Runnable() {
            @Override
            public void run() {
                deepfakeReportImageDialog.cancel();
                if (onReported != null)
                    onReported.run();
            }
        }).show();
    }

    /**
     * Opens the video report dialog, with the video URL as its subtitle. The buttons offered
     * depend on the rating: scam offers only a switch to safe, safe offers only a switch to scam,
     * and any other rating offers both.
     */
    public static void showReportVideoDialog(final Context context, final String ticketID,
                                             final String videoUrl, final Video.Rating rating,
                                             final Runnable onReported) {
        if (context == null) {
            return;
        }

        if (videoReportDialog != null) {
            try {
                videoReportDialog.cancel();
            } catch (Exception ignore) {
            } finally {
                videoReportDialog = null;
            }
        }

        videoReportDialog = new ReportScamCheckDialog(context);
        videoReportDialog.setSubTitle(videoUrl);

        // rating must not be null. Switching on a null enum throws NullPointerException before the
        // dialog is shown.
        switch (rating) {
            case scam: {
                videoReportDialog.setTitle(context.getString(R.string.lookup_result_video_report_as_safe_title));
                videoReportDialog.setNoText(context.getString(R.string.cancel));
                videoReportDialog.setYesText(context.getString(R.string.lookup_result_video_report_btn_yes_its_safe));
                // In the single-choice cases, Cancel only closes the dialog. No event and no
                // feedback are sent.
                videoReportDialog.setYesButtonBlue();
                videoReportDialog.setNoAction(() -> {
                    videoReportDialog.cancel();
                });
                videoReportDialog.setYesAction(() -> {
                    EventHelper.getInstanse().sendEvent(EventHelper.getInstanse()
                            .createEvent("EV_RiskCheck_ReportType")
                            .addAttribute("source", "Video")
                            .addAttribute("from", "dangerous")
                            .addAttribute("to", "safe"));
                    ArrayList<String> paths = new ArrayList<>();
                    paths.add(videoUrl);

                    // The feedback carries the ticket ID and a one-item path list holding the
                    // video URL. The callbacks are empty, so a failed request is silent, and the
                    // success dialog appears without waiting for it.
                    TMCHelper.getsInstance(context).userFeedbackScamCheckVideo(ticketID,
                            TMCHelperBase.FeedbackRating.safe, paths, Integer.MAX_VALUE, new TMCHelper.OnCompleteHandler() {
                                @Override
                                public void onSuccess(Response result) {

                                }

                                @Override
                                public void onFailed(Response result) {

                                }
                            });
                    // Order here is close, then onReported, then the success dialog. onReported is
                    // null-checked in this method, unlike in the image dialog.
                    videoReportDialog.cancel();
                    if (onReported != null) {
                        onReported.run();
                    }

                    showReportTextSuccessDialog(context);
                });
            }
            break;
            case safe: {
                videoReportDialog.setTitle(context.getString(R.string.lookup_result_video_report_as_scam_title));
                videoReportDialog.setNoText(context.getString(R.string.cancel));
                videoReportDialog.setYesText(context.getString(R.string.lookup_result_video_report_btn_yes_its_a_scam));
                videoReportDialog.setYesButtonBlue();
                videoReportDialog.setNoAction(() -> {
                    videoReportDialog.cancel();
                });
                videoReportDialog.setYesAction(() -> {
                    EventHelper.getInstanse().sendEvent(EventHelper.getInstanse()
                            .createEvent("EV_RiskCheck_ReportType")
                            .addAttribute("source", "Video")
                            .addAttribute("from", "safe")
                            .addAttribute("to", "dangerous"));
                    ArrayList<String> paths = new ArrayList<>();
                    paths.add(videoUrl);

                    TMCHelper.getsInstance(context).userFeedbackScamCheckVideo(ticketID,
                            TMCHelperBase.FeedbackRating.dangerous, paths, Integer.MAX_VALUE, new TMCHelper.OnCompleteHandler() {
                                @Override
                                public void onSuccess(Response result) {

                                }

                                @Override
                                public void onFailed(Response result) {

                                }
                            });
                    videoReportDialog.cancel();
                    if (onReported != null) {
                        onReported.run();
                    }
                    showReportTextSuccessDialog(context);
                });
            }
            break;
            // This branch covers unknown and every rating besides scam and safe. The event's from
            // value is "tbc" for unknown and "cautious" for the rest.
            default: {
                videoReportDialog.setTitle(context.getString(R.string.lookup_result_video_report_issue_title));
                // Here the No button is itself a choice. It sends safe feedback, while Yes sends
                // dangerous feedback.
                videoReportDialog.setNoText(context.getString(R.string.lookup_result_video_report_btn_its_safe));
                videoReportDialog.setYesText(context.getString(R.string.lookup_result_video_report_btn_its_a_scam));
                videoReportDialog.setNoAction(() -> {
                    EventHelper.getInstanse().sendEvent(EventHelper.getInstanse()
                            .createEvent("EV_RiskCheck_ReportType")
                            .addAttribute("source", "Video")
                            .addAttribute("from", rating == Video.Rating.unknown ? "tbc" : "cautious")
                            .addAttribute("to", "safe"));
                    ArrayList<String> paths = new ArrayList<>();
                    paths.add(videoUrl);

                    TMCHelper.getsInstance(context).userFeedbackScamCheckVideo(ticketID,
                            TMCHelperBase.FeedbackRating.safe, paths, Integer.MAX_VALUE, new TMCHelper.OnCompleteHandler() {
                                @Override
                                public void onSuccess(Response result) {

                                }

                                @Override
                                public void onFailed(Response result) {

                                }
                            });
                    videoReportDialog.cancel();
                    if (onReported != null) {
                        onReported.run();
                    }
                    showReportTextSuccessDialog(context);
                });

                videoReportDialog.setYesAction(() -> {
                    EventHelper.getInstanse().sendEvent(EventHelper.getInstanse()
                            .createEvent("EV_RiskCheck_ReportType")
                            .addAttribute("source", "Video")
                            .addAttribute("from", rating == Video.Rating.unknown ? "tbc" : "cautious")
                            .addAttribute("to", "dangerous"));
                    ArrayList<String> paths = new ArrayList<>();
                    paths.add(videoUrl);

                    TMCHelper.getsInstance(context).userFeedbackScamCheckVideo(ticketID,
                            TMCHelperBase.FeedbackRating.dangerous, paths, Integer.MAX_VALUE, new TMCHelper.OnCompleteHandler() {
                                @Override
                                public void onSuccess(Response result) {

                                }

                                @Override
                                public void onFailed(Response result) {

                                }
                            });
                    videoReportDialog.cancel();
                    if (onReported != null) {
                        onReported.run();
                    }
                    showReportTextSuccessDialog(context);
                });
            }
            break;
        }
        videoReportDialog.show();
    }

    /**
     * Opens the image report dialog. reportFrom is passed through unchanged as the event's from
     * value in every branch. onReported is run without a null check, so callers must pass one.
     */
    public static void showScamCheckReportImageDialog(final Context context, final String ticketID,
                                                      final String reportFrom,
                                                      final Image.Rating rating,
                                                      final Runnable onReported) {

        if (context == null) {
            return;
        }

        if (scamCheckReportImageDialog != null) {
            try {
                scamCheckReportImageDialog.cancel();
            } catch (Exception ignore) {
            } finally {
                scamCheckReportImageDialog = null;
                Log.d(TAG, "reportMessageDialog reset");
            }
        }

        scamCheckReportImageDialog = new ReportScamCheckDialog(context);

        // rating must not be null, since a switch on a null enum throws. scam offers a switch to
        // safe, low_risk offers a switch to scam, and other ratings offer both choices.
        switch (rating) {
            case scam: {
                scamCheckReportImageDialog.setTitle(context.getString(R.string.lookup_result_video_report_as_safe_title));
                scamCheckReportImageDialog.setSubTitle(context.getString(R.string.lookup_feedback_image_desc_safe));
                scamCheckReportImageDialog.setNoText(context.getString(R.string.cancel));
                scamCheckReportImageDialog.setYesText(context.getString(R.string.lookup_result_video_report_btn_yes_its_safe));
                scamCheckReportImageDialog.setYesButtonBlue();
                scamCheckReportImageDialog.setNoAction(() -> {
                    scamCheckReportImageDialog.cancel();
                });
                scamCheckReportImageDialog.setYesAction(() -> {
                    EventHelper.getInstanse().sendEvent(EventHelper.getInstanse()
                            .createEvent("EV_RiskCheck_ReportType")
                            .addAttribute("source", "Image")
                            .addAttribute("from", reportFrom)
                            .addAttribute("to", "safe"));

                    // In this method onReported runs before the feedback request is issued and
                    // before the dialog closes. The video dialog uses the opposite order.
                    onReported.run();
                    // The image feedback has no path list and no success dialog. Its callbacks are
                    // empty, so the outcome is not observed.
                    TMCHelper.getsInstance(context).userFeedbackScamCheckImage(ticketID,
                            TMCHelperBase.FeedbackRating.safe, -1, new TMCHelper.OnCompleteHandler() {
                                @Override
                                public void onSuccess(Response result) {

                                }

                                @Override
                                public void onFailed(Response result) {

                                }
                            });
                    scamCheckReportImageDialog.cancel();
                });
            }
            break;
            case low_risk: {
                // low_risk reuses the video title and button texts, and sets no subtitle.
                scamCheckReportImageDialog.setTitle(context.getString(R.string.lookup_result_video_report_as_scam_title));
                scamCheckReportImageDialog.setNoText(context.getString(R.string.cancel));
                scamCheckReportImageDialog.setYesText(context.getString(R.string.lookup_result_video_report_btn_yes_its_a_scam));
                scamCheckReportImageDialog.setYesButtonBlue();
                scamCheckReportImageDialog.setNoAction(() -> {
                    scamCheckReportImageDialog.cancel();
                });
                scamCheckReportImageDialog.setYesAction(() -> {
                    EventHelper.getInstanse().sendEvent(EventHelper.getInstanse()
                            .createEvent("EV_RiskCheck_ReportType")
                            .addAttribute("source", "Image")
                            .addAttribute("from", reportFrom)
                            .addAttribute("to", "dangerous"));
                    onReported.run();

                    TMCHelper.getsInstance(context).userFeedbackScamCheckImage(ticketID,
                            TMCHelperBase.FeedbackRating.dangerous, -1, new TMCHelper.OnCompleteHandler() {
                                @Override
                                public void onSuccess(Response result) {

                                }

                                @Override
                                public void onFailed(Response result) {

                                }
                            });
                    scamCheckReportImageDialog.cancel();
                });
            }
            break;
            // In the default branch both buttons send feedback. Yes sends dangerous and No sends
            // safe. Neither button merely cancels.
            default: {
                scamCheckReportImageDialog.setTitle(context.getString(R.string.lookup_feedback_image_title));
                scamCheckReportImageDialog.setNoText(context.getString(R.string.lookup_feedback_image_safe));
                scamCheckReportImageDialog.setYesText(context.getString(R.string.lookup_feedback_image_scam));
                scamCheckReportImageDialog.setYesAction(() -> {
                    EventHelper.getInstanse().sendEvent(EventHelper.getInstanse()
                            .createEvent("EV_RiskCheck_ReportType")
                            .addAttribute("source", "Image")
                            .addAttribute("from", reportFrom)
                            .addAttribute("to", "dangerous"));
                    onReported.run();
                    TMCHelper.getsInstance(context).userFeedbackScamCheckImage(ticketID,
                            TMCHelperBase.FeedbackRating.dangerous, -1, new TMCHelper.OnCompleteHandler() {
                                @Override
                                public void onSuccess(Response result) {

                                }

                                @Override
                                public void onFailed(Response result) {

                                }
                            });
                    scamCheckReportImageDialog.cancel();
                });
                scamCheckReportImageDialog.setNoAction(() -> {
                    EventHelper.getInstanse().sendEvent(EventHelper.getInstanse()
                            .createEvent("EV_RiskCheck_ReportType")
                            .addAttribute("source", "Image")
                            .addAttribute("from", reportFrom)
                            .addAttribute("to", "safe"));

                    onReported.run();
                    TMCHelper.getsInstance(context).userFeedbackScamCheckImage(ticketID,
                            TMCHelperBase.FeedbackRating.safe, -1, new TMCHelper.OnCompleteHandler() {
                                @Override
                                public void onSuccess(Response result) {

                                }

                                @Override
                                public void onFailed(Response result) {

                                }
                            });
                    scamCheckReportImageDialog.cancel();
                });
            }
            break;
        }
        // This is set after the switch, so it applies to every branch. onReported is also run
        // directly by the button actions above.
        scamCheckReportImageDialog.setReportedAction(onReported);
        scamCheckReportImageDialog.show();
    }
}
