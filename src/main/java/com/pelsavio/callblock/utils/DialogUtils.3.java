package com.pelsavio.callblock.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.View;
import com.pelsavio.callblock.BlockedDBHelper;
import com.pelsavio.callblock.CallHelper;
import com.pelsavio.callblock.KeywordDBHelper;
import com.pelsavio.callblock.R;
import com.pelsavio.callblock.SMSHelper;
import com.pelsavio.callblock.SMSHistoryDBHelper;
import com.pelsavio.callblock.VirtualPhoneSMSDBHelper;
import com.pelsavio.callblock.customview.CommonDialog;
import com.pelsavio.callblock.customview.CommonMultiActionDialog;
import com.pelsavio.callblock.customview.DeleteNumberDialog;
import com.pelsavio.callblock.model.KeywordGroup;
import com.pelsavio.callblock.model.MessageHistoryItem;
import com.pelsavio.callblock.model.MessageThreadItem;
import com.pelsavio.callblock.utils.task.LoadSMSTask;
import com.pelsavio.callblock.utils.task.LoadSystemSMSTask;
import com.pelsavio.callblock.utils.task.LoadVirtualSMSTask;
import com.pelsavio.tmcmodule.data.Payload.base.Message;
import com.pelsavio.util.EventHelper;
import com.pelsavio.util.Global;
import com.pelsavio.util.Log;
import com.pelsavio.util.Permission;
import com.pelsavio.util.ToastUtil;
import com.pelsavio.util.Utils;

/**
 * Builds the confirmation and action dialogs. Each static field holds the one open dialog of its
 * kind, so a new call can close the previous one first. The dismiss and cancel listeners set the
 * field back to null.
 */
public class DialogUtils {
    private static String TAG = "DialogUtils";
    private static AlertDialog multiActionDialog = null;
    private static AlertDialog deleteBlockNumberDialog = null;
    private static AlertDialog deleteKeywordDialog = null;
    private static AlertDialog deleteAllJunkDialog = null;

    public static void showUnblockNumberDialog(final Context context, final String number, final View.OnClickListener onDeleteListener) {
        if (context == null) return;

        // A dialog of this kind may still be open. Any exception from cancel() is swallowed, and
        // the finally block always clears the field, so a failed cancel never stops the new dialog
        // from opening.
        if (deleteBlockNumberDialog != null)
            try {
                deleteBlockNumberDialog.cancel();
            } catch (Exception e) {
            } finally {
                deleteBlockNumberDialog = null;
                Log.d(TAG, "deleteBlockNumberDialog reset");
            }

        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Dialog);
        DeleteNumberDialog dialog = new DeleteNumberDialog(context);

        dialog.setTitle(context.getString(R.string.main_callblock_remove_block_number_dialog_title));
        dialog.setMessage(context.getString(R.string.main_callblock_remove_block_number_dialog_desc));
        // The number is unblocked before the caller's listener runs, so the listener sees the
        // updated state. This handler dismisses the dialog without a null check, because show()
        // has set the field by the time a click can arrive.
        dialog.setBtnDelete(context.getString(R.string.main_callblock_recent_call_dialog_unblock), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CallHelper.unblockNumber(number);
                if (onDeleteListener != null) {
                    onDeleteListener.onClick(view);
                }
                deleteBlockNumberDialog.dismiss();
            }
        });

        dialog.setBtnNo(context.getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteBlockNumberDialog.dismiss();
                deleteBlockNumberDialog = null;
            }
        });

        builder.setView(dialog.getRootView());
        // Both listeners clear the field, whether the dialog closes through a button, the back key
        // or a touch outside it.
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                deleteBlockNumberDialog = null;
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                deleteBlockNumberDialog = null;
            }
        });

        deleteBlockNumberDialog = builder.show();
    }

    /**
     * keywordGroup must be non-null, because its displayString and keywords are read without a
     * check.
     */
    public static void showDeleteKeywordDialog(final Context context, final KeywordGroup keywordGroup, final KeywordDBHelper.SortInto sortInto, final View.OnClickListener onDeleteListener) {
        if (context == null) return;

        if (deleteKeywordDialog != null)
            try {
                deleteKeywordDialog.cancel();
            } catch (Exception e) {
            } finally {
                deleteKeywordDialog = null;
                Log.d(TAG, "deleteKeywordDialog reset");
            }

        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Dialog);
        CommonDialog dialog = new CommonDialog(context);

        // Only JUNK and APPROVE have text. Any other SortInto value leaves the title and message
        // as CommonDialog sets them.
        switch (sortInto) {
            case JUNK:
                dialog.setTitle(context.getString(R.string.keyword_filter_delete_block_title));
                dialog.setMessage(String.format(context.getString(R.string.keyword_filter_delete_block_desc), keywordGroup.displayString));
                break;
            case APPROVE:
                dialog.setTitle(context.getString(R.string.keyword_filter_delete_approve_title));
                dialog.setMessage(String.format(context.getString(R.string.keyword_filter_delete_approve_desc), keywordGroup.displayString));
                break;
        }

        dialog.setBtnAction(context.getString(R.string.keyword_filter_delete_remove), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The keyword table is matched on the enum's ordinal, so reordering the SortInto
                // constants changes which rows get removed.
                KeywordDBHelper.getInstance().removeKeyword(keywordGroup.keywords, sortInto.ordinal());
                if (deleteKeywordDialog != null) {
                    deleteKeywordDialog.dismiss();
                    deleteKeywordDialog = null;
                }
            }
        });
        dialog.setBtnCancel(context.getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (deleteKeywordDialog != null) {
                    deleteKeywordDialog.dismiss();
                    deleteKeywordDialog = null;
                }
            }
        });

        builder.setView(dialog.getRootView());
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                deleteKeywordDialog = null;
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                deleteKeywordDialog = null;
            }
        });
        // With cancelable set to false, the back key and outside touches do nothing, so only the
        // two buttons can close this dialog.
        builder.setCancelable(false);
        deleteKeywordDialog = builder.show();
    }

    public static void showDeleteAllJunkDialog(final Context context, final Runnable onAcceptClicked) {
        if (context == null) return;

        if (deleteAllJunkDialog != null)
            try {
                deleteAllJunkDialog.cancel();
            } catch (Exception e) {
            } finally {
                deleteAllJunkDialog = null;
                Log.d(TAG, "deleteAllJunkDialog reset");
            }

        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Dialog);
        CommonDialog dialog = new CommonDialog(context);

        dialog.setTitle(context.getString(R.string.main_sms_filter_junk_delete_all_dialog_title));
        dialog.setMessage(context.getString(R.string.main_sms_filter_junk_delete_all_dialog_desc));

        // The analytics event is sent first, then the caller's action runs, and the dialog is
        // dismissed last.
        dialog.setBtnAction(context.getString(R.string.delete), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Popup_Clear_Junk"));
                if (onAcceptClicked != null) {
                    onAcceptClicked.run();
                }
                deleteAllJunkDialog.dismiss();
            }
        });

        dialog.setBtnCancel(context.getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (deleteAllJunkDialog != null) {
                    deleteAllJunkDialog.dismiss();
                    deleteAllJunkDialog = null;
                }
            }
        });

        builder.setView(dialog.getRootView());
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                deleteAllJunkDialog = null;
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                deleteAllJunkDialog = null;
            }
        });
        builder.setCancelable(false);
        deleteAllJunkDialog = builder.show();
    }

    /**
     * Unlike the delete dialogs, an open multiActionDialog is not cancelled here. This method and
     * showMessageThreadActionDialog share that field, so the newest dialog replaces the reference.
     * Buttons appear in this order: Delete (SMS filter permission only), Copy and Report
     * (showReport only), then Share.
     */
    public static void showMessageActionDialog(final Context context, final MessageHistoryItem messageHistoryItem, final boolean showReport, final Runnable onDeleteClicked) {
        if (context == null) return;

        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Dialog);
        CommonMultiActionDialog dialog = new CommonMultiActionDialog(context);

        if (Permission.checkPermission(Permission.Feature.SMSFilter)) {
            // onDeleteClicked is called without a null check, so callers must pass a non-null
            // Runnable whenever the SMS filter permission is granted.
            dialog.addBtn(Global.sharedContext.getString(R.string.delete), Global.sharedContext.getColor(R.color.black), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.d(TAG, "showMessageThreadActionDialog delete " + messageHistoryItem.uri + " " + messageHistoryItem.message);
                    EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_SMSFilter_Message_Delete"));
                    onDeleteClicked.run();
                    if (multiActionDialog != null) {
                        multiActionDialog.dismiss();
                    }
                    multiActionDialog = null;
                }
            });
        }

        if (showReport) {
            dialog.addBtn(Global.sharedContext.getString(R.string.copy), Global.sharedContext.getColor(R.color.black), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.d(TAG, "showMessageThreadActionDialog copy " + messageHistoryItem.uri + " " + messageHistoryItem.message);
                    EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_SMSFilter_Message_Copy"));
                    // The toast cast requires context to be an Activity whenever showReport is
                    // true.
                    ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("", messageHistoryItem.message);
                    clipboardManager.setPrimaryClip(clip);
                    ToastUtil.showToast((Activity) context, "", Global.sharedContext.getString(R.string.send_message_text_copied), ToastUtil.Style.WHITE);
                    if (multiActionDialog != null) {
                        multiActionDialog.dismiss();
                    }
                    multiActionDialog = null;
                }
            }).addBtn(Global.sharedContext.getString(R.string.send_message_action_report), Global.sharedContext.getColor(R.color.black), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.d(TAG, "showMessageThreadActionDialog report " + messageHistoryItem.uri + " " + messageHistoryItem.message);
                    EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_SMSFilter_Message_Report"));
                    // The filter source stored for this message's uri is passed on, so the report
                    // dialog knows how the message was classified.
                    Message.FilterBy filterBy = SMSHistoryDBHelper.getInstance().getFieldResultFrom(messageHistoryItem.uri);
                    showReportMessageCategoryDialog(context, messageHistoryItem.message, messageHistoryItem.address, messageHistoryItem.result, filterBy, null);
                    if (multiActionDialog != null) {
                        multiActionDialog.dismiss();
                    }
                    multiActionDialog = null;
                }
            });
        }

        dialog.addBtn(Global.sharedContext.getString(R.string.send_message_action_share), Global.sharedContext.getColor(R.color.black), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d(TAG, "showMessageThreadActionDialog share " + messageHistoryItem.uri + " " + messageHistoryItem.message);
                EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_SMSFilter_Message_Share"));
                if (SMSHelper.isMMS(messageHistoryItem)) {
                    String[] strings = messageHistoryItem.uri.split("/");
                    String id = strings[strings.length - 1];
                    // An MMS with a null or empty attachment list is shared as plain text.
                    // Otherwise only the first attachment's MIME type is used, even if there are
                    // several. getAttachment is queried again for each of these reads.
                    if (SMSHelper.getAttachment(id).attachments == null || SMSHelper.getAttachment(id).attachments.isEmpty()) {
                        Utils.shareTextToOtherApp(context, "", messageHistoryItem.message);
                    } else {
                        String mimeType = SMSHelper.getAttachment(id).attachments.get(0).mimeType;
                        Utils.shareMIMEToOtherApp(context, messageHistoryItem, mimeType);
                    }
                } else {
                    Utils.shareTextToOtherApp(context, "", messageHistoryItem.message);
                }
                if (multiActionDialog != null) {
                    multiActionDialog.dismiss();
                }
                multiActionDialog = null;
            }
        });

        builder.setView(dialog.getRootView());
        multiActionDialog = builder.show();
    }

    /**
     * dataSource decides the store. A LoadVirtualSMSTask means the virtual-phone database;
     * anything else means the system SMS/MMS provider. The delete and mark-read buttons, and the
     * title, are added only with the SMS filter permission. Block/unblock and mute/unmute are
     * always offered, except block for group chats.
     */
    public static void showMessageThreadActionDialog(final Context context, final LoadSMSTask dataSource, final MessageThreadItem messageThreadItem, final Runnable onDelete, final Runnable onMute, final Runnable onUnmute, final Runnable onRead) {
        if (context == null) return;

        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Dialog);
        CommonMultiActionDialog dialog = new CommonMultiActionDialog(context);

        if (Permission.checkPermission(Permission.Feature.SMSFilter)) {
            dialog.setTitle(String.format(Global.sharedContext.getString(R.string.message_thread_title), messageThreadItem.name)).addBtn(Global.sharedContext.getString(R.string.message_thread_action_delete), Global.sharedContext.getColor(R.color.black), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.d(TAG, "showMessageThreadActionDialog delete " + messageThreadItem.address);
                    EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_SMSFilter_Chat_Delete"));
                    // Delete does not act at once. It opens a second confirmation dialog and
                    // closes this one straight away. The confirmation callback captures only the
                    // final parameters, not multiActionDialog.
                    showDeleteSingleMessageThreadDialog(context, messageThreadItem.name, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Deletion runs on AsyncTask's background executor, so onDelete also
                            // runs off the main thread. It must post to the UI thread itself
                            // before touching views.
                            AsyncTask.execute(new Runnable() {
                                @Override
                                public void run() {
                                    if (dataSource instanceof LoadVirtualSMSTask) {
                                        VirtualPhoneSMSDBHelper.getInstance().deleteSms(messageThreadItem.messages);
                                    } else {
                                        SMSHelper.deleteSystemSMSMMS(messageThreadItem.messages);
                                    }
                                    if (onDelete != null) {
                                        onDelete.run();
                                    }
                                    // If the system SMS load is still running, it is cancelled and
                                    // started again, so the list it builds is read after the
                                    // deletion rather than before. A virtual data source never
                                    // triggers this.
                                    if (!(dataSource instanceof LoadVirtualSMSTask) && !LoadSystemSMSTask.getInstance().isDone()) {
                                        LoadSystemSMSTask.getInstance().cancel();
                                        LoadSystemSMSTask.getInstance().execute();
                                    }
                                }
                            });
                        }
                    });
                    multiActionDialog.dismiss();
                    multiActionDialog = null;
                }
            });
        }
        // if the address is group chat, not show block option
        if (!messageThreadItem.address.contains(",")) {
            // Block or unblock is chosen from the blocked state at the moment the dialog opens. It
            // is not checked again on click.
            if (BlockedDBHelper.getInstance().isBlocked(messageThreadItem.address)) {
                dialog.addBtn(Global.sharedContext.getString(R.string.message_thread_action_unblock), Global.sharedContext.getColor(R.color.black), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Log.d(TAG, "showMessageThreadActionDialog unblock " + messageThreadItem.address);
                        EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_SMSFilter_Chat_Unblock"));
                        // Unblocking runs on the calling thread and needs no confirmation.
                        // Blocking below asks first and then writes on a background thread.
                        BlockedDBHelper.getInstance().removeBlockedNumber(messageThreadItem.address);
                        multiActionDialog.dismiss();
                        multiActionDialog = null;
                    }
                });
            } else {
                dialog.addBtn(Global.sharedContext.getString(R.string.message_thread_action_block), Global.sharedContext.getColor(R.color.black), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Log.d(TAG, "showMessageThreadActionDialog block " + messageThreadItem.address);
                        EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_SMSFilter_Chat_Block"));
                        showBlockSingleMessageThreadDialog(context, messageThreadItem.name, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                AsyncTask.execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Both the thread's display name and its address are
                                        // stored with the block entry.
                                        BlockedDBHelper.getInstance().addBlockedNumber(messageThreadItem.name, messageThreadItem.address);
                                    }
                                });
                            }
                        });
                        multiActionDialog.dismiss();
                        multiActionDialog = null;
                    }
                });
            }
        }

        // A muted sender is stored as a keyword row. The row is keyed by the address, with filter
        // type PHONE_NUMBER and sort MUTE, both stored as enum ordinals. Unmute removes it by
        // address and the MUTE ordinal.
        if (KeywordDBHelper.getInstance().isMutePhoneNumber(messageThreadItem.address)) {
            dialog.addBtn(Global.sharedContext.getString(R.string.message_thread_action_unmute), Global.sharedContext.getColor(R.color.black), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.d(TAG, "showMessageThreadActionDialog unmute " + messageThreadItem.address);
                    EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_SMSFilter_Chat_Unmute"));
                    KeywordDBHelper.getInstance().removeKeyword(messageThreadItem.address, KeywordDBHelper.SortInto.MUTE.ordinal());
                    if (onUnmute != null) {
                        onUnmute.run();
                    }
                    multiActionDialog.dismiss();
                    multiActionDialog = null;
                }
            });
        } else {
            dialog.addBtn(Global.sharedContext.getString(R.string.message_thread_action_mute), Global.sharedContext.getColor(R.color.black), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.d(TAG, "showMessageThreadActionDialog mute " + messageThreadItem.address);
                    EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_SMSFilter_Chat_Mute"));
                    KeywordDBHelper.getInstance().addKeyword(messageThreadItem.address, KeywordDBHelper.FilterBy.PHONE_NUMBER.ordinal(), KeywordDBHelper.SortInto.MUTE.ordinal());
                    if (onMute != null) {
                        onMute.run();
                    }
                    multiActionDialog.dismiss();
                    multiActionDialog = null;
                }
            });
        }

        if (Permission.checkPermission(Permission.Feature.SMSFilter)) {
            dialog.addBtn(Global.sharedContext.getString(R.string.message_thread_action_read), Global.sharedContext.getColor(R.color.black), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.d(TAG, "showMessageThreadActionDialog read " + messageThreadItem.address);
                    EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_SMSFilter_Chat_MarkRead"));
                    // Mark-read runs on the calling thread, unlike delete. The onRead callback
                    // runs after the store has been updated.
                    if (dataSource instanceof LoadVirtualSMSTask) {
                        VirtualPhoneSMSDBHelper.getInstance().setSMSRead(messageThreadItem.messages);
                    } else {
                        SMSHelper.setSystemSMSMMSRead(messageThreadItem.messages);
                    }
                    if (onRead != null) {
                        onRead.run();
                    }
                    multiActionDialog.dismiss();
                    multiActionDialog = null;
                }
            });
        }
        builder.setView(dialog.getRootView());
        multiActionDialog = builder.show();
    }

}
