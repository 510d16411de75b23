package com.pelsavio.callblock.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.pelsavio.callblock.R;
import com.pelsavio.callblock.customview.CommonDialog;
import com.pelsavio.util.EventHelper;
import com.pelsavio.util.Log;
import com.pelsavio.util.SharedPrefHelper;
import com.pelsavio.util.Utils;
import java.util.Locale;

/**
 * Holds one static reference per dialog kind, so at most one of each is tracked at a time. Each
 * show method cancels any tracked instance of its kind before building a new one. Each field is
 * meant to be null when nothing of that kind is open.
 */
public class DialogUtils {
    private static String TAG = "DialogUtils";
    private static AlertDialog deleteMultiMessageThreadDialog;
    private static AlertDialog deleteAudioMessageDialog;
    private static AlertDialog deleteMultiMessageDialog;
    private static BottomSheetDialog smsFilterDataCollection;
    private static BottomSheetDialog chatbotDisclaimer;
    private static BottomSheetDialog shareToCheckConfirmPopup;

    public static void showDeleteMultiMessageThreadDialog(Context context, int deleteCount, View.OnClickListener onDeleteListener) {
        if (context == null)
            return;

        Log.d(TAG, "showDeleteMultiMessageThreadDialog");
        // Any exception from cancelling the old dialog is swallowed, and the finally block clears
        // the field either way, so a stale dialog never blocks a new one.
        if (deleteMultiMessageThreadDialog != null) {
            try {
                deleteMultiMessageThreadDialog.cancel();
            } catch (Exception e) {
            } finally {
                deleteMultiMessageThreadDialog = null;
                Log.d(TAG, "deleteMultiMessageThreadDialog reset");
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Dialog);
        CommonDialog dialog = new CommonDialog(context);
        // Only counts above 1 use the plural title, with the count formatted in (3 gives the multi
        // title with 3). A count of 1, 0 or a negative value falls to the single-item text.
        if (deleteCount > 1) {
            dialog.setTitle(String.format(context.getString(R.string.message_thread_delete_multi_title), deleteCount));
            dialog.setMessage(context.getString(R.string.message_thread_delete_multi_desc));
        } else {
            dialog.setTitle(context.getString(R.string.message_thread_delete_single_title));
            dialog.setMessage(context.getString(R.string.message_thread_delete_single_desc));
        }
        // The caller's listener runs before the dialog closes and may be null. The dialog is
        // closed and forgotten either way.
        dialog.setBtnAction(context.getString(R.string.delete), context.getColor(R.color.red_EC0008), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDeleteListener != null) {
                    onDeleteListener.onClick(v);
                }
                deleteMultiMessageThreadDialog.dismiss();
                deleteMultiMessageThreadDialog = null;
            }
        });
        dialog.setBtnCancel(context.getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteMultiMessageThreadDialog.dismiss();
                deleteMultiMessageThreadDialog = null;
            }
        });
        builder.setView(dialog.getRootView());
        // Back press or an outside touch ends here without the buttons. Clearing the field stops
        // the next call from cancelling a closed dialog.
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                deleteMultiMessageThreadDialog = null;
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                deleteMultiMessageThreadDialog = null;
            }
        });
        // The field is assigned from show(). The button handlers read it only when clicked, which
        // can only happen once the dialog is showing.
        deleteMultiMessageThreadDialog = builder.show();
    }

    public static void showDeleteAudioMessageDialog(Context context, View.OnClickListener onDeleteListener) {
        if (context == null)
            return;

        Log.d(TAG, "showDeleteAudioMessageDialog");
        if (deleteAudioMessageDialog != null) {
            try {
                deleteAudioMessageDialog.cancel();
            } catch (Exception e) {
            } finally {
                deleteAudioMessageDialog = null;
                Log.d(TAG, "deleteAudioMessageDialog reset");
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Dialog);
        CommonDialog dialog = new CommonDialog(context);
        dialog.setTitle(context.getString(R.string.send_message_delete_audio_popup_title));
        dialog.setMessage(context.getString(R.string.send_message_delete_audio_popup_desc));
        dialog.setBtnAction(context.getString(R.string.delete), context.getColor(R.color.red_EC0008), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The analytics event is sent before the caller's delete listener runs.
                EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_SMSFilter_Popup_Delete"));
                if (onDeleteListener != null) {
                    onDeleteListener.onClick(v);
                }
                deleteAudioMessageDialog.dismiss();
                deleteAudioMessageDialog = null;
            }
        });
        dialog.setBtnCancel(context.getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteAudioMessageDialog.dismiss();
                deleteAudioMessageDialog = null;
            }
        });
        builder.setView(dialog.getRootView());
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                deleteAudioMessageDialog = null;
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                deleteAudioMessageDialog = null;
            }
        });
        deleteAudioMessageDialog = builder.show();
    }

    public static void showDeleteMultiMessageDialog(Context context, int deleteCount, View.OnClickListener onDeleteListener) {
        if (context == null)
            return;

        Log.d(TAG, "showDeleteMultiMessageDialog");
        if (deleteMultiMessageDialog != null) {
            try {
                deleteMultiMessageDialog.cancel();
            } catch (Exception e) {
            } finally {
                deleteMultiMessageDialog = null;
                Log.d(TAG, "deleteMultiMessageDialog reset");
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Dialog);
        CommonDialog dialog = new CommonDialog(context);
        // Same rule as the thread dialog: only counts above 1 get the formatted plural title.
        if (deleteCount > 1) {
            dialog.setTitle(String.format(context.getString(R.string.send_message_delete_multi_popup_title), deleteCount));
            dialog.setMessage(context.getString(R.string.send_message_delete_multi_popup_desc));
        } else {
            dialog.setTitle(context.getString(R.string.send_message_delete_single_popup_title));
            dialog.setMessage(context.getString(R.string.send_message_delete_single_popup_desc));
        }
        dialog.setBtnAction(context.getString(R.string.delete), context.getColor(R.color.red_EC0008), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same delete event name is sent as in the audio dialog.
                EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_SMSFilter_Popup_Delete"));
                if (onDeleteListener != null) {
                    onDeleteListener.onClick(v);
                }
                deleteMultiMessageDialog.dismiss();
                deleteMultiMessageDialog = null;
            }
        });
        dialog.setBtnCancel(context.getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteMultiMessageDialog.dismiss();
                deleteMultiMessageDialog = null;
            }
        });
        builder.setView(dialog.getRootView());
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                deleteMultiMessageDialog = null;
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                deleteMultiMessageDialog = null;
            }
        });
        deleteMultiMessageDialog = builder.show();

    }

    public static void showSMSFilterDataCollection(Context context, DialogInterface.OnClickListener onAcceptListener, DialogInterface.OnClickListener onDenyListener) {
        if (context == null)
            return;
        if (smsFilterDataCollection != null) {
            try {
                // Cancelling the old sheet triggers its cancel listener, which reports the earlier
                // caller's deny callback.
                smsFilterDataCollection.cancel();
            } catch (Exception e) {
            } finally {
                smsFilterDataCollection = null;
                Log.d(TAG, "smsFilterDataCollection reset");
            }
        }
        final View dialogContent = LayoutInflater.from(context).inflate(R.layout.dialog_sms_filter_data_collection, null);
        Button btnAccept = dialogContent.findViewById(R.id.btnAccept);
        Button btnDeny = dialogContent.findViewById(R.id.btnDeny);
        btnAccept.setContentDescription("SMSDataCollection_Accept_btn");
        // The listeners read the static field at click time, not a captured sheet, so they act on
        // whichever sheet is tracked then.
        btnAccept.setOnClickListener(v -> {
            EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_SMSFilter_DataCollection_Accept"));
            // The SMS filter is enabled before the accept callback runs, so the callback already
            // sees the enabled state.
            SharedPrefHelper.setSMSFilterEnabled(true);
            if (onAcceptListener != null) {
                onAcceptListener.onClick(smsFilterDataCollection, 0);
            }
            if (smsFilterDataCollection != null) {
                // Accept uses dismiss, not cancel, so the cancel listener and its deny callback do
                // not fire on accept.
                smsFilterDataCollection.dismiss();
                smsFilterDataCollection = null;
            }
        });
        btnDeny.setContentDescription("SMSDataCollection_Deny_btn");
        // Deny and the close icon both cancel, so they share the deny path in the cancel listener.
        btnDeny.setOnClickListener(v -> {
            EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_SMSFilter_DataCollection_Deny"));
            if (smsFilterDataCollection != null) {
                smsFilterDataCollection.cancel();
            }
        });
        ImageView ivClose = dialogContent.findViewById(R.id.ivClose);
        ivClose.setOnClickListener(v -> {
            if (smsFilterDataCollection != null) {
                smsFilterDataCollection.cancel();
            }
        });
        smsFilterDataCollection = new BottomSheetDialog(context, R.style.SheetDialog_560);
        smsFilterDataCollection.setContentView(dialogContent);
        // Every cancel path runs this listener: deny, the close icon, back press and outside
        // touch. The caller's deny listener receives the sheet and 0 as the button index.
        smsFilterDataCollection.setOnCancelListener(dialog -> {
            if (onDenyListener != null) {
                onDenyListener.onClick(smsFilterDataCollection, 0);
            }
            smsFilterDataCollection = null;
        });
        // Dragging is locked before the sheet is shown.
        lockBottomSheetDialogDrag(smsFilterDataCollection);
        smsFilterDataCollection.show();
    }

    public static void showChatBotDisclaimer(Context context) {
        if (context == null)
            return;
        if (chatbotDisclaimer != null) {
            try {
                chatbotDisclaimer.cancel();
            } catch (Exception e) {
            } finally {
                chatbotDisclaimer = null;
                Log.d(TAG, "chatbotDisclaimer reset");
            }
        }
        final View dialogContent = LayoutInflater.from(context).inflate(R.layout.dialog_lookup_disclaimer, null);
        TextView tvDisclaimerContent = dialogContent.findViewById(R.id.tvDisclaimerContent);
        String fullText = context.getString(R.string.lookup_disclaimer_desc);
        SpannableString spannableString = new SpannableString(fullText);
        String subText = "Global Privacy Notice";
        // The English phrase is tried first. If it is absent, the fixed localized phrase is tried
        // instead. Only one of the two can receive the privacy-policy link.
        int subTextIndex = fullText.indexOf(subText);
        if (subTextIndex == -1) {
            subText = "\u5168\u7403\u96b1\u79c1\u8072\u660e";
            subTextIndex = fullText.indexOf(subText);
        }
        ImageView imageView = dialogContent.findViewById(R.id.ivHeader);
        imageView.setImageResource(Utils.getLockupResource(true));

        // If neither phrase is in the text, setText is never called, and the view keeps whatever
        // text the layout gave it.
        if (subTextIndex != -1) {
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Utils.openURL(Utils.getIkbLink(Utils.Ikb.PRIVACY_POLICY));
                }
            };

            // The span covers the phrase exactly. For "Global Privacy Notice" (21 chars) found at
            // index 10, it covers 10 up to 31, exclusive.
            spannableString.setSpan(clickableSpan, subTextIndex, subTextIndex + subText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            tvDisclaimerContent.setText(spannableString);
            // A ClickableSpan receives taps only when a LinkMovementMethod is set on the view.
            tvDisclaimerContent.setMovementMethod(LinkMovementMethod.getInstance());
            tvDisclaimerContent.setLinkTextColor(context.getColor(R.color.sysColorTextLink));
        }

        // Only for a Japanese default locale, a second fixed phrase is linked to the privacy
        // notice. It goes on the same SpannableString, so both links can coexist, and the text is
        // set again to include the second.
        if (Locale.getDefault().getLanguage().equals("ja")) {
            subText = "\u304a\u5ba2\u3055\u307e\u304b\u3089\u53ce\u96c6\u3059\u308b\u500b\u4eba\u60c5\u5831\u306e\u53d6\u308a\u6271\u3044\u306b\u3064\u3044\u3066";
            subTextIndex = fullText.indexOf(subText);
            if (subTextIndex != -1) {
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        Utils.openURL(Utils.getIkbLink(Utils.Ikb.PRIVACY_NOTICE));
                    }
                };

                spannableString.setSpan(clickableSpan, subTextIndex, subTextIndex + subText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                tvDisclaimerContent.setText(spannableString);
                tvDisclaimerContent.setMovementMethod(LinkMovementMethod.getInstance());
                tvDisclaimerContent.setLinkTextColor(context.getColor(R.color.sysColorTextLink));
            }
        }

        Button btnDisclaimerAgree = dialogContent.findViewById(R.id.btnDisclaimerAgree);
        btnDisclaimerAgree.setContentDescription("dialog_chatbot_disclaimer_ok_btn");
        // Agree and the close icon both just dismiss. No listener clears the field, so it keeps
        // the last sheet until the next call replaces it.
        btnDisclaimerAgree.setOnClickListener(v -> chatbotDisclaimer.dismiss());
        ImageView ivClose = dialogContent.findViewById(R.id.ivClose);
        ivClose.setOnClickListener(v -> {
            chatbotDisclaimer.dismiss();
        });
        chatbotDisclaimer = new BottomSheetDialog(context, R.style.SheetDialog_560);
        chatbotDisclaimer.setContentView(dialogContent);
        lockBottomSheetDialogDrag(chatbotDisclaimer);
        chatbotDisclaimer.show();
    }

    public static void showShareToConfirmPopup(Context context, Uri imagePath, Uri imageRealUri, Runnable onAccept, Runnable onCancel) {
        if (context == null)
            return;
        if (shareToCheckConfirmPopup != null) {
            try {
                shareToCheckConfirmPopup.cancel();
            } catch (Exception e) {
            } finally {
                shareToCheckConfirmPopup = null;
                Log.d(TAG, "shareToCheckConfirmPopup reset");
            }
        }
        final View dialogContent = LayoutInflater.from(context).inflate(R.layout.dialog_share_to_confirm, null);
        Button btnAccept = dialogContent.findViewById(R.id.btnShareToConfirmAgree);
        ImageView imageView = dialogContent.findViewById(R.id.ivHeader);
        imageView.setImageResource(Utils.getLockupResource(true));
        ImageView targetImage = dialogContent.findViewById(R.id.ivShareToConfirmTarget);
        // The preview image is clipped to its view's outline.
        targetImage.setClipToOutline(true);
        targetImage.setImageURI(imagePath);
        // Tapping the thumbnail opens a larger preview of the same image.
        targetImage.setOnClickListener(v -> showPreviewImage(context, imagePath));

        btnAccept.setContentDescription("dialog_chatbot_shareTo_ok_btn");
        // The sheet is dismissed before the accept callback runs. No listener clears the field
        // afterwards.
        btnAccept.setOnClickListener(v -> {
            shareToCheckConfirmPopup.dismiss();
            if (onAccept != null) {
                onAccept.run();
            }
        });

        TextView tvCancel = dialogContent.findViewById(R.id.tvCancel);
        tvCancel.setOnClickListener(v -> {
            shareToCheckConfirmPopup.dismiss();
            if (onCancel != null) {
                onCancel.run();
            }
        });
        shareToCheckConfirmPopup = new BottomSheetDialog(context, R.style.SheetDialog_420);
        shareToCheckConfirmPopup.setContentView(dialogContent);
        // The sheet is not cancelable, so back press and outside touch do nothing. It closes only
        // through the accept button or the cancel text.
        shareToCheckConfirmPopup.setCancelable(false);
        lockBottomSheetDialogDrag(shareToCheckConfirmPopup);
        shareToCheckConfirmPopup.show();
    }

}
