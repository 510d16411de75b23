/*
 * Renders one conversation's SMS and MMS messages as chat bubbles in a RecyclerView. Received
 * messages go on the left; sent, outbox, failed and limit-typed ones go on the right. Each message
 * is wrapped in a MessageBlock that holds its selection flag, so selection survives view recycling
 * while edit mode is on. Binding reads attachments, contacts and scan history through helper
 * classes, builds image, video, audio and vCard previews, and decides when to show sender names,
 * timestamps and link-check badges. User actions leave as permission-guarded broadcasts or
 * activity launches, and the setters for edit mode, keyword marking and the last-sent marker each
 * re-render the whole list.
 */
package com.pelsavio.callblock.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Telephony;
import android.text.Html;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.chauthai.swipereveallayout.ViewBinderHelper;
import com.pelsavio.callblock.CallHelper;
import com.pelsavio.callblock.R;
import com.pelsavio.callblock.SMSHelper;
import com.pelsavio.callblock.SMSHistoryDBHelper;
import com.pelsavio.callblock.VirtualPhoneSMSDBHelper;
import com.pelsavio.callblock.activity.DisplayImageActivity;
import com.pelsavio.callblock.activity.PlayAudioActivity;
import com.pelsavio.callblock.activity.PlayVideoActivity;
import com.pelsavio.callblock.activity.SendMessageActivity;
import com.pelsavio.callblock.activity.VCardDetailActivity;
import com.pelsavio.callblock.customview.CustomTextView;
import com.pelsavio.callblock.model.Attachment;
import com.pelsavio.callblock.model.ContactItem;
import com.pelsavio.callblock.model.MessageAttachment;
import com.pelsavio.callblock.model.MessageHistoryItem;
import com.pelsavio.callblock.utils.DialogUtils;
import com.pelsavio.callblock.utils.task.LoadSMSTask;
import com.pelsavio.callblock.utils.task.LoadVirtualSMSTask;
import com.pelsavio.util.EventHelper;
import com.pelsavio.util.Global;
import com.pelsavio.util.Log;
import com.pelsavio.util.Utils;

import ezvcard.Ezvcard;
import ezvcard.VCard;
import ezvcard.io.chain.ChainingTextStringParser;
import ezvcard.property.Photo;

import java.io.File;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class MessageHistoryAdapter extends RecyclerView.Adapter<MessageHistoryAdapter.ViewHolder> {
    /**
     * Log tag taken from the runtime class name, so a subclass would log under its own name.
     */
    final String TAG = this.getClass().getSimpleName();
    /**
     * Backing list in display order. Each position maps to one MessageBlock, and binding also
     * reads the entry at position - 1 to compare a row with the one above it.
     */
    private ArrayList<MessageBlock> mItems = new ArrayList<>();
    private Context mContext;
    /**
     * When true, taps toggle selection instead of opening attachments or checks, long-press menus
     * are suppressed, and the selector checkboxes are shown.
     */
    boolean editable = false;
    boolean showCheckResult = false;
    /**
     * Uri of the message just sent. Binding compares a failed row against it so the failure toast
     * is raised once for that message, and then the field is cleared.
     */
    String lastSent = null;
    /**
     * Substring to highlight in each message's text; null or empty means no highlight.
     */
    String markKeyword = null;
    /**
     * Only used in instanceof checks against LoadVirtualSMSTask. For that source, long-press menus
     * are disabled and check events are logged under different names.
     */
    LoadSMSTask dataSource;

    /**
     * Wraps every incoming item in a new MessageBlock with selected false, so the adapter starts
     * with nothing selected. Items are copied into the adapter's own list, so later adds or
     * removes on the passed list do not reach the adapter.
     */
    public MessageHistoryAdapter(Context cxt, ArrayList<MessageHistoryItem> items,
                                 LoadSMSTask dataSource, boolean showCheckResult) {
        this.mContext = cxt;
        for (MessageHistoryItem item : items) {
            mItems.add(new MessageBlock(item));
        }
        this.showCheckResult = showCheckResult;
        this.dataSource = dataSource;
    }

    /**
     * Rebinds every row; no finer-grained change notification is sent.
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        View view;
        if (viewType == ViewHolder.TYPE.RIGHT.ordinal()) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_sms_message_block_right, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_sms_message_block_left, parent, false);
        }
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        // Holders are reused across positions, so every visibility and listener below is set on
        // each bind rather than left to the layout defaults.
        final MessageBlock messageBlock = mItems.get(position);
        final MessageHistoryItem item = messageBlock.item;
        // Shared tap handler. Outside edit mode it does nothing; in edit mode it flips this row's
        // flag, updates both checkbox icons, and broadcasts so the panel can refresh. Attachment
        // views delegate to it when editable.
        final View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editable) {
                    messageBlock.selected = !messageBlock.selected;
                    if (messageBlock.selected) {
                        holder.getIvSelector().setImageResource(R.drawable.btn_checkbox_checked);
                        holder.getIvMMSSelector().setImageResource(R.drawable.btn_checkbox_checked);
                    } else {
                        holder.getIvSelector().setImageResource(R.drawable.btn_checkbox_uncheck);
                        holder.getIvMMSSelector().setImageResource(R.drawable.btn_checkbox_uncheck);
                    }
                    broadcastUpdatePanel();
                }
            }
        };

        // Returning false in edit mode or for the virtual-phone source leaves the long press
        // unconsumed, so no menu appears. Otherwise the action dialog opens. Its callback asks the
        // send-message screen for the DELETE state and preselects this row, setting the icons
        // directly because no rebind happens.
        final View.OnLongClickListener messageLongClickListener = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (editable || dataSource instanceof LoadVirtualSMSTask) {
                    return false;
                }
                EventHelper.getInstanse().sendEvent(
                        EventHelper.getInstanse().createEvent("EV_SMSFilter_Message_LongPress"));
                DialogUtils.showMessageActionDialog(mContext, item, true, new Runnable() {
                    @Override
                    public void run() {
                        broadcastChangeState(SendMessageActivity.State.DELETE);
                        messageBlock.selected = true;
                        holder.getIvSelector().setImageResource(R.drawable.btn_checkbox_checked);
                        holder.getIvMMSSelector().setImageResource(R.drawable.btn_checkbox_checked);
                        broadcastUpdatePanel();
                    }
                });
                return true;
            }
        };

        // Same flow as the message long press, except the dialog receives false as its flag; that
        // flag is the only difference between attachment presses and text presses.
        final View.OnLongClickListener attachmentLongClickListener = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (editable || dataSource instanceof LoadVirtualSMSTask) {
                    return false;
                }
                EventHelper.getInstanse().sendEvent(
                        EventHelper.getInstanse().createEvent("EV_SMSFilter_Message_LongPress"));
                DialogUtils.showMessageActionDialog(mContext, item, false, new Runnable() {
                    @Override
                    public void run() {
                        broadcastChangeState(SendMessageActivity.State.DELETE);
                        messageBlock.selected = true;
                        holder.getIvSelector().setImageResource(R.drawable.btn_checkbox_checked);
                        holder.getIvMMSSelector().setImageResource(R.drawable.btn_checkbox_checked);
                        broadcastUpdatePanel();
                    }
                });
                return true;
            }
        };

        // Sender names appear only on received rows in group threads, which are detected by a
        // comma in the address. A name is hidden when the row above is also a group message from
        // the same sender. For example, rows from A, A, B show the name on the first and third
        // rows only.
        if (getItemViewType(position) == ViewHolder.TYPE.LEFT.ordinal()) {
            if (!item.address.contains(",")) {
                holder.getTvSender().setVisibility(View.GONE);
            } else {
                holder.getTvSender().setContentDescription(position + "_" + mContext.getString(R.string.label_sms_filter_send_message_message_history_item_sender));
                // The sender comes from the message uri and is passed as both lookup arguments.
                // When no contact matches, the raw sender string is shown instead.
                String senderStr = SMSHelper.getSenderFromUri(item.uri);
                ContactItem contactItem = CallHelper.getContact(senderStr, senderStr);
                if (position == 0) {
                    holder.getTvSender().setVisibility(View.VISIBLE);
                } else {
                    MessageBlock prevmessageHistoryItem = mItems.get(position - 1);
                    if (prevmessageHistoryItem.item.address.contains(",")) {
                        String prevSenderStr = SMSHelper.getSenderFromUri(prevmessageHistoryItem.item.uri);
                        if (prevSenderStr.equals(senderStr)) {
                            holder.getTvSender().setVisibility(View.GONE);
                        } else {
                            holder.getTvSender().setVisibility(View.VISIBLE);
                        }
                    } else {
                        holder.getTvSender().setVisibility(View.VISIBLE);
                    }
                }
                if (contactItem != null) {
                    holder.getTvSender().setText(contactItem.name);
                } else {
                    holder.getTvSender().setText(senderStr);
                }
            }
        }

        // The text bubble is hidden for empty text, so attachment-only MMS rows do not show an
        // empty bubble.
        if (TextUtils.isEmpty(item.message)) {
            holder.getRlContent().setVisibility(View.GONE);
        } else {
            holder.getRlContent().setVisibility(View.VISIBLE);
        }

        // Every attachment area is reset, and image views added on a previous bind of this
        // recycled holder are removed, before anything is rebuilt. Without this, previews from
        // another message would stay visible or pile up.
        holder.getRlMMSContainer().setVisibility(View.GONE);
        holder.getLlImages().setVisibility(View.GONE);
        holder.getRlAudioPanel().setVisibility(View.GONE);
        holder.getRlContactPanel().setVisibility(View.GONE);
        holder.removeAllAddedView();

        if (SMSHelper.isMMS(item)) {
            holder.getRlMMSContainer().setVisibility(View.VISIBLE);

            // The attachment key is the last path segment of the message uri; a uri ending in
            // "/42" gives key "42".
            String[] pieces = item.uri.split("/");
            String key = pieces[pieces.length - 1];
            MessageAttachment mesAttachment = SMSHelper.getAttachment(key);

            // Each attachment is processed inside its own try, so a failure in one (unreadable
            // stream, unparsable card) is logged and the loop moves on to the next.
            for (final Attachment att : mesAttachment.attachments) {
                try {
                    Log.d(TAG, "load uri : " + att.uri);
                    Log.d(TAG, "mime type : " + att.mimeType);
                    if (att.mimeType.startsWith("image/")) {
                        ImageView imageView = new ImageView(mContext);
                        imageView.setMaxWidth((int) Utils.convertDpToPixel(200, mContext));
                        imageView.setMaxHeight((int) Utils.convertDpToPixel(250, mContext));
                        // GIFs are copied from the content uri to a temp file and loaded by Glide,
                        // which can animate them, with an override of 200 by 290 dp. If no temp
                        // file is created, the image view is still added but stays empty.
                        boolean isGif = att.mimeType.startsWith("image/gif");
                        if (isGif) {
                            File tempFile = Utils.createTempFile();
                            if (tempFile != null) {
                                Utils.copyInputStreamToFile(Global.sharedContext.getContentResolver().openInputStream(att.uri), tempFile);
                                // The request size is given in pixels, converted from dp for the
                                // current screen density.
                                Glide.with(mContext)
                                        .load(tempFile)
                                        .apply(new RequestOptions().override((int) Utils.convertDpToPixel(200, mContext), (int) Utils.convertDpToPixel(290, mContext)))
                                        .listener(new RequestListener<Drawable>() {
                                            @Override
                                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                                // Both callbacks return false, so Glide keeps its
                                                // default handling; on success it sets the drawable
                                                // into the target view.
                                                return false;
                                            }

                                            @Override
                                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                                return false;
                                            }
                                        })
                                        .into(imageView);
                            }
                        } else {
                            // Still images are decoded in full, and the stream is closed by
                            // try-with-resources right after decoding.
                            Bitmap img;
                            try (InputStream in = Global.sharedContext.getContentResolver().openInputStream(att.uri)) {
                                img = BitmapFactory.decodeStream(in);
                            }
                            // The image is downscaled to fit 200 by 290 dp with its aspect ratio
                            // kept, and never enlarged because the factor is capped at 1. At 2x
                            // density the box is 400 by 580 px. A 1200 by 800 image gives scaleX
                            // 0.333 and scaleY 0.725, so the scale is 0.333 and the bitmap becomes
                            // 400 by 266 after int truncation.
                            float scaleX = Utils.convertDpToPixel(200, mContext) / img.getWidth();
                            float scaleY = Utils.convertDpToPixel(290, mContext) / img.getHeight();
                            float scale = Math.min(Math.min(scaleX, scaleY), 1);
                            img = Bitmap.createScaledBitmap(img, (int) (img.getWidth() * scale), (int) (img.getHeight() * scale), true);
                            // Rounding runs after scaling, so the 20 dp radius applies to the
                            // final bitmap size.
                            img = Utils.getRoundedCornerBitmap(img, Utils.convertDpToPixel(20, mContext), false);
                            imageView.setImageBitmap(img);
                        }

                        // Margins of 20 dp on the left, top and right with none at the bottom, so
                        // stacked previews are separated by their top margins.
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        lp.setMargins((int) Utils.convertDpToPixel(20, mContext), (int) Utils.convertDpToPixel(20, mContext), (int) Utils.convertDpToPixel(20, mContext), (int) Utils.convertDpToPixel(0, mContext));
                        // Outside edit mode, a tap opens the full-size viewer with the whole
                        // message and this attachment's uri. The cast means mContext must be an
                        // Activity, and the result comes back under REQUEST_CODE_DISPLAY_IMAGE.
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (editable) {
                                    onClickListener.onClick(v);
                                    return;
                                }
                                Intent intent = new Intent(mContext, DisplayImageActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("com.pelsavio.callblock.activity.DisplayImageActivity.EXTRA_MMS", item);
                                bundle.putString("com.pelsavio.callblock.activity.DisplayImageActivity.EXTRA_ATTACHMENT_URI", att.uri.toString());
                                intent.putExtras(bundle);
                                ((Activity) mContext).startActivityForResult(intent, SendMessageActivity.REQUEST_CODE_DISPLAY_IMAGE);
                            }
                        });
                        imageView.setContentDescription(position + "_" + mContext.getString(R.string.label_sms_filter_send_message_message_history_item_attach_image));
                        // Registering through the holder lets removeAllAddedView take this view
                        // out on the next bind.
                        holder.addImageView(imageView, lp);
                        holder.getLlImages().setVisibility(View.VISIBLE);
                    } else if (att.mimeType.startsWith("audio/")) {
                        // The holder has a single audio panel, so with several audio attachments
                        // each later one overwrites the name and size set by an earlier one. The
                        // displayed name is generated from the message date and mime type.
                        int fileSize = Utils.getFileSize(att.uri);
                        String fileName = Utils.generateMMSFileName(item.date, att.mimeType);
                        Log.d(TAG, "audio test file name = " + fileName);
                        Log.d(TAG, "audio test file size = " + fileSize);
                        holder.getTvAudioFileName().setText(fileName);
                        holder.getTvAudioFileName().setContentDescription(position + "_" + mContext.getString(R.string.label_sms_filter_send_message_message_history_item_attach_audio_filename));
                        holder.getTvAudioFileSize().setText(String.format(Global.sharedContext.getString(R.string.send_message_audio_size), Utils.getFileSizeString(fileSize)));
                        holder.getTvAudioFileSize().setContentDescription(position + "_" + mContext.getString(R.string.label_sms_filter_send_message_message_history_item_attach_audio_size));
                        holder.getRlAudioPanel().setVisibility(View.VISIBLE);
                    } else if (att.mimeType.startsWith("video/")) {
                        ImageView imageView = new ImageView(mContext);
                        imageView.setMaxWidth((int) Utils.convertDpToPixel(200, mContext));
                        imageView.setMaxHeight((int) Utils.convertDpToPixel(250, mContext));
                        // Video thumbnails follow the same cap-at-1 fit as images, but in a 200 by
                        // 250 dp box, then get rounded corners and a play icon overlay. A tap
                        // opens the video player for the whole message, and a long press uses the
                        // attachment menu.
                        Bitmap thumb = Utils.getThumbnailFromUri(att.uri, (int) Utils.convertDpToPixel(200, mContext), (int) Utils.convertDpToPixel(250, mContext));
                        float scaleX = Utils.convertDpToPixel(200, mContext) / thumb.getWidth();
                        float scaleY = Utils.convertDpToPixel(250, mContext) / thumb.getHeight();
                        float scale = Math.min(Math.min(scaleX, scaleY), 1);
                        thumb = Bitmap.createScaledBitmap(thumb, (int) (thumb.getWidth() * scale), (int) (thumb.getHeight() * scale), true);
                        thumb = Utils.getRoundedCornerBitmap(thumb, Utils.convertDpToPixel(20, mContext), false);
                        thumb = Utils.overlayBitmap(thumb, BitmapFactory.decodeResource(Global.sharedContext.getResources(), R.drawable.icon_music_play_l));
                        imageView.setImageBitmap(thumb);
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (editable) {
                                    onClickListener.onClick(v);
                                    return;
                                }
                                Intent intent = new Intent(mContext, PlayVideoActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("com.pelsavio.callblock.activity.PlayVideoActivity.EXTRA_MMS", item);
                                intent.putExtras(bundle);
                                ((Activity) mContext).startActivityForResult(intent, SendMessageActivity.REQUEST_CODE_PLAY_VIDEO);
                            }
                        });
                        imageView.setOnLongClickListener(attachmentLongClickListener);
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        lp.setMargins((int) Utils.convertDpToPixel(20, Global.sharedContext), (int) Utils.convertDpToPixel(20, Global.sharedContext), (int) Utils.convertDpToPixel(20, Global.sharedContext), (int) Utils.convertDpToPixel(0, Global.sharedContext));
                        imageView.setContentDescription(position + "_" + mContext.getString(R.string.label_sms_filter_send_message_message_history_item_attach_video));
                        holder.addImageView(imageView, lp);
                        holder.getLlImages().setVisibility(View.VISIBLE);
                    } else if (att.mimeType.startsWith("text/x-vCard")) {
                        // Only the first card in the file is shown. When it has a photo, the first
                        // one is decoded as a mutable bitmap. Otherwise a bitmap of the formatted
                        // name's first character is drawn in white on blue.
                        String content = Utils.readTextFile(att.uri);
                        Log.d(TAG, "readTextFile raw : " + content);
                        ChainingTextStringParser parser = Ezvcard.parse(content);
                        Log.d(TAG, "readTextFile size : " + parser.all().size());
                        VCard card = parser.first();
                        String formattedName = card.getFormattedName().getValue();
                        Log.d(TAG, "readTextFile formatted name : " + formattedName);
                        Bitmap bitmap;
                        if (card.getPhotos().size() > 0) {
                            Photo photo = card.getPhotos().get(0);
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inMutable = true;
                            bitmap = BitmapFactory.decodeByteArray(photo.getData(), 0, photo.getData().length, options);
                        } else {
                            bitmap = Utils.textAsBitmap(
                                    Character.toString(formattedName.charAt(0)),
                                    Utils.convertDpToPixel(40, mContext),
                                    Utils.convertDpToPixel(20, mContext),
                                    Color.WHITE,
                                    Color.BLUE);
                        }
                        // Both avatar sources go through the same corner rounding before display.
                        bitmap = Utils.getRoundedCornerBitmap(bitmap, Utils.convertDpToPixel(20, mContext), false);
                        holder.getIvContactIcon().setImageBitmap(bitmap);
                        holder.getTvContactName().setText(formattedName);
                        holder.getTvContactName().setContentDescription(position + "_" + mContext.getString(R.string.label_sms_filter_send_message_message_history_item_attach_contact_name));

                        holder.getRlContactPanel().setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    Log.e(TAG, e.getMessage());
                }
            }
        }

        // Text is set on every bind. The keyword mark runs after it because setText replaces the
        // previous content and any highlight on it.
        holder.getTvMessage().setText(item.message);
        holder.getTvMessage().setContentDescription(position + "_" + mContext.getString(R.string.label_sms_filter_send_message_message_history_item_message));
        if (!TextUtils.isEmpty(markKeyword)) {
            Utils.setTextViewSubStringBackgroundColor(holder.getTvMessage(), markKeyword, R.color.bg_keyword_mark, true);
        }
        // The welcome message from the virtual-phone address gets a custom action on its link text
        // that opens a help link. Every other message has plain web URLs linkified instead.
        if (TextUtils.equals(item.address, mContext.getString(R.string.sms_list_virtual_phone_welcome_message_address))
                && item.message.contains(mContext.getString(R.string.sms_list_virtual_phone_welcome_message_link))) {
            Utils.setTextViewSubStringAction(holder.getTvMessage(),
                    mContext.getString(R.string.sms_list_virtual_phone_welcome_message_link),
                    new Runnable() {
                        @Override
                        public void run() {
                            Utils.openURL(Utils.getIkbLink(Utils.Ikb.SECOND_PHONE_WELCOME));
                        }
                    });
        } else {
            Linkify.addLinks(holder.getTvMessage(), Linkify.WEB_URLS);
        }

        // if message is empty and it is not an mms
        // we don't show time
        boolean needShowTime = true;
        if (TextUtils.isEmpty(item.message)
                && !SMSHelper.isMMS(item)) {
            needShowTime = false;
        } else if (position == 0) {
            needShowTime = true;
        } else if (mItems.get(position - 1) != null
                && mItems.get(position - 1).item != null) {
            MessageHistoryItem prevItem = mItems.get(position - 1).item;
            if (DateUtils.isToday(prevItem.date.getTime())) {
                needShowTime = !(Utils.inSameHour(prevItem.date, item.date));
            } else {
                needShowTime = !(Utils.inSameDay(prevItem.date, item.date));
            }
        }

        // 9000001 is an app-specific failed type that can only be retried next month
        if (item.type == Telephony.TextBasedSmsColumns.MESSAGE_TYPE_FAILED ||
                item.type == VirtualPhoneSMSDBHelper.MESSAGE_TYPE_LIMIT) {
            // Failed and limit-typed rows replace the date with a retry label whose text says
            // which case occurred. Tapping the label hides it with INVISIBLE, which keeps its
            // space, and broadcasts the item for resending.
            holder.getTvRetry().setVisibility(View.VISIBLE);
            holder.getTvRetry().setContentDescription(position + "_" + mContext.getString(R.string.label_sms_filter_send_message_message_history_item_retry_btn));
            holder.getTvDate().setVisibility(View.GONE);
            holder.getTvRetry().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.getTvRetry().setVisibility(View.INVISIBLE);
                    broadcastResendMessage(item);
                }
            });
            if (item.type == Telephony.TextBasedSmsColumns.MESSAGE_TYPE_FAILED) {
                holder.getTvRetry().setText(R.string.send_message_retry);
            } else if (item.type == VirtualPhoneSMSDBHelper.MESSAGE_TYPE_LIMIT) {
                holder.getTvRetry().setText(R.string.send_message_retry_next_month);
            }
            // When the failed row is the message just sent, lastSent is cleared before
            // broadcasting, so the error toast fires once even if this row is bound again.
            if (TextUtils.equals(item.uri, lastSent)) {
                lastSent = null;
                broadcastShowErrorToast();
            }
        } else {
            holder.getTvRetry().setVisibility(View.GONE);
            if (needShowTime) {
                // The date is wrapped in italic HTML; createDateString chooses which format to
                // use.
                holder.getTvDate().setText(Html.fromHtml(String.format("<i>%s</i>", createDateString(item.date))));

                holder.getTvDate().setVisibility(View.VISIBLE);
                holder.getTvDate().setContentDescription(position + "_" + mContext.getString(R.string.label_sms_filter_send_message_message_history_item_date));
            } else {
                holder.getTvDate().setVisibility(View.GONE);
            }
        }

        // Listeners go on the root, the text, the image strip and the panels, so a tap anywhere in
        // the bubble follows edit-mode selection and a long press reaches the menu.
        holder.getRoot().setOnLongClickListener(messageLongClickListener);
        holder.getRoot().setOnClickListener(onClickListener);
        holder.getTvMessage().setOnLongClickListener(messageLongClickListener);
        holder.getTvMessage().setOnClickListener(onClickListener);
        holder.getLlImages().setOnLongClickListener(attachmentLongClickListener);
        holder.getLlImages().setOnClickListener(onClickListener);
        holder.getRlAudioPanel().setOnLongClickListener(attachmentLongClickListener);
        // Outside edit mode, a tap on the audio panel opens the player for the whole message; in
        // edit mode it falls back to toggling selection.
        holder.getRlAudioPanel().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editable) {
                    onClickListener.onClick(v);
                    return;
                }
                Intent intent = new Intent(mContext, PlayAudioActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("com.pelsavio.callblock.activity.PlayAudioActivity.EXTRA_MMS", item);
                intent.putExtras(bundle);
                ((Activity) mContext).startActivityForResult(intent, SendMessageActivity.REQUEST_CODE_PLAY_AUDIO);
            }
        });
        holder.getRlContactPanel().setOnLongClickListener(attachmentLongClickListener);
        holder.getRlContactPanel().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editable) {
                    onClickListener.onClick(v);
                    return;
                }
                try {
                    String[] pieces = item.uri.split("/");
                    String key = pieces[pieces.length - 1];
                    Intent intent = new Intent(mContext, VCardDetailActivity.class);
                    // Passes the uri of the message's last vCard attachment, which is the one the
                    // panel shows. Failures, such as a message with no vCard, are only logged.
                    Uri vcardUri = null;
                    for (Attachment a : SMSHelper.getAttachment(key).attachments) {
                        if (a.mimeType.startsWith("text/x-vCard")) {
                            vcardUri = a.uri;
                        }
                    }
                    intent.putExtra("com.pelsavio.callblock.activity.VCardDetailActivity.EXTRA_VCARD_URI", vcardUri.toString());
                    mContext.startActivity(intent);
                } catch (Exception e) {
                    Log.e(TAG, "open vcard detail error : " + e.getMessage());
                }
            }
        });

        // Link-check badges appear only on received rows, and only when the adapter was built with
        // showCheckResult. The badge starts hidden and is revealed according to the stored scan
        // result, looked up by message uri.
        if (showCheckResult && getItemViewType(position) == ViewHolder.TYPE.LEFT.ordinal()) {
            holder.getRlLinkStatus().setVisibility(View.GONE);
            MessageHistoryItem historyItem = SMSHistoryDBHelper.getInstance().getHistory(Uri.parse(item.uri));
            if (historyItem != null) {
                Log.i("MessageHistoryAdapter" + historyItem.message + historyItem.result + SMSHelper.deriveScanStatus(historyItem.result, historyItem.date));

                // Promotion and transaction results show icon_caller_safe with their tag. In
                // normal mode a badge tap logs a check event, named differently for the
                // virtual-phone source, and broadcasts the message for a text check.
                switch (historyItem.result) {
                    case promotion:
                    case transaction:
                        holder.getLavLinkStatusLoading().setVisibility(View.GONE);
                        holder.getRlLinkStatus().setVisibility(View.VISIBLE);
                        holder.getRlLinkStatus().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (editable) {
                                    messageBlock.selected = !messageBlock.selected;
                                    if (messageBlock.selected) {
                                        holder.getIvSelector().setImageResource(R.drawable.btn_checkbox_checked);
                                        holder.getIvMMSSelector().setImageResource(R.drawable.btn_checkbox_checked);
                                    } else {
                                        holder.getIvSelector().setImageResource(R.drawable.btn_checkbox_uncheck);
                                        holder.getIvMMSSelector().setImageResource(R.drawable.btn_checkbox_uncheck);
                                    }
                                    broadcastUpdatePanel();
                                } else {
                                    if (dataSource instanceof LoadVirtualSMSTask) {
                                        EventHelper.getInstanse().sendEvent(
                                                EventHelper.getInstanse().createEvent("EV_2nd_Message_CheckRisk"));
                                    } else {
                                        EventHelper.getInstanse().sendEvent(
                                                EventHelper.getInstanse().createEvent("EV_Message_CheckRisk"));
                                    }
                                    broadcastCheckText(item);
                                }
                            }
                        });
                        holder.getRlLinkStatus().setOnLongClickListener(messageLongClickListener);
                        holder.getIvLinkStatus().setVisibility(View.VISIBLE);
                        holder.getIvLinkStatus().setImageResource(R.drawable.icon_caller_safe);
                        switch (historyItem.result) {
                            case promotion:
                                holder.getTvLinkStatus().setText(mContext.getString(R.string.main_sms_filter_promotion_tag) + " >");
                                break;
                            case transaction:
                            default:
                                holder.getTvLinkStatus().setText(mContext.getString(R.string.main_sms_filter_transaction_tag) + " >");
                                break;
                        }
                        break;
                    // An unknown result whose scan is still pending shows the loading animation in
                    // place of the badge, using INVISIBLE so the badge keeps its layout space.
                    // Once the scan is no longer pending, the animation is hidden and the badge
                    // stays hidden.
                    case unknown:
                        if (SMSHelper.deriveScanStatus(historyItem.result, historyItem.date) == SMSHelper.ScanStatus.PENDING) {
                            holder.getRlLinkStatus().setVisibility(View.INVISIBLE);
                            holder.getLavLinkStatusLoading().setVisibility(View.VISIBLE);
                            // The Lottie animation is assigned and started only when getAnimation
                            // returns null.
                            if (holder.getLavLinkStatusLoading().getAnimation() == null) {
                                holder.getLavLinkStatusLoading().setAnimation(R.raw.loading_56x8);
                                holder.getLavLinkStatusLoading().playAnimation();
                            }
                        } else {
                            holder.getLavLinkStatusLoading().setVisibility(View.GONE);
                        }
                        break;
                    // Any other result shows a badge only when the message text contains a URL.
                    // The icon and label first default to the unknown check tag, then the result
                    // replaces them: icon_caller_danger for scam, phishing, spam and malicious,
                    // and icon_caller_safe for safe. A result not listed hides the badge again.
                    default:
                        holder.getLavLinkStatusLoading().setVisibility(View.GONE);
                        if (Utils.containUrl(item.message)) {
                            holder.getRlLinkStatus().setVisibility(View.VISIBLE);
                            holder.getRlLinkStatus().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (editable) {
                                        messageBlock.selected = !messageBlock.selected;
                                        if (messageBlock.selected) {
                                            holder.getIvSelector().setImageResource(R.drawable.btn_checkbox_checked);
                                            holder.getIvMMSSelector().setImageResource(R.drawable.btn_checkbox_checked);
                                        } else {
                                            holder.getIvSelector().setImageResource(R.drawable.btn_checkbox_uncheck);
                                            holder.getIvMMSSelector().setImageResource(R.drawable.btn_checkbox_uncheck);
                                        }
                                        broadcastUpdatePanel();
                                    } else {
                                        if (dataSource instanceof LoadVirtualSMSTask) {
                                            EventHelper.getInstanse().sendEvent(
                                                    EventHelper.getInstanse().createEvent("EV_2nd_Message_CheckRisk"));
                                        } else {
                                            EventHelper.getInstanse().sendEvent(
                                                    EventHelper.getInstanse().createEvent("EV_Message_CheckRisk"));
                                        }
                                        broadcastCheckText(item);
                                    }
                                }
                            });
                            holder.getRlLinkStatus().setOnLongClickListener(messageLongClickListener);
                            holder.getIvLinkStatus().setVisibility(View.VISIBLE);
                            holder.getIvLinkStatus().setImageResource(R.drawable.icon_list_bullet_unknown_s);
                            holder.getTvLinkStatus().setText(mContext.getString(R.string.main_sms_filter_check_tag) + " >");
                            switch (historyItem.result) {
                                case scam:
                                    holder.getIvLinkStatus().setImageResource(R.drawable.icon_caller_danger);
                                    holder.getTvLinkStatus().setText(mContext.getString(R.string.main_sms_filter_scam_tag) + " >");
                                    break;
                                case phishing:
                                    holder.getIvLinkStatus().setImageResource(R.drawable.icon_caller_danger);
                                    holder.getTvLinkStatus().setText(mContext.getString(R.string.main_sms_filter_phishing_tag) + " >");
                                    break;
                                case spam:
                                    holder.getIvLinkStatus().setImageResource(R.drawable.icon_caller_danger);
                                    holder.getTvLinkStatus().setText(mContext.getString(R.string.main_sms_filter_spam_tag) + " >");
                                    break;
                                case malicious:
                                    holder.getIvLinkStatus().setImageResource(R.drawable.icon_caller_danger);
                                    holder.getTvLinkStatus().setText(mContext.getString(R.string.main_sms_filter_malicious_tag) + " >");
                                    break;
                                case safe:
                                    holder.getIvLinkStatus().setImageResource(R.drawable.icon_caller_safe);
                                    holder.getTvLinkStatus().setText(mContext.getString(R.string.main_sms_filter_safe_tag) + " >");
                                    break;
                                case unknown:
                                    holder.getIvLinkStatus().setImageResource(R.drawable.icon_list_bullet_unknown_s);
                                    holder.getTvLinkStatus().setText(mContext.getString(R.string.main_sms_filter_check_tag) + " >");
                                    break;
                                default:
                                    holder.getIvLinkStatus().setImageResource(R.drawable.icon_list_bullet_unknown_s);
                                    holder.getTvLinkStatus().setText(mContext.getString(R.string.main_sms_filter_no_info_tag) + " >");
                                    holder.getRlLinkStatus().setVisibility(View.GONE);
                                    break;
                            }
                            holder.getTvLinkStatus().setContentDescription(position + "_" + mContext.getString(R.string.label_sms_filter_send_message_message_history_item_link_status));
                        } else {
                            holder.getRlLinkStatus().setVisibility(View.GONE);
                        }
                        break;
                }
            } else {
                // With no stored history, the pending decision is made from the message date
                // alone, with null passed as the result.
                if (SMSHelper.deriveScanStatus(null, item.date) == SMSHelper.ScanStatus.PENDING) {
                    holder.getRlLinkStatus().setVisibility(View.INVISIBLE);
                    holder.getLavLinkStatusLoading().setVisibility(View.VISIBLE);
                    if (holder.getLavLinkStatusLoading().getAnimation() == null) {
                        holder.getLavLinkStatusLoading().setAnimation(R.raw.loading_56x8);
                        holder.getLavLinkStatusLoading().playAnimation();
                    }
                } else {
                    holder.getRlLinkStatus().setVisibility(View.GONE);
                    holder.getLavLinkStatusLoading().setVisibility(View.GONE);
                }
            }
        } else {
            // The loading view is null-checked before hiding, so this branch tolerates a layout in
            // which that view is absent.
            holder.getRlLinkStatus().setVisibility(View.GONE);
            if (holder.getLavLinkStatusLoading() != null) {
                holder.getLavLinkStatusLoading().setVisibility(View.GONE);
            }
        }

        // In edit mode, the text checkbox appears only on rows with text, and the MMS checkbox
        // only on MMS rows with at least one attachment. Both icons mirror the MessageBlock flag,
        // so a recycled holder shows this row's own state.
        if (editable) {
            holder.getIvSelector().setContentDescription(position + "_" + mContext.getString(R.string.label_sms_filter_send_message_message_history_item_selector));
            holder.getIvMMSSelector().setContentDescription(position + "_" + mContext.getString(R.string.label_sms_filter_send_message_message_history_item_mms_selector));

            if (TextUtils.isEmpty(item.message)) {
                holder.getIvSelector().setVisibility(View.GONE);
            } else {
                holder.getIvSelector().setVisibility(View.VISIBLE);
            }

            if (SMSHelper.isMMS(item)) {
                String[] pieces = item.uri.split("/");
                String key = pieces[pieces.length - 1];
                MessageAttachment mesAttachment = SMSHelper.getAttachment(key);
                if (mesAttachment.attachments == null || mesAttachment.attachments.size() <= 0) {
                    holder.getIvMMSSelector().setVisibility(View.GONE);
                } else {
                    holder.getIvMMSSelector().setVisibility(View.VISIBLE);
                }
            } else {
                holder.getIvMMSSelector().setVisibility(View.GONE);
            }

            if (messageBlock.selected) {
                holder.getIvSelector().setImageResource(R.drawable.btn_checkbox_checked);
                holder.getIvMMSSelector().setImageResource(R.drawable.btn_checkbox_checked);
            } else {
                holder.getIvSelector().setImageResource(R.drawable.btn_checkbox_uncheck);
                holder.getIvMMSSelector().setImageResource(R.drawable.btn_checkbox_uncheck);
            }


        } else {
            // Outside edit mode both checkboxes are hidden regardless of any stored selection.
            holder.getIvSelector().setVisibility(View.GONE);
            holder.getIvMMSSelector().setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Outbox, sent, failed and limit-typed messages go right; every other type, inbox
        // included, goes left. The enum ordinals serve as view-type ids, and onCreateViewHolder
        // tests them the same way.
        int TYPE = ViewHolder.TYPE.LEFT.ordinal();
        MessageHistoryItem item = mItems.get(position).item;
        if (item.type == Telephony.TextBasedSmsColumns.MESSAGE_TYPE_OUTBOX
                || item.type == Telephony.TextBasedSmsColumns.MESSAGE_TYPE_SENT
                || item.type == Telephony.TextBasedSmsColumns.MESSAGE_TYPE_FAILED
                || item.type == VirtualPhoneSMSDBHelper.MESSAGE_TYPE_LIMIT) {
            TYPE = ViewHolder.TYPE.RIGHT.ordinal();
        }
        return TYPE;
    }

    // ViewHolder
    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Each view is looked up once per inflated layout. An id missing from the inflated layout
         * leaves its field null.
         */
        private final View root;
        private final TextView tvDate;
        private final TextView tvSender;
        private final RelativeLayout rlContent;
        private final CustomTextView tvMessage;
        private final TextView tvRetry;
        private final RelativeLayout rlLinkStatus;
        private final ImageView ivLinkStatus;
        private final TextView tvLinkStatus;
        private final LottieAnimationView lavLinkStatusLoading;
        private final RelativeLayout rlMMSContainer;
        private final LinearLayout llImages;
        private final RelativeLayout rlAudioPanel;
        private final TextView tvAudioFileName;
        private final TextView tvAudioFileSize;
        private final RelativeLayout rlContactPanel;
        private final ImageView ivContactIcon;
        private final TextView tvContactName;
        private final ImageView ivSelector;
        private final ImageView ivMMSSelector;
        /**
         * Tracks only the image views added during binding, so clearing them leaves the layout's
         * own children of llImages in place.
         */
        private ArrayList<ImageView> imageViews = new ArrayList<>();

        /**
         * LEFT and RIGHT ordinals are the values returned by getItemViewType and matched in
         * onCreateViewHolder.
         */
        enum TYPE {
            LEFT, RIGHT
        }

        public ViewHolder(View view) {
            super(view);
            this.root = view;
            tvDate = (TextView) view.findViewById(R.id.tvDate);
            tvSender = (TextView) view.findViewById(R.id.tvSender);
            rlContent = (RelativeLayout) view.findViewById(R.id.rlContent);
            tvMessage = (CustomTextView) view.findViewById(R.id.tvMessage);
            tvRetry = (TextView) view.findViewById(R.id.tvRetry);
            rlLinkStatus = (RelativeLayout) view.findViewById(R.id.rlLinkStatus);
            ivLinkStatus = (ImageView) view.findViewById(R.id.ivLinkStatus);
            tvLinkStatus = (TextView) view.findViewById(R.id.tvLinkStatus);
            lavLinkStatusLoading = (LottieAnimationView) view.findViewById(R.id.lavLinkStatusLoading);
            rlMMSContainer = (RelativeLayout) view.findViewById(R.id.rlMMSContainer);
            llImages = (LinearLayout) view.findViewById(R.id.llImages);
            rlAudioPanel = (RelativeLayout) view.findViewById(R.id.rlAudioPanel);
            tvAudioFileName = (TextView) view.findViewById(R.id.tvAudioFileName);
            tvAudioFileSize = (TextView) view.findViewById(R.id.tvAudioFileSize);
            rlContactPanel = (RelativeLayout) view.findViewById(R.id.rlContactPanel);
            ivContactIcon = (ImageView) view.findViewById(R.id.ivContactIcon);
            tvContactName = (TextView) view.findViewById(R.id.tvContactName);
            ivSelector = (ImageView) view.findViewById(R.id.ivSelector);
            ivMMSSelector = (ImageView) view.findViewById(R.id.ivMMSSelector);
        }

        public void addImageView(ImageView imageView, LinearLayout.LayoutParams lp) {
            llImages.addView(imageView, lp);
            imageViews.add(imageView);
        }

        /**
         * Removes each tracked view from the strip, then starts a new, empty tracking list.
         */
        public void removeAllAddedView() {
            for (ImageView imageView : imageViews) {
                llImages.removeView(imageView);
            }
            imageViews = new ArrayList<>();
        }

        public View getRoot() {
            return root;
        }

        public TextView getTvDate() {
            return tvDate;
        }

        public TextView getTvSender() {
            return tvSender;
        }

        public RelativeLayout getRlContent() {
            return rlContent;
        }

        public CustomTextView getTvMessage() {
            return tvMessage;
        }

        public TextView getTvRetry() {
            return tvRetry;
        }

        public RelativeLayout getRlLinkStatus() {
            return rlLinkStatus;
        }

        public TextView getTvLinkStatus() {
            return tvLinkStatus;
        }

        public ImageView getIvLinkStatus() {
            return ivLinkStatus;
        }

        public LottieAnimationView getLavLinkStatusLoading() {
            return lavLinkStatusLoading;
        }

        public RelativeLayout getRlMMSContainer() {
            return rlMMSContainer;
        }

        public LinearLayout getLlImages() {
            return llImages;
        }

        public RelativeLayout getRlAudioPanel() {
            return rlAudioPanel;
        }

        public TextView getTvAudioFileName() {
            return tvAudioFileName;
        }

        public TextView getTvAudioFileSize() {
            return tvAudioFileSize;
        }

        public RelativeLayout getRlContactPanel() {
            return rlContactPanel;
        }

        public ImageView getIvContactIcon() {
            return ivContactIcon;
        }

        public TextView getTvContactName() {
            return tvContactName;
        }

        public ImageView getIvSelector() {
            return ivSelector;
        }

        public ImageView getIvMMSSelector() {
            return ivMMSSelector;
        }
    }

    /**
     * Swipe-reveal helper; its state goes into and comes back from the host's Bundle through the
     * two methods below.
     */
    private final ViewBinderHelper viewBinderHelper = new ViewBinderHelper();

    public void saveStates(Bundle outState) {
        viewBinderHelper.saveStates(outState);
    }

    public void restoreStates(Bundle inState) {
        viewBinderHelper.restoreStates(inState);
    }

    /**
     * Leaving edit mode clears every selection, so entering it again starts empty. In both
     * directions every row is rebound to show or hide its checkboxes.
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
        if (!editable) {
            for (MessageBlock i : mItems) {
                i.selected = false;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Read and then cleared in onBindViewHolder when a failed row with this uri is bound.
     */
    public void setLastSent(String uri) {
        this.lastSent = uri;
    }

    /**
     * Builds a new list of the selected items in display order. getSelectedCount builds this same
     * list just to take its size, so each count is a full pass over the rows.
     */
    public ArrayList<MessageHistoryItem> getSelected() {
        ArrayList<MessageHistoryItem> list = new ArrayList<>();
        for (MessageBlock i : mItems) {
            if (i.selected) {
                list.add(i.item);
            }
        }
        return list;
    }

    /**
     * Appends the message as the last row and rebinds all rows instead of sending an insert
     * notification.
     */
    public void addMessage(MessageHistoryItem messageHistoryItem) {
        mItems.add(new MessageBlock(messageHistoryItem));
        notifyDataSetChanged();
    }

    public int getSelectedCount() {
        return getSelected().size();
    }

    /**
     * Setting the keyword rebinds all rows, so every visible message is highlighted again.
     */
    public void setMarkKeyword(String keyword) {
        this.markKeyword = keyword;
        notifyDataSetChanged();
    }

    /**
     * Linear search returning the index of the first row whose uri matches. When nothing matches
     * it returns the last index, which is -1 for an empty list.
     */
    public int getItemIdByUri(String uri) {
        for (MessageBlock i : mItems) {
            if (TextUtils.equals(i.item.uri, uri)) {
                Log.d(TAG, "getItemIdByUri " + uri + " result " + mItems.indexOf(i));
                return mItems.indexOf(i);
            }
        }
        Log.d(TAG, "getItemIdByUri " + uri + " result not found");
        return mItems.size() - 1;
    }

    /**
     * A delta under one minute returns the "now" string; this includes future dates, whose delta
     * is negative. Otherwise dates from today, from the same calendar year, and from older years
     * each use their own format resource. For example, 30 seconds ago gives "now", and yesterday
     * in the current year gives the this-year format.
     */
    private String createDateString(Date date) {
        Date now = new Date();
        long delta = now.getTime() - date.getTime();
        if (delta < 1000 * 60) {
            return Global.sharedContext.getString(R.string.time_format_now);
        } else if (DateUtils.isToday(date.getTime())) {
            return new SimpleDateFormat(
                    Global.sharedContext.getString(R.string.send_message_date_format_today)).format(date);
        } else if (now.getYear() == date.getYear()) {
            return new SimpleDateFormat(
                    Global.sharedContext.getString(R.string.send_message_date_format_this_year)).format(date);
        } else {
            return new SimpleDateFormat(
                    Global.sharedContext.getString(R.string.send_message_date_format_any)).format(date);
        }
    }

    /**
     * Each broadcast is sent through the shared application context with a receiver permission, so
     * only receivers holding that permission get it. The action names point to the send-message
     * screen.
     */
    private void broadcastUpdatePanel() {
        Intent intent = new Intent("com.pelsavio.callblock.activity.SendMessageActivity.ACTION_UI_UPDATED_PANEL");
        Global.sharedContext.sendBroadcast(intent, "com.pelsavio.callblock.permission.RECEIVE_BROADCAST");
    }

    /**
     * The requested state travels as its enum name string.
     */
    private void broadcastChangeState(SendMessageActivity.State state) {
        Intent intent = new Intent("com.pelsavio.callblock.activity.SendMessageActivity.ACTION_UI_UPDATED_CHANGE_STATE");
        intent.putExtra("com.pelsavio.callblock.activity.SendMessageActivity.EXTRA_STATE", state.name());
        Global.sharedContext.sendBroadcast(intent, "com.pelsavio.callblock.permission.RECEIVE_BROADCAST");
    }

    private void broadcastScrollToBottom() {
        Intent intent = new Intent("com.pelsavio.callblock.activity.SendMessageActivity.ACTION_UI_SCROLL_TO_BOTTOM");
        Global.sharedContext.sendBroadcast(intent, "com.pelsavio.callblock.permission.RECEIVE_BROADCAST");
    }

    private void broadcastShowErrorToast() {
        Intent intent = new Intent("com.pelsavio.callblock.activity.SendMessageActivity.ACTION_UI_SHOW_ERROR_TOAST");
        Global.sharedContext.sendBroadcast(intent, "com.pelsavio.callblock.permission.RECEIVE_BROADCAST");
    }

    /**
     * The whole item goes in as an extra; this relies on MessageHistoryItem being Serializable, as
     * the putSerializable bundle calls above do too.
     */
    private void broadcastResendMessage(MessageHistoryItem item) {
        Intent intent = new Intent("com.pelsavio.callblock.activity.SendMessageActivity.ACTION_RESEND");
        intent.putExtra("com.pelsavio.callblock.fragment.SendMessageActivity.EXTRA_ITEM", item);
        Global.sharedContext.sendBroadcast(intent, "com.pelsavio.callblock.permission.RECEIVE_BROADCAST");
    }

    /**
     * Same payload and extra key as the resend broadcast, but under the check-text action.
     */
    private void broadcastCheckText(MessageHistoryItem item) {
        Intent intent = new Intent("com.pelsavio.callblock.activity.SendMessageActivity.ACTION_CHECK_TEXT");
        intent.putExtra("com.pelsavio.callblock.fragment.SendMessageActivity.EXTRA_ITEM", item);
        Global.sharedContext.sendBroadcast(intent, "com.pelsavio.callblock.permission.RECEIVE_BROADCAST");
    }

    /**
     * Pairs a message with its selection flag. The flag lives here rather than in the holder, so
     * it survives recycling and can be read by getSelected.
     */
    private static class MessageBlock {
        boolean selected = false;
        MessageHistoryItem item;

        public MessageBlock(MessageHistoryItem item) {
            this.item = item;
        }
    }
}
