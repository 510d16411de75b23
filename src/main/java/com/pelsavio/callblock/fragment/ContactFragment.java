/*
 * Lets the user pick contacts, either from a list or by typing a number, and then compose a
 * message to them. Each pick appears as a tappable chip in a horizontal strip beside the search
 * box. Contacts come from LoadContactTask's cached result into a ContactAdapter, and typing in the
 * search box swaps the adapter's items for CallHelper search results or shows an empty-result
 * panel. actionSelect adds to the shared selectedContact list, tells the host listener, adds a
 * chip, and about 50 ms later wires up the message box, send and attach buttons. focusedView
 * tracks the highlighted chip, which the delete key and removeFocusedSelector act on.
 * createContentView must run before any other method, because every view field is bound there.
 */
package com.pelsavio.callblock.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.pelsavio.callblock.CallHelper;
import com.pelsavio.callblock.R;
import com.pelsavio.callblock.activity.MainActivity;
import com.pelsavio.callblock.activity.SendMessageActivity;
import com.pelsavio.callblock.adapter.ContactAdapter;
import com.pelsavio.callblock.customview.ReportBaseDialog;
import com.pelsavio.callblock.model.ContactItem;
import com.pelsavio.callblock.utils.task.LoadContactTask;
import com.pelsavio.util.EventHelper;
import com.pelsavio.util.Global;
import com.pelsavio.util.Log;
import com.pelsavio.util.Permission;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

public class ContactFragment extends Fragment {

    /**
     * Taken from the runtime class, so subclasses log under their own name.
     */
    private String TAG = getClass().getSimpleName();

    //Component
    RelativeLayout rlSearchBox, rlPermissionContainer, btnPermissionSetup, rlEmptySearch, rlSendMessageContainer, rlMessage;
    TextView tvSearchDesc, tvPermissionTitle, tvPermissionDesc, tvEmptySearchTitle, tvEmptySearchDesc, tvSelectedContactToSend;
    ListView lvContacts;
    EditText etSearchBox, etMessage;
    /**
     * Inflated by createContentView. onCreateView returns it as is when it already exists, so a
     * view built in the Context constructor is reused.
     */
    View rootView;
    ImageView ivSend, ivAttachContact, ivAttachment, ivShowMore;


    /**
     * Has one value. changeState and sendUBM switch on it.
     */
    private enum State {
        CONTACT,
    }

    State mState = State.CONTACT;
    /**
     * Kept as a field so the OK handler in showNoSearchResultDialog can dismiss the dialog it
     * belongs to.
     */
    private AlertDialog alertDialog;
    ContactAdapter mContactAdapter;
    /**
     * The chip currently highlighted, or null when none is. It is set by a chip click or by delete
     * on an empty search box, and cleared by any edit to the search box.
     */
    TextView focusedView = null;
    private boolean hideTitle = false;

    private Runnable dismissAction = null;

    private onContactSelectedListener mOnContactSelectedListener;
    private onSendMessageListener mOnSendMessageListener;
    ContactAdapter.OnClickItemListener onClickItemListener;
    /**
     * Picked contacts, added in selection order, with no two sharing a number because actionSelect
     * skips duplicates. It is sorted by name in place whenever the message box gains focus, so its
     * order can then differ from the chip order.
     */
    ArrayList<ContactItem> selectedContact;
    private Context mContext;

    public interface onContactSelectedListener {
        void onContactSelected(ArrayList<ContactItem> selectedContact);
        void onContactRemoved();
    }

    public interface onSendMessageListener {
        void onSendMessage(ArrayList<ContactItem> selectedContact, String message);
        void onAttachFile(ArrayList<ContactItem> selectedContact);
        void onAttachContact(ArrayList<ContactItem> selectedContact);
    }

    /**
     * View creation waits for onCreateView, and mContext stays null until onAttach.
     */
    public ContactFragment() {
        selectedContact = new ArrayList<>();
    }

    public ContactFragment(Context context) {
        // Set before createContentView so the host check inside it can see SendMessageActivity.
        mContext = context;
        selectedContact = new ArrayList<>();
        createContentView(LayoutInflater.from(context), null);
        if (mContext != null && mContext instanceof SendMessageActivity && tvSearchDesc != null) {
            tvSearchDesc.setVisibility(View.GONE);
        }
    }
    public void setOnContactSelectListener(onContactSelectedListener listener) {
        mOnContactSelectedListener = listener;
    }

    public void setOnSendMessageListener(onSendMessageListener listener) {
        mOnSendMessageListener = listener;
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * A null listener is ignored. If an adapter exists, it is applied at once. Otherwise
     * loadContactData uses it later, but only when no send-message listener is set.
     */
    public void setOnClickItemListener(ContactAdapter.OnClickItemListener listener) {
        if (listener != null) {
            onClickItemListener = listener;
            if (mContactAdapter != null) {
                mContactAdapter.setOnClickItemListener(onClickItemListener);
            }
        }
    }

    public void setOnDismiss(Runnable runnable) {
        dismissAction = runnable;
    }

    /**
     * Builds the view only when the Context constructor has not already done so.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");
        if (rootView == null) {
            createContentView(inflater, container);
        }
        return rootView;
    }

    /**
     * Reloads the contact list each time the fragment resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume: ");
        refreshUI();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    /**
     * Stores the host activity as the context used for colours, dialogs and system services.
     */
    @Override
    public void onAttach(@NonNull Activity activity) {
        mContext = (FragmentActivity) activity;
        super.onAttach(activity);
    }

    /**
     * Replaces any listeners given through the setters with the host. The host must implement both
     * interfaces, or the casts throw ClassCastException.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mOnContactSelectedListener = (onContactSelectedListener) context;
        mOnSendMessageListener = (onSendMessageListener) context;
    }

    /**
     * Read only by initHeader, so it takes effect only if called before the content view is built.
     */
    public void hideTitle(boolean hide) {
        hideTitle = hide;
    }

    /**
     * Removes the highlighted chip and the first selected contact whose name equals the chip's
     * text. When the list becomes empty, it tells the listener, shows the contact list again and
     * restores the search hint.
     */
    public void removeFocusedSelector() {
        if (focusedView != null) {
            LinearLayout llSelectedContact = rootView.findViewById(R.id.llSelectedContact);
            for (int i = 0; i < selectedContact.size(); i++) {
                if (selectedContact.get(i).name.equals(focusedView.getText().toString())) {
                    selectedContact.remove(i);
                    break;
                }
            }
            llSelectedContact.removeView(focusedView);
            if (selectedContact.size() == 0) {
                mOnContactSelectedListener.onContactRemoved();
                lvContacts.setVisibility(View.VISIBLE);
                etSearchBox.setHint(R.string.main_contact_search_hint_desc);
            }

            focusedView = null;
            // Deferred so the strip can re-measure after the chip is removed before
            // adjustSelectedView reads its width.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    adjustSelectedView();
                }
            }, 10);

        }
    }

    /**
     * Inflates the layout and binds views. initHeader must run before the host check, because
     * etSearchBox is bound there.
     */
    private View createContentView(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.fragment_contact, container, false);

        lvContacts = rootView.findViewById(R.id.lvContacts);

        tvSearchDesc = rootView.findViewById(R.id.tvSearchDesc);

        rlEmptySearch = rootView.findViewById(R.id.rlEmptySearch);
        // Tapping the empty-result panel selects whatever was typed, treated as a number.
        rlEmptySearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionSelect();
            }
        });
        tvEmptySearchTitle = rootView.findViewById(R.id.tvEmptySearchTitle);
        tvEmptySearchDesc = rootView.findViewById(R.id.tvEmptySearchDesc);

        initHeader();

        if (mContext != null && mContext instanceof SendMessageActivity) {
            tvSearchDesc.setVisibility(View.GONE);
            etSearchBox.setHint(R.string.main_contact_search_hint_desc2);
        } else {
            tvSearchDesc.setVisibility(View.VISIBLE);
            etSearchBox.setHint(R.string.main_contact_search_hint_desc);
        }

        mState = State.CONTACT;

        tvSelectedContactToSend = rootView.findViewById(R.id.tvSelectedContactToSend);

        etMessage = rootView.findViewById(R.id.etMessage);
        ivSend = rootView.findViewById(R.id.ivSend);
        ivAttachment = rootView.findViewById(R.id.ivAttachment);
        ivAttachContact = rootView.findViewById(R.id.ivAttachContact);
        rlMessage = rootView.findViewById(R.id.rlMessage);
        ivShowMore = rootView.findViewById(R.id.ivShowMore);
        rlSendMessageContainer = rootView.findViewById(R.id.rlSendMessageContainer);

        return rootView;
    }

    /**
     * Records the state, reports the page through sendUBM, then sets view visibility. CONTACT
     * hides the permission container.
     */
    private void changeState(State state) {
        Log.d(TAG, "changeState : " + state.name());
        mState = state;
        sendUBM();
        switch (mState) {
            case CONTACT:
                rlPermissionContainer.setVisibility(View.GONE);
                break;
        }
    }


    /**
     * Loads only while attached and while contact permission is granted. Otherwise the current
     * list is left as it is.
     */
    public void refreshUI() {
        if (getActivity() != null && Permission.checkPermission(Permission.Feature.Contact)) {
            loadContactData();
        }
    }

    private void initHeader() {
        rlSearchBox = rootView.findViewById(R.id.rlSearchBox);
        etSearchBox = rootView.findViewById(R.id.etSearchBox);
        etSearchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit drops the highlight, so the next delete on an empty box highlights a
                // chip again instead of removing one.
                focusedView = null;
                performSearch(etSearchBox);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etSearchBox.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Text that is not blank once spaces are removed is selected on the keyboard's
                // send action. Returning false lets the default action handling go on.
                if (actionId == EditorInfo.IME_ACTION_SEND &&
                        etSearchBox.getText().toString().replace(" ", "").length() > 0) {
                    actionSelect();
                }
                return false;
            }
        });

        etSearchBox.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Delete works in two steps on an empty box: the first key-up highlights the last
                // chip, and the next one removes it through removeFocusedSelector. Acting only on
                // ACTION_UP keeps one press to one step.
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_UP) {
                    if (etSearchBox.getText().length() == 0) {
                        Log.d(TAG, "focusedView: " + focusedView);
                        if (focusedView != null) {
                            removeFocusedSelector();
                        } else {
                            if (selectedContact.size() > 0) {
                                LinearLayout llSelectedContact = rootView.findViewById(R.id.llSelectedContact);
                                // This local shadows the selectedContact field and holds the last
                                // chip view.
                                TextView selectedContact = (TextView) llSelectedContact.getChildAt(llSelectedContact.getChildCount() - 1);
                                selectedContact.setTextColor(mContext.getColor(R.color.white));
                                selectedContact.setBackgroundResource(R.drawable.bg_tagged_contact_selected);
                                focusedView = selectedContact;
                            }
                        }
                    }
                }
                return false;
            }
        });
        if (hideTitle) {
            rlSearchBox.setVisibility(View.GONE);
        } else {
            rlSearchBox.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Builds a new adapter over the cached contact result on every call, which happens on each
     * resume and whenever the search box empties. If a send-message listener exists, item clicks
     * select the contact. Otherwise the external click listener is used, if any.
     */
    public void loadContactData() {
        mContactAdapter = new ContactAdapter(mContext, LoadContactTask.getInstance().getResult());
        if (mOnSendMessageListener != null) {
            mContactAdapter.setOnClickItemListener(new ContactAdapter.OnClickItemListener() {
                @Override
                public void onClick(ContactItem item) {
                    String displayNumber = item.number.replace(" ", "");
                    // The name comes from CallHelper's cache, falling back to the number. For
                    // example, "555 0100" becomes "5550100", and on a cache miss the name is also
                    // "5550100".
                    item = CallHelper.getCacheItem(displayNumber);
                    String name = item == null ? displayNumber : item.name;

                    actionSelect(displayNumber, name);
                }
            });
        } else {
            if (onClickItemListener != null) {
                mContactAdapter.setOnClickItemListener(onClickItemListener);
            }
        }
        lvContacts.setAdapter(mContactAdapter);
    }


    /**
     * Ignores a null or empty name and any number already selected. The listener receives the live
     * selectedContact list, not a copy made here, so later additions, removals and sorting show up
     * in it.
     */
    public void actionSelect(String number, String name) {
        if (name == null || name.length() == 0) {
            return;
        }

        for (ContactItem contactItem : selectedContact) {
            if (contactItem.number.equals(number)) {
                return;
            }
        }

        HorizontalScrollView hsvSelectedContact = rootView.findViewById(R.id.hsvSelectedContact);
        LinearLayout llSelectedContact = rootView.findViewById(R.id.llSelectedContact);
        selectedContact.add(new ContactItem(name, number, "", CallHelper.RESULT_UNKNOWN));
        mOnContactSelectedListener.onContactSelected(selectedContact);

        if (selectedContact.size() > 0) etSearchBox.setHint("");
        // Clearing the box fires the search watcher, which clears focusedView and reloads the full
        // list through performSearch. The posted runnable below then hides that list.
        etSearchBox.setText("");

        TextView selectedTextView = new TextView(mContext);
        selectedTextView.setText(name);
        selectedTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        selectedTextView.setTextColor(mContext.getColor(R.color.grey_222222));
        selectedTextView.setBackgroundResource(R.drawable.bg_tagged_contact);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Right margin of 10 pixels, since setMargins takes pixel values.
        params.setMargins(0, 0, 10, 0);
        params.gravity = Gravity.CENTER_VERTICAL;
        selectedTextView.setLayoutParams(params);
        llSelectedContact.addView(selectedTextView);
        hsvSelectedContact.setVisibility(View.VISIBLE);
        // Tapping a chip moves the highlight to it from any other chip. Tapping the highlighted
        // chip again clears the highlight.
        selectedTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (focusedView != v) {
                    if (focusedView != null) {
                        focusedView.setTextColor(mContext.getColor(R.color.grey_222222));
                        focusedView.setBackgroundResource(R.drawable.bg_tagged_contact);
                    }
                    focusedView = (TextView) v;
                    focusedView.setTextColor(mContext.getColor(R.color.white));
                    focusedView.setBackgroundResource(R.drawable.bg_tagged_contact_selected);
                } else {
                    focusedView.setTextColor(mContext.getColor(R.color.grey_222222));
                    focusedView.setBackgroundResource(R.drawable.bg_tagged_contact);
                    focusedView = null;
                }
            }
        });
        // Delayed 50 ms so the new chip is laid out before its width is read. This runs again
        // after every selection.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                adjustSelectedView();
                etSearchBox.requestFocus();

                lvContacts.setVisibility(View.GONE);

                etMessage.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        Log.d(TAG, "etMessage onFocusChange: " + hasFocus);
                        if (hasFocus) {
                            // Sorts selectedContact itself, the same list object passed to the
                            // listener.
                            Collections.sort(selectedContact, new Comparator<ContactItem>() {
                                @Override
                                public int compare(ContactItem o1, ContactItem o2) {
                                    return o1.name.compareTo(o2.name);
                                }
                            });

                            // Joins names, with spaces removed, using ", " and drops the trailing
                            // two characters. For example, "Bo Li" and "Ann" give "Ann, BoLi".
                            String names = "";
                            for (ContactItem contact : selectedContact) {
                                names += contact.name.replace(" ", "") + ", ";
                            }
                            if (names.length() > 0) {
                                names = names.substring(0, names.length() - 2);
                            }
                            tvSelectedContactToSend.setText(names);
                            // The summary is 80% of the search bar's width.
                            tvSelectedContactToSend.setWidth(rlSearchBox.getWidth() * 8 / 10);
                            rootView.findViewById(R.id.hsvSelectedContactToSend).setVisibility(View.VISIBLE);
                            // Tapping the summary brings back the chip strip and the search box
                            // for more edits.
                            tvSelectedContactToSend.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    rootView.findViewById(R.id.hsvSelectedContactToSend).setVisibility(View.GONE);
                                    rootView.findViewById(R.id.hsvSelectedContact).setVisibility(View.VISIBLE);
                                    etSearchBox.setVisibility(View.VISIBLE);
                                    etSearchBox.requestFocus();
                                }
                            });

                            // While composing, the chips and search box are hidden behind the
                            // one-line summary.
                            rootView.findViewById(R.id.hsvSelectedContact).setVisibility(View.GONE);
                            etSearchBox.setVisibility(View.GONE);
                            etMessage.requestFocus();
                        }
                    }
                });
                etMessage.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Compares the text's drawn width in pixels with the field width. For
                        // example, 400 px in a 600 px field gives 0.667, which is over 0.66, so
                        // the attach icons fold behind show-more and the message box is anchored
                        // to its right. Only a show-more click undoes this.
                        final Paint textPaint = etMessage.getPaint();
                        float visualLength = textPaint.measureText(s.toString());
                        int width = etMessage.getWidth();
                        Log.d(TAG, "visualLength : " + visualLength + ", width : " + width);
                        if (visualLength / width > 0.66f) {
                            ivShowMore.setVisibility(View.VISIBLE);
                            ivAttachment.setVisibility(View.GONE);
                            ivAttachContact.setVisibility(View.GONE);
                            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rlMessage.getLayoutParams();
                            lp.addRule(RelativeLayout.RIGHT_OF, ivShowMore.getId());
                            rlMessage.setLayoutParams(lp);
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        checkSendButtonState();
                    }
                });


                ivSend.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sends the live contact list and the raw message text.
                        mOnSendMessageListener.onSendMessage(selectedContact, etMessage.getText().toString());
                        EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Message_Send"));
                    }
                });

                ivAttachment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Attaching needs the default-SMS permission. Without it, the permission
                        // is requested through MainActivity and the click ends, so the user must
                        // tap again.
                        if (!Permission.checkPermission(Permission.REQUEST_CODE_DEFAULT_SMS)) {
                            Permission.grantPermission(MainActivity.getInstance(), Permission.REQUEST_CODE_DEFAULT_SMS);
                            return;
                        }
                        mOnSendMessageListener.onAttachFile(selectedContact);
                        EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Message_Attachment"));
                    }
                });

                ivAttachContact.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnSendMessageListener.onAttachContact(selectedContact);
                    }
                });

                ivShowMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Re-anchors the message box after the contact icon and shows both attach
                        // icons again.
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rlMessage.getLayoutParams();
                        lp.addRule(RelativeLayout.RIGHT_OF, ivAttachContact.getId());
                        rlMessage.setLayoutParams(lp);
                        ivAttachment.setVisibility(View.VISIBLE);
                        ivAttachContact.setVisibility(View.VISIBLE);
                        ivShowMore.setVisibility(View.GONE);
                    }
                });
                checkSendButtonState();
                // Asks for the keyboard on the search box.
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(etSearchBox, InputMethodManager.SHOW_IMPLICIT);
            }
        }, 50);
    }

    /**
     * The send button is enabled exactly when the message is non-empty. Whitespace counts, so " "
     * enables it.
     */
    private void checkSendButtonState() {
        boolean isTextMessageEmpty = etMessage.getText().toString().isEmpty();

        ivSend.setEnabled(!isTextMessageEmpty);
        if (!isTextMessageEmpty) {
            ivSend.setImageResource(R.drawable.btn_msg_send_enable);
        } else {
            ivSend.setImageResource(R.drawable.btn_msg_send);
        }

    }

    /**
     * Uses the typed text, with spaces removed, as the number, and takes the name from the cache
     * or falls back to the number. Empty text gives an empty name, which the two-argument overload
     * rejects. Nothing is selected when hosted by SendMessageActivity.
     */
    public void actionSelect() {
        String number = etSearchBox.getText().toString().replace(" ", "");
        ContactItem item = CallHelper.getCacheItem(number);
        String name = item == null ? number : item.name;
        if (!(mContext instanceof SendMessageActivity)) {
            actionSelect(number, name);
        }
    }

    /**
     * Null or empty text restores the full list. Otherwise the same text is passed as both search
     * arguments, and only with contact permission. Without permission the result is empty and the
     * empty panel shows. A non-empty result needs mContactAdapter to exist already.
     */
    public void performSearch(EditText searchBox) {
        if (searchBox == null || TextUtils.isEmpty(searchBox.getText().toString())) {
            lvContacts.setVisibility(View.VISIBLE);
            rlEmptySearch.setVisibility(View.GONE);
            loadContactData();
            return;
        }
        ArrayList<ContactItem> contactList = new ArrayList<>();
        if (Permission.checkPermission(Permission.Feature.Contact)) {
            contactList = CallHelper.searchContact(searchBox.getText().toString(), searchBox.getText().toString());
        }
        if (!contactList.isEmpty()) {
            mContactAdapter.setArrayList(contactList);
            rlEmptySearch.setVisibility(View.GONE);
            lvContacts.setVisibility(View.VISIBLE);
        } else {
            String searchWord = searchBox.getText().toString();
            lvContacts.setVisibility(View.GONE);
            rlEmptySearch.setVisibility(View.VISIBLE);
            // SendMessageActivity gets a fixed message. Other hosts see the search word in the
            // title and description.
            if (mContext instanceof SendMessageActivity) {
                tvEmptySearchTitle.setText(Global.sharedContext.getString(R.string.main_contact_empty_search_result2));
                tvEmptySearchDesc.setVisibility(View.GONE);
            } else {
                tvEmptySearchTitle.setText(String.format(Global.sharedContext.getString(R.string.main_contact_empty_search_result), searchWord));
                tvEmptySearchDesc.setText(searchWord);
                tvEmptySearchDesc.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Wraps a ReportBaseDialog view in an AlertDialog. OK restores the full cached list and
     * dismisses the dialog.
     */
    private void showNoSearchResultDialog() {
        String message = Global.sharedContext.getString(R.string.main_contact_empty_desc);
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.Dialog);
        ReportBaseDialog dialog = new ReportBaseDialog(mContext);

        dialog.setMessage(message).setBtn1(Global.sharedContext.getString(R.string.ok), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContactAdapter.setArrayList(LoadContactTask.getInstance().getResult());
                alertDialog.dismiss();
            }
        });

        builder.setView(dialog.getRootView());
        alertDialog = builder.show();
    }

    /**
     * Reports the current state's page name to EventHelper.
     */
    public void sendUBM() {
        switch (mState) {
            case CONTACT:
                EventHelper.getInstanse().setPage("EV_Screen_Contact");
                break;
        }
    }

    /**
     * Sizes the chip strip. With no chips it is hidden and set to WRAP_CONTENT. Otherwise its
     * width is the chips' width capped at 70% of the search bar, so a 1000 px bar and 850 px of
     * chips give 700.
     */
    private void adjustSelectedView() {
        HorizontalScrollView hsvSelectedContact = rootView.findViewById(R.id.hsvSelectedContact);
        LinearLayout llSelectedContact = rootView.findViewById(R.id.llSelectedContact);
        int width = 0;
        if (selectedContact.size() == 0) {
            hsvSelectedContact.setVisibility(View.GONE);
            width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        } else {
            width = llSelectedContact.getWidth();
            int maxWidth = rlSearchBox.getWidth() * 7 / 10;
            if (width > maxWidth) {
                width = maxWidth;
            }
        }
        RelativeLayout.LayoutParams lp =
                new RelativeLayout.LayoutParams(width, RelativeLayout.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.RIGHT_OF, R.id.tvSearchDesc);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        lp.setMargins(10, 0, 0, 0);
        hsvSelectedContact.setLayoutParams(lp);
        // Posted so the scroll runs after the new layout params take effect, keeping the newest
        // chip in view.
        hsvSelectedContact.post(new Runnable() {
            @Override
            public void run() {
                hsvSelectedContact.scrollTo(llSelectedContact.getWidth(), 0);
            }
        });
    }

}
