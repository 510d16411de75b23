package com.pelsavio.callblock.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.pelsavio.callblock.CallHelper;
import com.pelsavio.callblock.KeywordDBHelper;
import com.pelsavio.callblock.R;
import com.pelsavio.callblock.customview.CommonDialog;
import com.pelsavio.callblock.settings.CallblockSettings;
import com.pelsavio.callblock.settings.EmergencyContact;
import com.pelsavio.util.EventHelper;
import com.pelsavio.util.Log;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Each dialog kind is held in its own static field, so at most one of each is open at a time.
 * Opening one again cancels the previous instance first. The dismiss and cancel listeners clear
 * the field, so it never points at a closed dialog.
 */
public class DialogUtils {

    static private String TAG = "DialogUtils";
    private static BottomSheetDialog addScamAlertNumberMenu;
    private static AlertDialog deleteSingleMessageThreadDialog;
    private static AlertDialog blockSingleMessageThreadDialog;
    private static AlertDialog hideMultiMessageThreadDialog;
    private static AlertDialog muteDialog;
    private static AlertDialog unmuteDialog;

    public static void showDeleteSingleMessageThreadDialog(final Context context, String name, View.OnClickListener onDeleteListener) {
        if (context == null) {
            return;
        }
        Log.d(TAG, "showDeleteSingleMessageThreadDialog");
        // The previous dialog is cancelled, and any exception from that is ignored. The finally
        // block clears the field whatever happens, so a fresh dialog is always built below.
        // cancel() also fires the old dialog's own cancel and dismiss listeners, which clear the
        // same field.
        if (deleteSingleMessageThreadDialog != null) {
            try {
                deleteSingleMessageThreadDialog.cancel();
            } catch (Exception e) {
                //Do nothing
            } finally {
                deleteSingleMessageThreadDialog = null;
                Log.d(TAG, "deleteSingleMessageThreadDialog reset");
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Dialog);
        CommonDialog dialog = new CommonDialog(context);
        dialog.setTitle(context.getString(R.string.message_thread_delete_single_title));
        dialog.setMessage(String.format(context.getString(R.string.message_thread_delete_single_desc2),
                name));
        dialog.setBtnAction(context.getString(R.string.delete), context.getColor(R.color.red_EC0008),
                new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before the dialog closes, and the field is read again right
                // after it returns. The callback must not reopen this same dialog, or the new one
                // would be the one dismissed.
                if (onDeleteListener != null) {
                    onDeleteListener.onClick(v);
                }
                // dismiss() fires the OnDismissListener below, which already clears the field. The
                // assignment that follows repeats that.
                deleteSingleMessageThreadDialog.dismiss();
                deleteSingleMessageThreadDialog = null;
            }
        });

        dialog.setBtnCancel(context.getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteSingleMessageThreadDialog.dismiss();
                deleteSingleMessageThreadDialog = null;
            }
        });
        builder.setView(dialog.getRootView());
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                deleteSingleMessageThreadDialog = null;
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                deleteSingleMessageThreadDialog = null;
            }
        });
        // show() both creates and displays the dialog. The field is assigned only after it
        // returns.
        deleteSingleMessageThreadDialog = builder.show();
    }

    /**
     * Same single-instance rules as the delete dialog, with the block callback run before
     * dismissing.
     */
    public static void showBlockSingleMessageThreadDialog(final Context context, String name,
                                                      View.OnClickListener onBlockListener) {
        if (context == null) {
            return;
        }
        Log.d(TAG, "showBlockSingleMessageThreadDialog");
        if (blockSingleMessageThreadDialog != null) {
            try {
                blockSingleMessageThreadDialog.cancel();
            } catch (Exception e) {
                //Do nothing
            } finally {
                blockSingleMessageThreadDialog = null;
                Log.d(TAG, "blockSingleMessageThreadDialog reset");
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Dialog);
        CommonDialog dialog = new CommonDialog(context);
        dialog.setTitle(context.getString(R.string.message_thread_block_single_title));
        dialog.setMessage(String.format(context.getString(R.string.message_thread_block_single_desc),
                name));
        dialog.setBtnAction(context.getString(R.string.block), context.getColor(R.color.red_EC0008),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onBlockListener != null) {
                            onBlockListener.onClick(v);
                        }
                        blockSingleMessageThreadDialog.dismiss();
                        blockSingleMessageThreadDialog = null;
                    }
                });

        dialog.setBtnCancel(context.getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                blockSingleMessageThreadDialog.dismiss();
                blockSingleMessageThreadDialog = null;
            }
        });
        builder.setView(dialog.getRootView());
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                blockSingleMessageThreadDialog = null;
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                blockSingleMessageThreadDialog = null;
            }
        });
        blockSingleMessageThreadDialog = builder.show();
    }

    /**
     * Add mode with every field blank. editUserIndex 0 is never read, because editMode is false.
     */
    public static void showAddScamAlertMenu(final Context context, DialogInterface.OnDismissListener
            onDismissListener) {
        showAddScamAlertMenu(context, "", "", "", false, 0, onDismissListener);
    }

    /**
     * When editMode is true, editUserIndex must be a valid index into
     * CallblockSettings.contacts(). Otherwise the save click throws from list.get(). Empty strings
     * leave the matching field unfilled.
     */
    public static void showAddScamAlertMenu(final Context context, String phoneNumber,
                                            String firstName, String lastName,
                                            boolean editMode, int editUserIndex,
                                            DialogInterface.OnDismissListener onDismissListener) {
        if (context == null) {
            return;
        }
        // Cancelling the old sheet also runs the onDismissListener passed by the earlier call, not
        // the one passed now.
        if (addScamAlertNumberMenu != null) {
            try {
                addScamAlertNumberMenu.cancel();
            } catch(Exception e) {
                /* Do nothing */
            } finally {
                addScamAlertNumberMenu = null;
                Log.d(TAG, "addScamAlertNumberMenu reset");
            }
        }

        // Inflated with no parent; the view is attached later by setContentView on the sheet.
        View dialog = LayoutInflater.from(context).inflate(R.layout.dialog_add_scam_alert_number, null);
        ImageView ivHeader = dialog.findViewById(R.id.ivHeader);
        ivHeader.setVisibility(View.GONE);
        ImageView ivClose = dialog.findViewById(R.id.ivClose);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (addScamAlertNumberMenu != null) {
                    addScamAlertNumberMenu.cancel();
                }
            }
        });

        TextView title = dialog.findViewById(R.id.tvTitle);
        if (editMode) {
            title.setText(R.string.callblock_edit_contact_detail_title);
        } else {
            title.setText(R.string.callblock_add_contact_detail_title);
        }
        EditText number = dialog.findViewById(R.id.etPhoneNumber);
        // The prefilled text is set before any TextWatcher is attached, so these setText calls do
        // not trigger the validation below.
        if (!TextUtils.isEmpty(phoneNumber)) {
            number.setText(phoneNumber);
        }

        RelativeLayout errorContainer = dialog.findViewById(R.id.rl_error_container);

        EditText etFirstName = dialog.findViewById(R.id.etFirstName);
        if (!TextUtils.isEmpty(firstName)) {
            etFirstName.setText(firstName);
        }
        EditText etLastName = dialog.findViewById(R.id.etLastName);
        if (!TextUtils.isEmpty(lastName)) {
            etLastName.setText(lastName);
        }

        Button btnAdd = dialog.findViewById(R.id.btnAdd);
        if (editMode) {
            btnAdd.setText(R.string.save);
        } else {
            btnAdd.setText(R.string.callblock_add_contact_add);
        }

        // The error row shows only for a non-empty number that fails
        // CallHelper.isValidJPNumberFormat. An empty number hides the error but still keeps Add
        // disabled. Add is enabled only when the number passes and both names are non-empty.
        number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                errorContainer.setVisibility(View.GONE);
                // The check reads the field's current text, not the CharSequence argument, so it
                // sees the full value after the edit.
                if (number.getText().toString().isEmpty() ||
                        CallHelper.isValidJPNumberFormat(number.getText().toString())) {
                    if (number.getText().toString().isEmpty() ||
                            etFirstName.getText().toString().isEmpty() ||
                            etLastName.getText().toString().isEmpty()) {
                        btnAdd.setEnabled(false);
                        btnAdd.setAlpha(0.5f);
                    } else {
                        btnAdd.setEnabled(true);
                        btnAdd.setAlpha(1f);
                    }
                } else {
                    errorContainer.setVisibility(View.VISIBLE);
                    btnAdd.setEnabled(false);
                    btnAdd.setAlpha(0.5f);
                    return;
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        number.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // On IME "done", focus moves from number to last name to first name. Returning
                // false keeps the default editor action handling.
                if(actionId == EditorInfo.IME_ACTION_DONE)
                {
                    number.clearFocus();
                    etLastName.requestFocus();
                }
                return false;
            }
        });
        etLastName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The name watchers never touch the error row; it stays as the number watcher left
                // it. An empty or rejected number keeps Add disabled here too. Inside this branch
                // the number is known to be non-empty, so only the two name checks can fail.
                if (!number.getText().toString().isEmpty() &&
                        CallHelper.isValidJPNumberFormat(number.getText().toString())) {
                    if (number.getText().toString().isEmpty() ||
                            etFirstName.getText().toString().isEmpty() ||
                            etLastName.getText().toString().isEmpty()) {
                        btnAdd.setEnabled(false);
                        btnAdd.setAlpha(0.5f);
                    } else {
                        btnAdd.setEnabled(true);
                        btnAdd.setAlpha(1f);
                    }
                } else {
                    btnAdd.setEnabled(false);
                    btnAdd.setAlpha(0.5f);
                    return;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etLastName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(actionId == EditorInfo.IME_ACTION_DONE)
                {
                    etLastName.clearFocus();
                    etFirstName.requestFocus();
                }
                return false;
            }
        });

        etFirstName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!number.getText().toString().isEmpty() &&
                        CallHelper.isValidJPNumberFormat(number.getText().toString())) {
                    if (number.getText().toString().isEmpty() ||
                            etFirstName.getText().toString().isEmpty() ||
                            etLastName.getText().toString().isEmpty()) {
                        btnAdd.setEnabled(false);
                        btnAdd.setAlpha(0.5f);
                    } else {
                        btnAdd.setEnabled(true);
                        btnAdd.setAlpha(1f);
                    }
                } else {
                    btnAdd.setEnabled(false);
                    btnAdd.setAlpha(0.5f);
                    return;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etFirstName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(actionId == EditorInfo.IME_ACTION_DONE)
                {
                    etFirstName.clearFocus();
                    InputMethodManager imm = (InputMethodManager) context.
                            getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The last field in the chain closes the soft keyboard instead of moving
                    // focus.
                    imm.hideSoftInputFromWindow(etFirstName.getWindowToken(), 0);
                }
                return false;
            }
        });

        // This sets the initial button state, because the watchers only react to later edits. It
        // checks only that all three values are non-empty. A prefilled number is not
        // format-checked until it is edited.
        if (!TextUtils.isEmpty(phoneNumber) && !TextUtils.isEmpty(firstName) &&
                !TextUtils.isEmpty(lastName)) {
            btnAdd.setEnabled(true);
            btnAdd.setAlpha(1f);
        } else {
            btnAdd.setEnabled(false);
            btnAdd.setAlpha(0.5f);
        }
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editMode) {
                    // In edit mode, the contact at editUserIndex is changed in place. The whole
                    // list is then written back, so the index must refer to the order contacts()
                    // returns.
                    ArrayList<EmergencyContact> contactList = CallblockSettings.contacts();
                    EmergencyContact emergencyContact = contactList.get(editUserIndex);
                    emergencyContact.number = number.getText().toString();
                    emergencyContact.lastName = etLastName.getText().toString();
                    emergencyContact.firstName = etFirstName.getText().toString();
                    CallblockSettings.setContactsAndSync(contactList);
                } else {
                    // The analytics event is sent only when a contact is added, not when one is
                    // edited.
                    EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().
                            createEvent("EV_ScamAlert_ContactAdd"));
                    EmergencyContact emergencyContact = new EmergencyContact(etFirstName.getText().
                            toString(), etLastName.getText().toString(),
                            number.getText().toString());
                    CallblockSettings.addContact(emergencyContact);
                }
                // cancel() is used instead of dismiss() so the cancel listener clears the field.
                // The caller's dismiss listener still runs.
                if (addScamAlertNumberMenu != null) {
                    addScamAlertNumberMenu.cancel();
                }
            }
        });
        // Only a default language code containing "ja" selects SheetDialog_520; every other
        // language gets SheetDialog_470. The lower-casing uses the default locale.
        if (Locale.getDefault().getLanguage().toLowerCase().contains("ja")) {
            addScamAlertNumberMenu = new BottomSheetDialog(context, R.style.SheetDialog_520);
        } else {
            addScamAlertNumberMenu = new BottomSheetDialog(context, R.style.SheetDialog_470);
        }
        addScamAlertNumberMenu.setContentView(dialog);
        // Only the cancel listener clears the field. Every close path in this sheet (close icon,
        // Add, and back or outside touch) goes through cancel.
        addScamAlertNumberMenu.setOnDismissListener(onDismissListener);
        addScamAlertNumberMenu.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                addScamAlertNumberMenu = null;
            }
        });
        // Applied before show(), so the sheet is configured before it first appears.
        lockBottomSheetDialogDrag(addScamAlertNumberMenu);
        addScamAlertNumberMenu.show();
    }

    /**
     * Confirming stores the number as a mute keyword directly; onMuteListener is not called.
     */
    public static void showMuteDialog(final Context context, String number,
                                        View.OnClickListener onMuteListener) {
        if (context == null) {
            return;
        }
        if (muteDialog != null) {
            try {
                muteDialog.cancel();
            } catch (Exception e) {
                //Do nothing
            } finally {
                muteDialog = null;
                Log.d(TAG, "muteDialog reset");
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Dialog);
        CommonDialog dialog = new CommonDialog(context);
        dialog.setTitle(context.getString(R.string.main_sms_filter_mute_dialog_title));
        dialog.setMessage(context.getString(R.string.main_sms_filter_mute_dialog_desc));
        dialog.setBtnAction(context.getString(R.string.main_callblock_recent_call_dialog_mute),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Enum ordinals are passed as ints, so reordering FilterBy or SortInto
                        // constants changes the values sent.
                        KeywordDBHelper.getInstance().addKeyword(number,
                                KeywordDBHelper.FilterBy.PHONE_NUMBER.ordinal(),
                                KeywordDBHelper.SortInto.MUTE.ordinal());
                        muteDialog.dismiss();
                        muteDialog = null;
                    }
                });
        dialog.setBtnCancel(context.getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                muteDialog.dismiss();
                muteDialog = null;
            }
        });
        builder.setView(dialog.getRootView());
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                muteDialog = null;
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                muteDialog = null;
            }
        });
        // Back presses and outside touches do not close this dialog; only its two buttons do. The
        // cancel listener then runs only when a new mute dialog replaces this one.
        builder.setCancelable(false);
        muteDialog = builder.show();
    }

    public static void showUnmuteDialog(final Context context, String number,
                                      View.OnClickListener onMuteListener) {
        if (context == null) {
            return;
        }
        if (unmuteDialog != null) {
            try {
                unmuteDialog.cancel();
            } catch (Exception e) {
                //Do nothing
            } finally {
                unmuteDialog = null;
                Log.d(TAG, "unmuteDialog reset");
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Dialog);
        CommonDialog dialog = new CommonDialog(context);
        dialog.setTitle(context.getString(R.string.main_sms_filter_unmute_dialog_title));
        dialog.setMessage(context.getString(R.string.main_sms_filter_unmute_dialog_desc));
        dialog.setBtnAction(context.getString(R.string.main_callblock_recent_call_dialog_unmute),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The removal is keyed by the number and the MUTE ordinal only; no
                        // FilterBy value is passed.
                        KeywordDBHelper.getInstance().removeKeyword(number,
                                KeywordDBHelper.SortInto.MUTE.ordinal());
                        unmuteDialog.dismiss();
                        unmuteDialog = null;
                    }
                });
        dialog.setBtnCancel(context.getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unmuteDialog.dismiss();
                unmuteDialog = null;
            }
        });
        builder.setView(dialog.getRootView());
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                unmuteDialog = null;
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                unmuteDialog = null;
            }
        });
        // Like the mute dialog, only the buttons close it.
        builder.setCancelable(false);
        unmuteDialog = builder.show();
    }

    public static void showHideMultiMessageThreadDialog(final Context context, int hideNum,
                                                        View.OnClickListener onHideListener) {
        if (context == null) {
            return;
        }
        Log.d(TAG, "hideMultiMessageThreadDialog");
        if (hideMultiMessageThreadDialog != null) {
            try {
                hideMultiMessageThreadDialog.cancel();
            } catch (Exception e) {
                //Do nothing
            } finally {
                hideMultiMessageThreadDialog = null;
                Log.d(TAG, "hideMultiMessageThreadDialog reset");
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Dialog);
        CommonDialog dialog = new CommonDialog(context);
        // Counts above 1 use the plural title, with the count formatted in. A count of 0, 1 or
        // below gets the single-thread wording.
        if (hideNum > 1) {
            dialog.setTitle(String.format(context.getString(R.string.message_thread_hide_multi_title),
                    hideNum));
            dialog.setMessage(context.getString(R.string.message_thread_hide_multi_desc));
        } else {
            dialog.setTitle(context.getString(R.string.message_thread_hide_single_title));
            dialog.setMessage(context.getString(R.string.message_thread_hide_single_desc));
        }
        dialog.setBtnAction(context.getString(R.string.main_edit_sms_hide),
                context.getColor(R.color.red_EC0008),
                new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onHideListener != null) {
                    onHideListener.onClick(v);
                }
                hideMultiMessageThreadDialog.dismiss();
                hideMultiMessageThreadDialog = null;
            }
        });

        dialog.setBtnCancel(context.getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideMultiMessageThreadDialog.dismiss();
                hideMultiMessageThreadDialog = null;
            }
        });
        builder.setView(dialog.getRootView());
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                hideMultiMessageThreadDialog = null;
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                hideMultiMessageThreadDialog = null;
            }
        });
        hideMultiMessageThreadDialog = builder.show();
    }

}
