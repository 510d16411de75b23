/*
 * Drives a chat-style list of lookup messages. User rows show text or an image preview. Assistant
 * rows show a loading bubble, a reply typed out one character at a time, or the full text, and may
 * carry a swipeable pager of result cards with like and dislike feedback. onBindViewHolder picks
 * each row's state from its item's fields, while typingMessage and cancelTypingTask own one
 * Handler task per holder and bracket it with the MessageDisplayHandler callbacks.
 * SimplePagerAdapter turns one results card into ordered pages and creates a card view for each
 * page. The share, save and report callbacks are read when a row is bound, so they should be set
 * before the rows they affect are bound.
 */
package com.pelsavio.callblock.adapter;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.airbnb.lottie.LottieAnimationView;
import com.chauthai.swipereveallayout.ViewBinderHelper;
import com.pelsavio.callblock.R;
import com.pelsavio.callblock.customview.ContentPagerView;
import com.pelsavio.callblock.fragment.LookupImageResultCardFragment;
import com.pelsavio.callblock.fragment.LookupPhoneNumberResultCardFragment;
import com.pelsavio.callblock.fragment.LookupRumorResultCardFragment;
import com.pelsavio.callblock.fragment.LookupTextResultCardFragment;
import com.pelsavio.callblock.fragment.LookupURLResultCardFragment;
import com.pelsavio.callblock.fragment.LookupVideoResultCardFragment;
import com.pelsavio.callblock.model.LookupMessageItem;
import com.pelsavio.callblock.utils.DialogUtils;
import com.pelsavio.tmcmodule.TMCHelper;
import com.pelsavio.tmcmodule.TMCHelperBase;
import com.pelsavio.tmcmodule.data.Response.Response;
import com.pelsavio.tmcmodule.data.Response.base.Image;
import com.pelsavio.tmcmodule.data.Response.base.PhoneNumber;
import com.pelsavio.tmcmodule.data.Response.base.Rumor;
import com.pelsavio.tmcmodule.data.Response.base.URL;
import com.pelsavio.tmcmodule.data.Response.base.Video;
import com.pelsavio.util.EventHelper;
import com.pelsavio.util.Global;
import com.pelsavio.util.Log;
import com.pelsavio.util.SharedPrefHelper;
import com.pelsavio.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class LookupMessageAdapter extends RecyclerView.Adapter<LookupMessageAdapter.ViewHolder> {

    final String TAG = this.getClass().getSimpleName();

    /**
     * Maps each adapter position to the holder most recently bound there. onBindViewHolder
     * overwrites the entry on every bind and nothing here removes entries, so a returned holder
     * may since have been bound to another position.
     */
    HashMap<Integer, ViewHolder> cachedViewHolder = new HashMap<>();
    /**
     * Adapter-wide request to finish the current typing animation at once. The running tick reads
     * it, shows the whole message, stops the task and resets the flag to false. If no typing is
     * running the flag stays set, and the next typing task then finishes on its first tick.
     */
    private boolean cancelTyping = false;
    /**
     * Read when the button is clicked rather than at bind time, so a new value takes effect
     * without rebinding; while it is null the button does nothing.
     */
    private Runnable onGrantNotification;
    private final Context mContext;
    /**
     * This field, onSaveResult and onReported are copied into each new SimplePagerAdapter at bind
     * time, so a change reaches only rows bound afterwards.
     */
    private Runnable onShare;
    private Runnable onSaveResult;
    private Runnable onReported;
    /**
     * Called before a typed reply starts and after it ends or is cancelled, and also when an image
     * result is bound. The code calls it without a null check, so it must be set before any
     * assistant row with text is bound.
     */
    private MessageDisplayHandler messageDisplayHandler;
    /**
     * The constructor keeps the caller's list by reference, so botThinking's appends show up in
     * the caller's list too.
     */
    private ArrayList<LookupMessageItem> mItems = new ArrayList<>();
    /**
     * In the code here only saveStates and restoreStates use it, passing its state through a
     * Bundle.
     */
    private final ViewBinderHelper viewBinderHelper = new ViewBinderHelper();
    /**
     * When true, an assistant row whose text is empty (the loading bubble) also shows the
     * grant-notification button.
     */
    private boolean showNotificationButton = false;

    public void setMessageDisplayHandler(MessageDisplayHandler messageDisplayHandler) {
        this.messageDisplayHandler = messageDisplayHandler;
    }

    public interface MessageDisplayHandler {
        void beforeDisplayMessage();
        void afterDisplayMessage();
    }

   public void setOnReported(Runnable onReported) {
       this.onReported = onReported;
   }

    public void setOnSaveResult(Runnable saveResult) {
        this.onSaveResult = saveResult;
    }

    public void setOnShare(Runnable onShare) {
        this.onShare = onShare;
    }

    /**
     * The rebind is posted through a Handler on the calling thread's looper, so it runs after the
     * current call returns rather than inside it. new Handler() needs a looper on the calling
     * thread.
     */
    public void setShowNotificationButton(boolean show) {
        showNotificationButton = show;
        new Handler().post(this::notifyDataSetChanged);
    }

    public void setOnGrantNotification(Runnable runnable) {
        this.onGrantNotification = runnable;
    }

    public void setCancelTyping(boolean cancel) {
        this.cancelTyping = cancel;
    }

    public LookupMessageAdapter(Context cxt, ArrayList<LookupMessageItem> items) {
        Log.d(TAG, "LookupMessageAdapter");
        mContext = cxt;
        this.mItems = items;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Log.d(TAG, "onCreateViewHolder viewType: " + viewType);
        View rootView;
        if (viewType == LookupMessageAdapter.ViewHolder.TYPE.ASSISTANT.ordinal()) {
            rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_lookup_bot_message, parent, false);
        } else {
            rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_lookup_user_message, parent, false);
        }
        return new ViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull final LookupMessageAdapter.ViewHolder holder, final int position) {
        Log.d(TAG, "onBindViewHolder position: " + position);

        // Cancel any previous typing task for this holder
        cancelTypingTask(holder);

        final LookupMessageItem item = mItems.get(position);

        // A non-null card must have a non-null image, because only the image id is checked; an
        // empty id counts as no image.
        boolean isImage = item.lookupResultsCard != null
                && item.lookupResultsCard.image.imageId != null
                && !item.lookupResultsCard.image.imageId.isEmpty();

        Log.d(TAG, "isImage: " + isImage);

        if (item.messageType == LookupMessageItem.MessageType.assistant) {
            // Gives each bot message a distinct content description: the label text followed by
            // "_" and the position, so position 3 ends in "_3".
            holder.tvMessage.setContentDescription(Global.sharedContext.getString(R.string.label_scam_check_bot_message) + "_" + position);

            // A hint without a card and the loading bubble (empty, non-null text) hide the
            // disclaimer. A null message does not count as loading, so its row still shows the
            // disclaimer.
            boolean isHint = item.hintMessage && item.lookupResultsCard == null;
            boolean isTyping = item.message != null && item.message.isEmpty();
            holder.tvDisclaimer.setVisibility(isHint || isTyping ? View.GONE : View.VISIBLE);


            if (item.lookupResultsCard == null) {
                holder.rlResultCardContainer.setVisibility(View.GONE);
                holder.rlFeedbackContainer.setVisibility(View.GONE);
            } else {

                holder.rlResultCardContainer.setVisibility(View.VISIBLE);
                holder.rlFeedbackContainer.setVisibility(View.VISIBLE);
                // Icons are reset on every bind, and setting click listeners makes both views
                // clickable again. A vote made earlier is therefore not kept when the row is
                // rebound.
                holder.ivFeedbackLike.setImageResource(R.drawable.icon_lookup_thumb_up);
                holder.ivFeedbackDislike.setImageResource(R.drawable.icon_lookup_thumb_down);
                holder.ivFeedbackLike.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Lookup_Helpful"));
                        holder.ivFeedbackLike.setImageResource(R.drawable.icon_lookup_thumb_up_selected);
                        // Disabling both buttons after the first tap limits each bind to one vote
                        // and one report.
                        holder.ivFeedbackLike.setClickable(false);
                        holder.ivFeedbackDislike.setClickable(false);

                        // The stored counter grows by one for every vote on any row. Once it
                        // reaches 2, the rating prompt shows once, and the shown flag suppresses
                        // it afterwards. Starting from 0, the first vote stores 1 and shows
                        // nothing; the second stores 2 and shows the prompt.
                        int checkCount = SharedPrefHelper.getRiskCheckCount();
                        checkCount++;
                        SharedPrefHelper.setRiskCheckCount(checkCount);
                        if (SharedPrefHelper.getRiskCheckCount() >= 2 && !SharedPrefHelper.getRatingPopupShown()) {
                            Utils.showInAppRating(mContext);
                            SharedPrefHelper.setRatingPopupShown(true);
                        }

                        // Sends the vote for this card's ticketId. The outcome is only logged, so
                        // after a failed report the icon stays selected and the buttons stay
                        // disabled.
                        TMCHelper.getsInstance(mContext).reportChatBot(item.lookupResultsCard.ticketId, TMCHelperBase.FeedbackStatus.positive, Integer.MAX_VALUE, new TMCHelper.OnCompleteHandler() {
                            @Override
                            public void onSuccess(Response response) {
                                Log.i(TAG, "reportChatbot success");
                            }

                            @Override
                            public void onFailed(Response response) {
                                Log.e(TAG, "reportChatbot failed");
                            }
                        });
                    }
                });
                holder.ivFeedbackDislike.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Lookup_Helpless"));
                        holder.ivFeedbackDislike.setImageResource(R.drawable.icon_lookup_thumb_down_selected);
                        holder.ivFeedbackLike.setClickable(false);
                        holder.ivFeedbackDislike.setClickable(false);

                        int checkCount = SharedPrefHelper.getRiskCheckCount();
                        checkCount++;
                        SharedPrefHelper.setRiskCheckCount(checkCount);
                        if (SharedPrefHelper.getRiskCheckCount() >= 2 && !SharedPrefHelper.getRatingPopupShown()) {
                            // Here the prompt comes from DialogUtils.showRatingPopup, while the
                            // like path calls Utils.showInAppRating. Both paths share the same
                            // counter and shown flag.
                            DialogUtils.showRatingPopup(mContext);
                            SharedPrefHelper.setRatingPopupShown(true);
                        }

                        TMCHelper.getsInstance(mContext).reportChatBot(item.lookupResultsCard.ticketId, TMCHelperBase.FeedbackStatus.negative, Integer.MAX_VALUE, new TMCHelper.OnCompleteHandler() {
                            @Override
                            public void onSuccess(Response response) {
                                Log.i(TAG, "reportChatbot success");
                            }

                            @Override
                            public void onFailed(Response response) {
                                Log.e(TAG, "reportChatbot failed");
                            }
                        });
                    }
                });

                holder.vpContent.setAutoHeight(true);
                holder.vpContent.setOffscreenPageLimit(1); // preload next and previous views

                // The text of the row above is passed as the original message for text pages, but
                // only from position 2 on; at positions 0 and 1 an empty string is passed. At
                // position 3, for example, originNews is item 2's message.
                String originNews = "";
                if (position > 1) {
                    originNews = mItems.get(position - 1).message;
                }
                // A new pager adapter is built on every bind, so the pages and their card views
                // are recreated from the card each time the row is bound.
                SimplePagerAdapter simplePagerAdapter = new SimplePagerAdapter(
                        mContext,
                        item.lookupResultsCard,
                        originNews,
                        onReported);
                simplePagerAdapter.setOnSaveResult(onSaveResult);
                simplePagerAdapter.setOnShare(onShare);
                simplePagerAdapter.setDetail(item.message);

                holder.vpContent.setAdapter(simplePagerAdapter);
                holder.vpContent.setDrawingCacheEnabled(true);
            }

            if (item.message == null) {
                holder.rlMessageContainer.setVisibility(View.GONE);
            } else if (item.message.isEmpty()) {
                holder.rlMessageContainer.setVisibility(View.VISIBLE);
                holder.tvMessage.setVisibility(View.GONE);
                holder.tvCheckingMessage.setVisibility(View.VISIBLE);
                holder.tvCheckingMessageDesc.setVisibility(View.VISIBLE);
                holder.lavBotTyping.setVisibility(View.VISIBLE);
                holder.lavBotTyping.setAnimation(R.raw.loading_56x8);
                holder.lavBotTyping.setRepeatCount(ValueAnimator.INFINITE);
                holder.lavBotTyping.playAnimation();

                // The button's visibility follows showNotificationButton at bind time, which is
                // why setShowNotificationButton rebinds every row.
                if (showNotificationButton) {
                    holder.btnGrantNotification.setVisibility(View.VISIBLE);
                    holder.btnGrantNotification.setOnClickListener(view -> {
                        if (onGrantNotification != null) {
                            onGrantNotification.run();
                        }
                    });
                } else {
                    holder.btnGrantNotification.setVisibility(View.GONE);
                }
            } else if (isImage) {
                // An image result hides the whole text bubble and counts as displayed at once. No
                // typing task runs for it, so afterDisplayMessage is called directly below.
                holder.vpContent.setPadding(0, 0, 0, 0);
                holder.tvCheckingMessage.setVisibility(View.GONE);
                holder.tvCheckingMessageDesc.setVisibility(View.GONE);
                holder.tvMessage.setVisibility(View.GONE);
                holder.lavBotTyping.setVisibility(View.GONE);
                holder.rlMessageContainer.setVisibility(View.GONE);
                // The scroll to the last row runs 50 ms after this bind returns. The cast assumes
                // tvMessage sits exactly four parents below the RecyclerView in the bot layout, so
                // changing that nesting breaks it.
                new Handler().postDelayed(() -> {
                    RecyclerView r = (RecyclerView) holder.tvMessage.getParent().getParent().getParent().getParent();
                    if (r != null && r.getAdapter() != null) {
                        r.scrollToPosition(r.getAdapter().getItemCount() - 1);
                    }
                }, 50);
                messageDisplayHandler.afterDisplayMessage();
            } else if (!item.shown) {
                // Each item is typed only once. shown is set below, so later binds of the same
                // item take the final branch and set the text in full.
                holder.vpContent.setPadding(0, 0, 0, 0);
                int dpAsPixels = (int) Utils.convertDpToPixel(15f, mContext);
                holder.vpContent.setPageMargin(dpAsPixels);

                holder.rlMessageContainer.setVisibility(View.VISIBLE);
                holder.tvCheckingMessage.setVisibility(View.GONE);
                holder.tvCheckingMessageDesc.setVisibility(View.GONE);
                holder.tvMessage.setVisibility(View.VISIBLE);
                holder.lavBotTyping.setVisibility(View.GONE);

                // Clearing the text first matters because typingMessage appends to whatever the
                // view already holds, and a recycled holder may still show an older message.
                holder.tvMessage.setText("");
                typingMessage(holder, item);
                item.shown = true;
            } else {
                // Rows already shown get a 12 dp start margin on the pager. The typing branch sets
                // padding and a page margin instead, so the two branches lay out the pager
                // differently.
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) holder.vpContent.getLayoutParams();
                lp.setMarginStart((int) Utils.convertDpToPixel(12f, mContext));
                holder.vpContent.setLayoutParams(lp);

                holder.rlMessageContainer.setVisibility(View.VISIBLE);
                holder.tvCheckingMessage.setVisibility(View.GONE);
                holder.tvCheckingMessageDesc.setVisibility(View.GONE);
                holder.tvMessage.setVisibility(View.VISIBLE);
                holder.lavBotTyping.setVisibility(View.GONE);
                holder.tvMessage.setText(item.message);
            }
        } else if (item.messageType == LookupMessageItem.MessageType.user) {
            // hide action card
            holder.rlActionCardContainer.setVisibility(View.GONE);

            // An image preview appears only when the preview URI, the full image URI and the
            // message are all non-null. Otherwise the text alone is shown if it exists; with a
            // null message the views keep whatever they last held.
            if (item.previewImageUri == null || item.imageUri == null || item.message == null) {
                if (item.message != null) {
                    holder.tvMessage.setText(item.message);
                    holder.tvMessage.setVisibility(View.VISIBLE);
                    holder.rlImageContainer.setVisibility(View.GONE);
                }
            } else {
                holder.tvMessage.setVisibility(View.GONE);
                holder.ivImage.setImageURI(item.previewImageUri);
                holder.rlImageContainer.setVisibility(View.VISIBLE);
                // Tapping opens the full image from imageUri, not the smaller preview.
                holder.ivImage.setOnClickListener(view -> DialogUtils.showPreviewImage(mContext, item.imageUri));
            }
        }

        cachedViewHolder.put(position, holder);
    }

    @Nullable
    public ViewHolder findViewHolderForPosition(int position) {
        if (cachedViewHolder.containsKey(position)) {
            return cachedViewHolder.get(position);
        }
        return null;
    }

    /**
     * Passing true appends an assistant item with empty text, which onBindViewHolder draws as the
     * loading bubble. Passing false removes nothing; it only rebinds the last item, so whatever
     * has since been set on that item gets drawn.
     */
    public void botThinking(boolean isThinking) {
        if (isThinking) {
            LookupMessageItem item = new LookupMessageItem(LookupMessageItem.MessageType.assistant, "");
            mItems.add(item);
            notifyItemInserted(mItems.size() - 1);
            return;
        }
        notifyItemChanged(mItems.size() - 1);
    }

    /**
     * Removes any pending tick, reports the end of the typing it stops and clears both fields. It
     * runs on every bind because a recycled holder would otherwise keep typing its old message
     * into the reused TextView. The typing task ends through it too, so each end is reported once.
     */
    private void cancelTypingTask(ViewHolder holder) {
        if (holder.typingHandler != null && holder.typingRunnable != null) {
            holder.typingHandler.removeCallbacks(holder.typingRunnable);
            messageDisplayHandler.afterDisplayMessage();
            Log.d(TAG, "Canceled previous typing task");
        }
        holder.typingHandler = null;
        holder.typingRunnable = null;
    }

    /**
     * Reveals the message one character per tick on the holder's Handler, posting each tick 1 ms
     * after the previous one and scrolling the list to its end after each character. For "Hi", the
     * first tick appends H, the second appends i, and the third finds the index equal to the
     * length and ends the task. The message must be non-null; onBindViewHolder calls this only for
     * non-empty text.
     */
    public void typingMessage(final ViewHolder holder, final LookupMessageItem boundItem) {
        final TextView tvMessage = holder.tvMessage;
        final String message = boundItem.message;
        // A single-element array lets the anonymous Runnable advance the index from one tick to
        // the next.
        final int[] i = {0};

        // Cancel previous typing task if exists
        cancelTypingTask(holder);

        // The Handler uses the calling thread's looper, so ticks run on that thread. It is created
        // after the cancel above, which nulls the field.
        holder.typingHandler = new Handler();
        // This call is paired with the afterDisplayMessage that cancelTypingTask makes when the
        // task ends, whether by finishing, by cancel or by recycling.
        messageDisplayHandler.beforeDisplayMessage();

        holder.typingRunnable = new Runnable() {
            @Override
            public void run() {
                // A tick writes only if the holder is still bound and its position still holds the
                // same item object, compared by identity. A holder rebound to another item, or a
                // removed item, therefore stops the typing.
                int position = holder.getBindingAdapterPosition();
                if (position != RecyclerView.NO_POSITION && 
                    position < mItems.size() && 
                    mItems.get(position) == boundItem) {
                    // Safe to update UI
                    if (i[0] < message.length()) {
                        tvMessage.append(String.valueOf(message.charAt(i[0])));
                        i[0]++;

                        // Relies on the same four-parent nesting as the image scroll in
                        // onBindViewHolder.
                        RecyclerView r = (RecyclerView) tvMessage.getParent().getParent().getParent().getParent();
                        if (r != null) {
                            if (cancelTyping) {
                                // The character just appended is replaced by the full text. The
                                // task then ends through cancelTypingTask, which reports
                                // afterDisplayMessage, and the shared flag is reset.
                                tvMessage.setText(message);
                                cancelTypingTask(holder);
                                cancelTyping = false;
                                return;
                            } else {
                                r.scrollToPosition(Objects.requireNonNull(r.getAdapter()).getItemCount() - 1);
                            }

                            if (holder.typingHandler != null) {
                                // Re-posting happens only while typingHandler is set. A cancel
                                // from a new bind nulls it and removes the pending tick, which
                                // breaks the chain.
                                holder.typingHandler.postDelayed(this, 1);
                            }
                        }
                    } else {
                        // Every path that ends the task calls afterDisplayMessage through
                        // cancelTypingTask, pairing it with the beforeDisplayMessage call made when
                        // typing started.
                        cancelTypingTask(holder);
                        return;
                    }
                } else {
                    // ViewHolder has been recycled, stop this task
                    cancelTypingTask(holder);
                    return;
                }
            }
        };

        // The first tick is delayed like all the others, so nothing is appended during this call.
        holder.typingHandler.postDelayed(holder.typingRunnable, 1);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public void refresh() {
        // Rebinds every row. Messages already marked shown take the full-text branch, so nothing
        // is typed out again.
        notifyDataSetChanged();
    }

    public void saveStates(Bundle outState) {
        // Save and restore must be called in matching order around the owner's state changes for
        // the helper to get its state back.
        viewBinderHelper.saveStates(outState);
    }

    public void restoreStates(Bundle inState) {
        viewBinderHelper.restoreStates(inState);
    }

    @Override
    public int getItemViewType(int position) {
        int itemViewType = ViewHolder.TYPE.ASSISTANT.ordinal();

        if (mItems.get(position).messageType == LookupMessageItem.MessageType.user) {
            itemViewType = ViewHolder.TYPE.USER.ordinal();
        }

        return itemViewType;
    }


    /**
     * Holds the views of either bubble layout; both layouts go through the same lookups. An id
     * missing from the inflated layout leaves its field null, so each branch of onBindViewHolder
     * should touch only views its layout has.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final View root;
        private final TextView tvCheckingMessage;
        private final TextView tvCheckingMessageDesc;
        private final TextView btnGrantNotification;
        private final RelativeLayout rlMessageContainer;
        private final TextView tvMessage;
        private final RelativeLayout rlImageContainer;
        private final ImageView ivImage;
        private final ContentPagerView vpContent;
        private final RelativeLayout rlResultCardContainer;
        private final RelativeLayout rlFeedbackContainer;
        private final ImageView ivFeedbackLike;
        private final ImageView ivFeedbackDislike;
        private final TextView tvDisclaimer;
        private final RelativeLayout rlActionCardContainer;
        private final LottieAnimationView lavBotTyping;
        /**
         * The Handler and Runnable of the typing task in flight for this holder. Both are null
         * when no task runs, and cancelTypingTask reports an end only when both are set.
         */
        private Handler typingHandler;
        private Runnable typingRunnable;

        public View getRoot() {
            return root;
        }

        public ViewHolder(View viewRoot) {
            super(viewRoot);

            root = viewRoot;
            tvCheckingMessage = viewRoot.findViewById(R.id.tvCheckingMessage);
            tvCheckingMessageDesc = viewRoot.findViewById(R.id.tvCheckingMessageDesc);
            btnGrantNotification = viewRoot.findViewById(R.id.btnGrantNotification);
            rlMessageContainer = viewRoot.findViewById(R.id.rlMessageContainer);
            tvMessage = viewRoot.findViewById(R.id.tvMessage);
            rlImageContainer = viewRoot.findViewById(R.id.rlImageContainer);
            ivImage = viewRoot.findViewById(R.id.ivImage);
            vpContent = viewRoot.findViewById(R.id.vpContent);
            rlResultCardContainer = viewRoot.findViewById(R.id.rlResultCardContainer);
            rlFeedbackContainer = viewRoot.findViewById(R.id.rlFeedbackContainer);
            ivFeedbackLike = viewRoot.findViewById(R.id.ivFeedbackLike);
            ivFeedbackDislike = viewRoot.findViewById(R.id.ivFeedbackDislike);
            tvDisclaimer = viewRoot.findViewById(R.id.tvDisclaimer);
            rlActionCardContainer = viewRoot.findViewById(R.id.rlActionCardContainer);
            lavBotTyping = viewRoot.findViewById(R.id.lavBotTyping);
        }


        /**
         * The ordinals serve as RecyclerView view types (ASSISTANT is 0, USER is 1), so reordering
         * the constants changes the values getItemViewType returns.
         */
        enum TYPE {
            ASSISTANT,
            USER
        }
    }

    /**
     * Decides its pages once, in the constructor. Each page stores its item as JSON, and
     * instantiateItem parses that JSON back when it builds the card view.
     */
    static class SimplePagerAdapter extends PagerAdapter {
        private final String TAG = this.getClass().getSimpleName();

        private final ArrayList<ContentData> contentValue;
        private final Context context;
        private final LookupMessageItem.LookupResultsCard lookupResultsCard;
        private final Runnable onReported;
        private Runnable onSaveResult;
        private Runnable onShare;
        private final String originNews;
        private String detail;

        /**
         * One page holds its kind, the item's toJSON output (or a hand-built object for text
         * pages), and a ticket id. The ticket id is set only for image and video pages.
         */
        class ContentData {
            SimplePagerAdapter.TYPE type;
            JSONObject rawData;
            String ticketId;
        }

        private enum TYPE {
            URL,
            RUMER,
            PHONE_NUMBER,
            TEXT,
            IMAGE,
            VIDEO
        }

        /**
         * Picks pages by precedence. An image card gives one image page. Otherwise a non-empty
         * video list gives one page per video. Otherwise a card whose smsSeverity is spam, or that
         * has no phones, URLs or rumors, gives one text page. Otherwise phones, URLs and rumors
         * are sorted into risk, safe and unknown groups, shown in that order. A null card gives no
         * pages. The card's image, smsSeverity and phone, url and rumors lists are used without
         * null checks.
         */
        SimplePagerAdapter(Context context, LookupMessageItem.LookupResultsCard lookupResultsCard, String originNews, Runnable onReported) {
            this.context = context;
            this.lookupResultsCard = lookupResultsCard;
            this.originNews = originNews;
            this.onReported = onReported;

            ArrayList<ContentData> contentValue = new ArrayList<>();

            if (lookupResultsCard != null
                    && lookupResultsCard.image.imageId != null
                    && !lookupResultsCard.image.imageId.isEmpty()) {
                ContentData data = new ContentData();
                data.type = TYPE.IMAGE;
                data.ticketId = lookupResultsCard.ticketId;
                data.rawData = lookupResultsCard.image.toJSON();
                contentValue.add(data);
            } else if (lookupResultsCard != null
                    && lookupResultsCard.video != null
                    && !lookupResultsCard.video.isEmpty()) {
                for (Video video : lookupResultsCard.video) {
                    ContentData data = new ContentData();
                    data.type = TYPE.VIDEO;
                    data.ticketId = lookupResultsCard.ticketId;
                    data.rawData = video.toJSON();
                    contentValue.add(data);
                }
            } else if (lookupResultsCard != null && (lookupResultsCard.smsSeverity.equals("spam") || (lookupResultsCard.phone.size() == 0 && lookupResultsCard.url.size() == 0 && lookupResultsCard.rumors.size() == 0))) {
                // A text page holds the neighbouring message and the severity under the keys text
                // and severity, which instantiateItem reads back.
                ContentData data = new ContentData();
                data.type = TYPE.TEXT;
                JSONObject json = new JSONObject();
                try {
                    json.put("text", originNews);
                    json.put("severity", lookupResultsCard.smsSeverity);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                data.rawData = json;
                contentValue.add(data);
            } else {
                if (lookupResultsCard != null) {
                    ArrayList<ContentData> riskItems = new ArrayList<>();
                    ArrayList<ContentData> safeItems = new ArrayList<>();
                    ArrayList<ContentData> unknownItems = new ArrayList<>();

                    // Set by any risky phone or URL and by every rumor; it decides whether the
                    // severity override below applies.
                    boolean hasRisk = false;

                    for (PhoneNumber phone : lookupResultsCard.phone) {
                        ContentData data = new ContentData();
                        data.type = TYPE.PHONE_NUMBER;
                        data.rawData = phone.toJSON();

                        // A null rating makes the enum switch throw. The exception is caught and
                        // logged, and that item gets no page.
                        try {
                            // scam and noise count as risk, safe counts as safe, and every other
                            // rating counts as unknown.
                            switch (phone.rating) {
                                case scam:
                                case noise: {
                                    hasRisk = true;
                                    riskItems.add(data);
                                    Log.d(TAG, "add phone card to risk " + phone);
                                    break;
                                }
                                case safe: {
                                    safeItems.add(data);
                                    Log.d(TAG, "add phone card to safe " + phone);
                                    break;
                                }
                                default: {
                                    unknownItems.add(data);
                                    Log.d(TAG, "add phone card to unknown " + phone);
                                    break;
                                }
                            }
                        } catch (Exception e) {
                            Log.e(TAG, e.getMessage());
                        }
                    }

                    for (URL url : lookupResultsCard.url) {
                        ContentData data = new ContentData();
                        data.type = TYPE.URL;
                        data.rawData = url.toJSON();

                        try {
                            // scam, phishing and malicious count as risk, safe counts as safe, and
                            // any other URL rating counts as unknown.
                            switch (url.rating) {
                                case scam:
                                case phishing:
                                case malicious: {
                                    hasRisk = true;
                                    riskItems.add(data);
                                    Log.d(TAG, "add url card to risk " + url);
                                    break;
                                }
                                case safe: {
                                    safeItems.add(data);
                                    Log.d(TAG, "add url card to safe " + url);
                                    break;
                                }
                                default: {
                                    unknownItems.add(data);
                                    Log.d(TAG, "add url card to unknown " + url);
                                    break;
                                }
                            }
                        } catch (Exception e) {
                            Log.e(TAG, e.getMessage());
                        }
                    }
                    for (Rumor rumor : lookupResultsCard.rumors) {
                        ContentData data = new ContentData();
                        data.type = TYPE.RUMER;
                        data.rawData = rumor.toJSON();

                        try {
                            // Rumor ratings are grouped by ordinal: 1 and 2 go to risk and every
                            // other ordinal goes to unknown. hasRisk is set before the switch, so
                            // even an unknown rumor blocks the override below.
                            int ratingOrdinal = rumor.rating.ordinal();
                            // any rumor card counts as a risk result
                            hasRisk = true;
                            switch (ratingOrdinal) {
                                case 1:
                                case 2: {
                                    riskItems.add(data);
                                    Log.d(TAG, "add news card to risk " + rumor);
                                    break;
                                }
                                default: {
                                    unknownItems.add(data);
                                    Log.d(TAG, "add news card to unknown " + rumor);
                                    break;
                                }
                            }
                        } catch (Exception e) {
                            Log.e(TAG, e.getMessage());
                        }
                    }

                    // When no item was risky but the message-level severity is scam, malicious or
                    // phishing, all item pages are dropped and one text page replaces them. One
                    // safe phone with severity scam yields a single text page. A phishing URL plus
                    // a safe phone sets hasRisk, giving the URL page and then the phone page.
                    if (!hasRisk && (lookupResultsCard.smsSeverity.equals("scam") || lookupResultsCard.smsSeverity.equals("malicious") || lookupResultsCard.smsSeverity.equals("phishing"))) {
                        safeItems.clear();
                        riskItems.clear();
                        unknownItems.clear();

                        try {
                            ContentData data = new ContentData();
                            data.type = TYPE.TEXT;
                            JSONObject json = new JSONObject();
                            json.put("text", originNews);
                            json.put("severity", lookupResultsCard.smsSeverity);
                            data.rawData = json;
                            riskItems.add(data);
                        } catch (Exception e) {
                        }
                    }

                    // Risk pages come first, so a risky result is the first card the user sees.
                    contentValue.addAll(riskItems);
                    contentValue.addAll(safeItems);
                    contentValue.addAll(unknownItems);
                }
            }

            this.contentValue = contentValue;
        }

        @Override
        public float getPageWidth(int position) {
            if (contentValue.size() > 1) {
                return 0.8f;
            } else {
                return 1f;
            }
        }

        public void setOnSaveResult(Runnable onSaveResult) {
            this.onSaveResult = onSaveResult;
        }

        public void setOnShare(Runnable onShare) {
            this.onShare = onShare;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "";
        }

        @Override
        public int getCount() {
            return contentValue.size();
        }

        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ContentData value = contentValue.get(position);
            if (value.type == TYPE.IMAGE) {
                Image image = Image.parseJson(value.rawData);
                String ticketId = value.ticketId;
                EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Lookup_ImgDetectResult").addAttribute("type", "text").addAttribute("result", String.valueOf(image.rating)));
                // Image and phone cards cast context to FragmentActivity, so the adapter must be
                // given one.
                LookupImageResultCardFragment fragment = new LookupImageResultCardFragment((FragmentActivity) context, container, ticketId, image.rating, image.tagDesc);
                fragment.setOnSaveResult(onSaveResult);
                fragment.setOnShare(onShare);
                fragment.setDetail(detail);

                container.addView(fragment.getRootView());

                return fragment.getRootView();
            } else if (value.type == TYPE.URL) {
                URL url = URL.parseJson(value.rawData);
                DialogUtils.State state;
                // Maps the URL rating to a card state: safe gives SAFE; scam, phishing and
                // malicious give DANGER; all other ratings fall to default and give UNKNOWN.
                // Placing default first does not change which case matches.
                switch (url.rating) {
                    default: {
                        state = DialogUtils.State.UNKNOWN;
                        break;
                    }
                    case safe: {
                        state = DialogUtils.State.SAFE;
                        break;
                    }
                    case scam:
                    case phishing:
                    case malicious: {
                        state = DialogUtils.State.DANGER;
                        break;
                    }
                }

                EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Lookup_MsgDetectResult").addAttribute("type", "url").addAttribute("result", String.valueOf(url.rating)));
                LookupURLResultCardFragment fragment = new LookupURLResultCardFragment(container, url.url,
                        state, url.rating, onReported);
                fragment.getRootView().findViewById(R.id.rlCardPanel).setBackgroundResource(R.drawable.bg_card_panel_multi);
                fragment.getRootView().findViewById(R.id.tvTitle).setContentDescription(context.getString(R.string.label_scam_check_result_card_title) + "_" + position);
                fragment.getRootView().findViewById(R.id.tvResultDesc).setContentDescription(context.getString(R.string.label_scam_check_result_card_desc) + "_" + position);
                fragment.getRootView().findViewById(R.id.tvTag).setContentDescription(context.getString(R.string.label_scam_check_result_card_tag) + "_" + position);
                fragment.getRootView().findViewById(R.id.tvReport).setContentDescription(context.getString(R.string.label_scam_check_result_card_report_btn) + "_" + position);
                container.addView(fragment.getRootView());
                return fragment.getRootView();
            } else if (value.type == TYPE.PHONE_NUMBER) {
                PhoneNumber phone = PhoneNumber.parseJson(value.rawData);
                Log.d(TAG, "instantiateItem: " + phone.toString() + " " + phone.rating + " ");
                EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Lookup_MsgDetectResult").addAttribute("type", "phone").addAttribute("result", String.valueOf(phone.rating)));

                LookupPhoneNumberResultCardFragment fragment = new LookupPhoneNumberResultCardFragment((FragmentActivity) context, container, phone, lookupResultsCard.eventId);
                fragment.getRootView().findViewById(R.id.rlCardPanel).setBackgroundResource(R.drawable.bg_card_panel_multi);
                fragment.getRootView().findViewById(R.id.tvTitle).setContentDescription(context.getString(R.string.label_scam_check_result_card_title) + "_" + position);
                fragment.getRootView().findViewById(R.id.tvResultDesc).setContentDescription(context.getString(R.string.label_scam_check_result_card_desc) + "_" + position);
                fragment.getRootView().findViewById(R.id.tvTag).setContentDescription(context.getString(R.string.label_scam_check_result_card_tag) + "_" + position);
                fragment.getRootView().findViewById(R.id.btnCall).setContentDescription(context.getString(R.string.label_scam_check_result_card_call_btn) + "_" + position);
                fragment.getRootView().findViewById(R.id.btnMessage).setContentDescription(context.getString(R.string.label_scam_check_result_card_sms_btn) + "_" + position);
                fragment.getRootView().findViewById(R.id.btnBlock).setContentDescription(context.getString(R.string.label_scam_check_result_card_block_btn) + "_" + position);
                fragment.getRootView().findViewById(R.id.btnUnBlock).setContentDescription(context.getString(R.string.label_scam_check_result_card_unblock_btn) + "_" + position);
                fragment.getRootView().findViewById(R.id.btnReport).setContentDescription(context.getString(R.string.label_scam_check_result_card_report_btn) + "_" + position);

                container.addView(fragment.getRootView());

                return fragment.getRootView();
            } else if (value.type == TYPE.TEXT) {
                try {
                    value.rawData.getString("text");
                } catch (Exception e) {
                }
                LookupTextResultCardFragment fragment;
                try {
                    // getString throws JSONException when a key is missing, and that exception is
                    // rethrown here as an unchecked RuntimeException.
                    fragment = new LookupTextResultCardFragment(container, value.rawData.getString("severity"), value.rawData.getString("text"), onReported);
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                String severity;
                try {
                    severity = value.rawData.getString("severity");
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Lookup_MsgDetectResult").addAttribute("type", "text").addAttribute("result", severity));
                fragment.getRootView().findViewById(R.id.rlCardPanel).setBackgroundResource(R.drawable.bg_card_panel_multi);
                container.addView(fragment.getRootView());
                return fragment.getRootView();
            } else if (value.type == TYPE.RUMER) {
                Rumor rumor = Rumor.parseJson(value.rawData);

                LookupRumorResultCardFragment fragment = new LookupRumorResultCardFragment(container, rumor.url);

                container.addView(fragment.getRootView());
                return fragment.getRootView();
            } else if (value.type == TYPE.VIDEO) {
                Video video = Video.parseJson(value.rawData);
                EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Lookup_MsgDetectResult").addAttribute("type", "video").addAttribute("result", String.valueOf(video.rating)));
                LookupVideoResultCardFragment fragment = new LookupVideoResultCardFragment(container, value.ticketId,
                        video.url,
                        video.rating,
                        video.summary,
                        onReported);

                fragment.getRootView().findViewById(R.id.rlCardPanel).setBackgroundResource(R.drawable.bg_card_panel_multi);
                fragment.getRootView().findViewById(R.id.tvTitle).setContentDescription(context.getString(R.string.label_scam_check_result_card_title) + "_" + position);
                fragment.getRootView().findViewById(R.id.tvResultDesc).setContentDescription(context.getString(R.string.label_scam_check_result_card_desc) + "_" + position);
                fragment.getRootView().findViewById(R.id.tvTag).setContentDescription(context.getString(R.string.label_scam_check_result_card_tag) + "_" + position);
                fragment.getRootView().findViewById(R.id.tvReport).setContentDescription(context.getString(R.string.label_scam_check_result_card_report_btn) + "_" + position);
                container.addView(fragment.getRootView());
                return fragment.getRootView();
            }

            return null;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only the view returned by instantiateItem is removed; no card object is kept by this
            // adapter, so there is nothing else to release.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return object == view;
        }
    }
}
