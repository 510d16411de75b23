/*
 * Searches the SMS threads cached by an SMS loader for a typed keyword and shows the matches in
 * two capped lists: threads whose name matches, and messages whose text matches. When the box is
 * empty it shows a saved keyword history instead. Each text change resets the caps and reruns
 * performSearch, which calls searchList to fill mChatResult and mMessageResult, then
 * loadSearchResultUI to bind adapters, then changeState to switch between the result, empty and
 * history panels. Typed keywords may be written to a history database. Broadcasts from that
 * database reload the history list, and a search broadcast refills the box with a saved keyword so
 * the search reruns through the text watcher.
 */
package com.pelsavio.callblock.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelsavio.callblock.R;
import com.pelsavio.callblock.SearchMessageHistoryDBHelper;
import com.pelsavio.callblock.adapter.SearchChatResultAdapter;
import com.pelsavio.callblock.adapter.SearchMessageHistoryAdapter;
import com.pelsavio.callblock.adapter.SearchMessageResultAdapter;
import com.pelsavio.callblock.model.MessageHistoryItem;
import com.pelsavio.callblock.model.MessageThreadItem;
import com.pelsavio.callblock.model.SearchKeyword;
import com.pelsavio.callblock.utils.DialogUtils;
import com.pelsavio.callblock.utils.task.LoadSMSTask;
import com.pelsavio.callblock.utils.task.LoadSystemSMSTask;
import com.pelsavio.callblock.utils.task.LoadVirtualSMSTask;
import com.pelsavio.util.EventHelper;
import com.pelsavio.util.Global;
import com.pelsavio.util.Log;
import com.pelsavio.util.SharedPrefHelper;
import com.pelsavio.util.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;

public class SearchMessageActivity extends BaseAppCompatActivity {
  /**
   * The four panels the screen can show. EMPTY means a search found nothing, CONTENT means it has
   * results, and the two history states depend on whether any saved keyword exists.
   */
  private enum State {
    EMPTY, CONTENT, EMPTY_HISTORY, HISTORY
  }

  private String TAG = getClass().getSimpleName();

  /**
   * Read by DBUpdatedReceiver so that a database change only switches panels while a history panel
   * is on screen.
   */
  State mState = State.EMPTY;

  ImageView ivBack;
  ImageView ivSearchIcon;
  EditText etSearchBox;

  ScrollView svSearchResult;
  RelativeLayout rlChat;
  ListView lvChat;
  RelativeLayout rlChatViewMore;
  RelativeLayout rlMessage;
  ListView lvMessage;
  RelativeLayout rlMessageViewMore;
  RelativeLayout rlEmptySearch;

  ScrollView svSearchHistory;
  RelativeLayout rlSearchHistory;
  TextView tvAutoSave;
  TextView tvClearAll;
  RelativeLayout rlEmptyHistory;
  ListView lvSearchHistory;

  SearchChatResultAdapter mChatAdapter;
  SearchMessageResultAdapter mMessageAdapter;

  ArrayList<MessageThreadItem> mChatResult = new ArrayList<>();
  /**
   * Maximum number of matching threads kept. It starts at 5, grows by 5 on each view-more tap and
   * goes back to 5 on every new keyword.
   */
  int chatResultLimit = 5;
  /**
   * Set during searchList to whether the thread list was still below its cap; loadSearchResultUI
   * hides the view-more row when it is true.
   */
  boolean searchChatFinished = false;
  /**
   * Maps each matching thread to its matching messages, in the order the threads were found. The
   * cap in messageResultLimit counts threads, not messages.
   */
  LinkedHashMap<MessageThreadItem, ArrayList<MessageHistoryItem>> mMessageResult = new LinkedHashMap<>();
  int messageResultLimit = 5;
  boolean searchMessageFinished = false;

  SearchMessageHistoryAdapter mSearchMessageHistoryAdapter;

  DBUpdatedReceiver mDBUpdatedReceiver;
  SearchKeywordReceiver mSearchKeywordReceiver;

  /**
   * Row id of the history entry that the current typing session updates; -1 means no row has been
   * written yet, so the next saved keyword inserts one.
   */
  long lastSearchKeywordId = -1;

  /**
   * The system SMS loader is the default. onCreate may replace it from EXTRA_FROM before any
   * search runs.
   */
  LoadSMSTask dataSource = LoadSystemSMSTask.getInstance();
  LoadSMSTask.DataSet subSet = LoadSMSTask.DataSet.ALL;

  public static final String EXTRA_FROM = "com.pelsavio.callblock.activity.SearchMessageActivity.EXTRA_FROM";
  public static final String VALUE_FROM_MY_PHONE_NUMBER = "com.pelsavio.callblock.activity.SendMessageActivity.VALUE_FROM_MY_PHONE_NUMBER";
  public static final String VALUE_FROM_VIRTUAL_PHONE_NUMBER = "com.pelsavio.callblock.activity.SendMessageActivity.VALUE_FROM_VIRTUAL_PHONE_NUMBER";
  public static final String EXTRA_DATASET = "com.pelsavio.callblock.activity.SearchMessageActivity.EXTRA_DATASET";

  public static final String ACTION_SEARCH = "com.pelsavio.callblock.activity.SearchMessageActivity.ACTION_SEARCH";
  public static final String EXTRA_SEARCH_KEYWORD_ID = "com.pelsavio.callblock.activity.SearchMessageActivity.EXTRA_SEARCH_KEYWORD_ID";
  public static final String EXTRA_SEARCH_KEYWORD = "com.pelsavio.callblock.activity.SearchMessageActivity.EXTRA_SEARCH_KEYWORD";

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_search_message);
    getSupportActionBar().hide();

    ivBack = (ImageView)findViewById(R.id.ivBack);
    ivBack.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        onBackPressed();
      }
    });

    etSearchBox = (EditText)findViewById(R.id.etSearchBox);
    // Focus is taken right away so typed keys go to the search box before the delayed keyboard
    // request below.
    etSearchBox.requestFocus();
    // open soft input after a short delay
    final Handler handler = new Handler();
    // The show request is posted 200 ms later, once the activity window has been set up, so the
    // keyboard is asked for against a focused, laid-out field.
    handler.postDelayed(new Runnable() {
      @Override
      public void run() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(etSearchBox, InputMethodManager.SHOW_IMPLICIT);
      }
    }, 200);
    etSearchBox.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
      }

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // The caps and both result collections are cleared first, so that each keystroke starts a
        // fresh search with limits of 5.
        resetSearch();
        performSearch(charSequence.toString());
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    });
    etSearchBox.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // Only the search key on the keyboard hides it. Returning false lets the field still
        // handle the action in its default way.
        if (i == EditorInfo.IME_ACTION_SEARCH) {
          etSearchBox.clearFocus();

          // close keyboard
          InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
          imm.hideSoftInputFromWindow(etSearchBox.getWindowToken(), 0);
        }
        return false;
      }
    });

    ivSearchIcon = (ImageView)findViewById(R.id.ivSearchIcon);
    ivSearchIcon.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The icon toggles the keyboard: with the field focused it closes it, otherwise it
        // refocuses the field and opens it.
        if (etSearchBox.isFocused()) {
          etSearchBox.clearFocus();

          // close keyboard
          InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
          imm.hideSoftInputFromWindow(etSearchBox.getWindowToken(), 0);
        } else {
          etSearchBox.requestFocus();

          // open keyboard
          InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
          imm.showSoftInput(etSearchBox, InputMethodManager.SHOW_IMPLICIT);
        }
      }
    });

    svSearchResult = (ScrollView)findViewById(R.id.svSearchResult);
    rlChat = (RelativeLayout)findViewById(R.id.rlChat);
    lvChat = (ListView)findViewById(R.id.lvChat);
    rlChatViewMore = (RelativeLayout)findViewById(R.id.rlChatViewMore);
    rlChatViewMore.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Raising the cap from 5 to 10 and clearing only the thread list makes searchList rebuild
        // that list. The message map is kept, and its containsKey check skips threads that are
        // already there. The rerun usually saves no new history row, because the stored keyword
        // already contains the same text.
        chatResultLimit += 5;
        mChatResult.clear();
        performSearch(etSearchBox.getText().toString());
        if (dataSource instanceof LoadVirtualSMSTask) {
          EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_2nd_Search_ViewMore"));
        } else {
          EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Search_ViewMore"));
        }
      }
    });
    rlMessage = (RelativeLayout)findViewById(R.id.rlMessage);
    lvMessage = (ListView)findViewById(R.id.lvMessage);
    rlMessageViewMore = (RelativeLayout)findViewById(R.id.rlMessageViewMore);
    rlMessageViewMore.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Same as the thread view-more above, but only the message map is cleared and rebuilt
        // under the larger cap.
        messageResultLimit += 5;
        mMessageResult.clear();
        performSearch(etSearchBox.getText().toString());
        if (dataSource instanceof LoadVirtualSMSTask) {
          EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_2nd_Search_ViewMore"));
        } else {
          EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Search_ViewMore"));
        }
      }
    });
    rlEmptySearch = (RelativeLayout)findViewById(R.id.rlEmptySearch);

    svSearchHistory = (ScrollView)findViewById(R.id.svSearchHistory);
    rlSearchHistory = (RelativeLayout)findViewById(R.id.rlSearchHistory);
    rlEmptyHistory = (RelativeLayout)findViewById(R.id.rlEmptyHistory);
    lvSearchHistory = (ListView)findViewById(R.id.lvSearchHistory);

    tvAutoSave = (TextView)findViewById(R.id.tvAutoSave);
    tvAutoSave.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The dialog offers the opposite of the current setting. The label is only changed inside
        // the confirm action, so cancelling leaves both the preference and the text as they were.
        if (SharedPrefHelper.getSaveSearchMessageHistory()) {
          DialogUtils.showSimpleActionDialog(SearchMessageActivity.this,
              "",
              Global.sharedContext.getString(R.string.search_message_disable_auto_save_desc),
              Global.sharedContext.getString(R.string.turn_off),
              new Runnable() {
                @Override
                public void run() {
                  SharedPrefHelper.setSaveSearchMessageHistory(false);
                  tvAutoSave.setText(getString(R.string.search_message_enable_auto_save));
                }
              });
        } else {
          DialogUtils.showSimpleActionDialog(SearchMessageActivity.this,
              "",
              Global.sharedContext.getString(R.string.search_message_enable_auto_save_desc),
              Global.sharedContext.getString(R.string.turn_on),
              new Runnable() {
                @Override
                public void run() {
                  SharedPrefHelper.setSaveSearchMessageHistory(true);
                  tvAutoSave.setText(getString(R.string.search_message_disable_auto_save));
                }
              });
        }
      }
    });
    // Sets the initial label from the stored preference, matching the text that the confirm
    // actions above write.
    if (SharedPrefHelper.getSaveSearchMessageHistory()) {
      tvAutoSave.setText(getString(R.string.search_message_disable_auto_save));
    } else {
      tvAutoSave.setText(getString(R.string.search_message_enable_auto_save));
    }
    tvClearAll = (TextView)findViewById(R.id.tvClearAll);
    tvClearAll.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        DialogUtils.showSimpleActionDialog(SearchMessageActivity.this,
            "",
            Global.sharedContext.getString(R.string.search_message_clear_all_desc),
            Global.sharedContext.getString(R.string.search_message_clear_all_action),
            new Runnable() {
              @Override
              public void run() {
                // The list is not refreshed here. Removing the rows triggers the database-updated
                // broadcast, and DBUpdatedReceiver then reloads the list and moves to the
                // empty-history panel.
                SearchMessageHistoryDBHelper.getInstance().removeAll();
              }
            });
      }
    });

    mDBUpdatedReceiver = new DBUpdatedReceiver();
    // Both receivers require senders to hold the app's broadcast permission and are unregistered
    // in onDestroy. They refresh this screen when the history database changes or when a saved
    // keyword is picked.
    registerReceiver(mDBUpdatedReceiver,
        new IntentFilter("com.pelsavio.callblock.SearchMessageHistoryDBHelper.ACTION_DB_UPDATED"),
        "com.pelsavio.callblock.permission.RECEIVE_BROADCAST",
        null,
        Context.RECEIVER_EXPORTED);
    mSearchKeywordReceiver = new SearchKeywordReceiver();
    registerReceiver(mSearchKeywordReceiver,
        new IntentFilter(ACTION_SEARCH),
        "com.pelsavio.callblock.permission.RECEIVE_BROADCAST",
        null,
        Context.RECEIVER_EXPORTED);

    // because we have two entry(my and virtual phone number), we need to set two source.
    Intent intent = getIntent();
    if (intent != null) {
      // An unknown or missing EXTRA_FROM value leaves the default system loader in place.
      if (intent.hasExtra(EXTRA_FROM)) {
        String from = intent.getStringExtra(EXTRA_FROM);
        if (TextUtils.equals(from, VALUE_FROM_MY_PHONE_NUMBER)) {
          Log.d(TAG, "set dataSource LoadSystemSMSTask");
          dataSource = LoadSystemSMSTask.getInstance();
        } else if (TextUtils.equals(from, VALUE_FROM_VIRTUAL_PHONE_NUMBER)) {
          Log.d(TAG, "set dataSource LoadVirtualSMSTask");
          dataSource = LoadVirtualSMSTask.getInstance();
        }
      }
      if (intent.hasExtra(EXTRA_DATASET)) {
        // valueOf throws for a null or unknown name. Such a value falls back to ALL instead of
        // ending onCreate.
        try {
          String dataSubSet = intent.getStringExtra(EXTRA_DATASET);
          subSet = LoadSMSTask.DataSet.valueOf(dataSubSet);
        } catch (Exception e) {
          subSet = LoadSMSTask.DataSet.ALL;
        }
      }
    }

    // The screen opens on history. changeState turns this into EMPTY_HISTORY when no keyword has
    // been saved.
    changeState(State.HISTORY);
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
  }

  @Override
  protected void onResume() {
    super.onResume();
    if (dataSource instanceof LoadVirtualSMSTask) {
      EventHelper.getInstanse().setPage("EV_Screen_2nd_Search_Message");
    } else {
      EventHelper.getInstanse().setPage("EV_Screen_Search");
    }
  }

  @Override
  public void onDestroy() {
    // The null checks cover a destroy that happens before onCreate reached the registrations.
    if (mDBUpdatedReceiver != null) {
      unregisterReceiver(mDBUpdatedReceiver);
    }
    if (mSearchKeywordReceiver != null) {
      unregisterReceiver(mSearchKeywordReceiver);
    }
    super.onDestroy();
  }

  private void resetSearch() {
    mChatResult.clear();
    chatResultLimit = 5;
    mMessageResult.clear();
    messageResultLimit = 5;
    searchChatFinished = false;
    searchMessageFinished = false;
  }

  private void performSearch(String searchKey) {
    Log.d(TAG, "performSearch");
    if (dataSource instanceof LoadVirtualSMSTask) {
      EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_2nd_Search"));
    } else {
      EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Search"));
    }

    long startTime = System.currentTimeMillis();
    // An empty key, such as after deleting every character, returns to the history panel. It also
    // clears lastSearchKeywordId, so the next word typed gets its own history row.
    if (TextUtils.isEmpty(searchKey) == false) {
      searchList(dataSource.getDataSource().getCacheData(subSet), searchKey, true);
      loadSearchResultUI(searchKey);
    } else {
      Log.d(TAG, "performSearch search key is empty finish");
      changeState(State.HISTORY);
      lastSearchKeywordId = -1;
      return;
    }
    Log.d(TAG, "performSearch finish consume time " + (System.currentTimeMillis() - startTime));
    // CONTENT falls through to EMPTY inside changeState when both result collections are empty.
    changeState(State.CONTENT);

    // save search key append
    if (SharedPrefHelper.getSaveSearchMessageHistory()) {
      // Typing builds one row, not one per keystroke. From a to ab to abc, one row is inserted for
      // a and then updated to ab and abc. Deleting back to ab writes nothing, because the stored
      // abc contains ab. Typing a key that is not an extension of the stored keyword, such as x
      // after abc, inserts a new row and moves lastSearchKeywordId to it.
      if (lastSearchKeywordId != -1) {
        // check new search key is dup
        SearchKeyword searchKeyword = SearchMessageHistoryDBHelper.getInstance().getSearchMessageHistory(lastSearchKeywordId);
        if (searchKeyword != null && searchKeyword.keyword.contains(searchKey) == false) {
          // check has overlap with last search key, a, ab, abc
          if (searchKey.contains(searchKeyword.keyword)) {
            SearchMessageHistoryDBHelper.getInstance().updateSearchMessageHistory(lastSearchKeywordId, searchKey, new Date());
          } else {
            lastSearchKeywordId = SearchMessageHistoryDBHelper.getInstance().addSearchMessageHistory(searchKey, new Date());
          }
        }
      } else {
        lastSearchKeywordId = SearchMessageHistoryDBHelper.getInstance().addSearchMessageHistory(searchKey, new Date());
      }
    }
  }

  private void searchList(ArrayList<MessageThreadItem> threads, String searchKey, boolean searchChat) {
    // Names and message bodies are lowercased too, so matching ignores case.
    searchKey = searchKey.toLowerCase();
    boolean searchMessage = false;
    // A one-character key searches thread names only. From two characters on, message bodies are
    // also scanned, so "a" fills only the chat list while "ab" can fill both.
    if (searchKey.length() > 1) {
      searchMessage = true;
    }

    // the given list plus the hidden threads
    ArrayList<MessageThreadItem> src = new ArrayList<MessageThreadItem>();
    src.addAll(threads);
    // Hidden threads are appended to every search, whatever subset was chosen. The contains checks
    // below keep a thread from being added twice if it also appears in the given list.
    src.addAll(dataSource.getDataSource().getCacheData(LoadSMSTask.DataSet.HIDDEN));

    for(MessageThreadItem item : src) {
      // Both flags are rewritten at the top of every pass, so after the loop they show whether
      // each collection was still below its cap when the last thread was examined.
      if (mChatResult.size() == chatResultLimit) {
        Log.d(TAG, "chat result reach limit " + chatResultLimit + " skip new results");
        searchChatFinished = false;
      } else {
        searchChatFinished = true;
      }
      if (mMessageResult.size() == messageResultLimit) {
        Log.d(TAG, "message result reach limit " + chatResultLimit + " skip new results");
        searchMessageFinished = false;
      } else {
        searchMessageFinished = true;
      }
      // check if name match
      if (searchChat && mChatResult.size() < chatResultLimit && mChatResult.contains(item) == false) {
        if (item.name.toLowerCase().contains(searchKey)) {
          mChatResult.add(item);
          Log.d(TAG, "mChatResult add " + item.name);
        }
      }
      if (searchMessage == false) {
        continue;
      }
      // A thread is scanned only if it is not already in the map. All its matching messages are
      // gathered under one key, so a thread with three hits takes one slot of the cap and holds
      // three messages.
      if (mMessageResult.size() < messageResultLimit && mMessageResult.containsKey(item) == false) {
        // search search key in all message
        for (MessageHistoryItem message : item.messages) {
          if (message.message.toLowerCase().contains(searchKey)) {
            ArrayList<MessageHistoryItem> messages;
            // The first match creates the list and put stores it, and later matches in the same
            // thread append to that stored list.
            if (mMessageResult.containsKey(item)) {
              messages = mMessageResult.get(item);
            } else {
              messages = new ArrayList<>();
            }
            messages.add(message);
            mMessageResult.put(item, messages);
            Log.d(TAG, "mMessageResult add " + message.message);
          }
        }
      }
    }
  }

  private void loadSearchResultUI(String searchKey) {
    // chat
    if (mChatResult.isEmpty()) {
      rlChat.setVisibility(View.GONE);
    } else {
      if (mChatResult.size() > chatResultLimit) {
        mChatAdapter = new SearchChatResultAdapter(this, (ArrayList<MessageThreadItem>)mChatResult.subList(0, chatResultLimit), dataSource, subSet);
        rlChatViewMore.setVisibility(View.VISIBLE);
      } else {
        // With the list at or under its cap, the view-more row is shown only when searchList
        // reported the cap as reached. With 5 matches under a cap of 5 it stays visible, and a tap
        // raises the cap to 10.
        mChatAdapter = new SearchChatResultAdapter(this, mChatResult, dataSource, subSet);
        Log.d(TAG, "searchChatFinished = " + searchChatFinished);
        if (searchChatFinished) {
          rlChatViewMore.setVisibility(View.GONE);
        } else {
          rlChatViewMore.setVisibility(View.VISIBLE);
        }
      }
      // The keyword is passed to the adapter before it is attached to the list.
      mChatAdapter.setKeyword(searchKey);
      lvChat.setAdapter(mChatAdapter);
      rlChat.setVisibility(View.VISIBLE);
      // The list sits inside a ScrollView, so its height is computed from its rows. This must run
      // after setAdapter so the new rows are measured.
      Utils.setListViewHeightBasedOnChildren(lvChat);
    }

    // message
    if (mMessageResult.isEmpty()) {
      rlMessage.setVisibility(View.GONE);
    } else {
      if (mMessageResult.size() > messageResultLimit) {
        // This constructor also takes messageResultLimit, while the one below does not.
        mMessageAdapter = new SearchMessageResultAdapter(this, searchKey, mMessageResult, messageResultLimit, dataSource, subSet);
        rlMessageViewMore.setVisibility(View.VISIBLE);
      } else {
        mMessageAdapter = new SearchMessageResultAdapter(this, searchKey, mMessageResult, dataSource, subSet);
        Log.d(TAG, "searchMessageFinished = " + searchMessageFinished);
        if (searchMessageFinished) {
          rlMessageViewMore.setVisibility(View.GONE);
        } else {
          rlMessageViewMore.setVisibility(View.VISIBLE);
        }
      }
      lvMessage.setAdapter(mMessageAdapter);
      rlMessage.setVisibility(View.VISIBLE);
      Utils.setListViewHeightBasedOnChildren(lvMessage);
    }
  }

  private void loadSearchHistory() {
    // Builds a new adapter from the database on every call. Both changeState and DBUpdatedReceiver
    // rely on it to get an up-to-date isEmpty result.
    mSearchMessageHistoryAdapter = new SearchMessageHistoryAdapter(this, SearchMessageHistoryDBHelper.getInstance().readSearchHistoryList(), subSet);
    lvSearchHistory.setAdapter(mSearchMessageHistoryAdapter);
    Utils.setListViewHeightBasedOnChildren(lvSearchHistory);
  }

  private void changeState(State state) {
    Log.d(TAG, "changeState : " + state.name());
    mState = state;
    // EMPTY and CONTENT hide the history panel and EMPTY_HISTORY and HISTORY hide the result
    // panel, so only one of the two scroll views is ever visible.
    switch (mState) {
      case EMPTY:
        svSearchResult.setVisibility(View.GONE);
        rlEmptySearch.setVisibility(View.VISIBLE);

        svSearchHistory.setVisibility(View.GONE);
        break;
      case EMPTY_HISTORY:
        svSearchResult.setVisibility(View.GONE);
        rlEmptySearch.setVisibility(View.GONE);

        svSearchHistory.setVisibility(View.VISIBLE);
        lvSearchHistory.setVisibility(View.GONE);
        rlEmptyHistory.setVisibility(View.VISIBLE);
        tvClearAll.setVisibility(View.GONE);

        break;
      case HISTORY:
        // The history is reloaded before the empty check, so the decision uses the current
        // database contents rather than an older adapter.
        loadSearchHistory();
        // double check current status is actually empty
        if (mSearchMessageHistoryAdapter.isEmpty()) {
          // This recursion goes at most one level, because EMPTY_HISTORY does not call changeState
          // again. The return stops the HISTORY views below from overriding it.
          changeState(State.EMPTY_HISTORY);
          return;
        }

        svSearchResult.setVisibility(View.GONE);
        rlEmptySearch.setVisibility(View.GONE);

        svSearchHistory.setVisibility(View.VISIBLE);
        lvSearchHistory.setVisibility(View.VISIBLE);
        rlEmptyHistory.setVisibility(View.GONE);
        tvClearAll.setVisibility(View.VISIBLE);

        break;
      case CONTENT:
        // double check current status is actually empty
        if (mChatResult.isEmpty() && mMessageResult.isEmpty()) {
          changeState(State.EMPTY);
          return;
        }

        svSearchResult.setVisibility(View.VISIBLE);
        rlEmptySearch.setVisibility(View.GONE);

        svSearchHistory.setVisibility(View.GONE);
        break;
    }
  }

  public class DBUpdatedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
      Log.d(TAG, "DBUpdatedReceiver : " + Utils.intentToString(intent));
      if ("com.pelsavio.callblock.SearchMessageHistoryDBHelper.ACTION_DB_UPDATED".equals(intent.getAction())) {
        // The adapter is reloaded in every state, but panels change only when a history state is
        // on screen. A database write made while typing therefore never pulls the user away from
        // the results.
        loadSearchHistory();
        switch (mState) {
          case EMPTY_HISTORY:
            if (mSearchMessageHistoryAdapter.isEmpty() == false) {
              changeState(State.HISTORY);
            }
            break;
          case HISTORY:
            if (mSearchMessageHistoryAdapter.isEmpty()) {
              changeState(State.EMPTY_HISTORY);
            }
            break;
        }
      }
    }
  }

  public class SearchKeywordReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
      Log.d(TAG, "SearchKeywordReceiver : " + Utils.intentToString(intent));
      if (ACTION_SEARCH.equals(intent.getAction()) == false) {
        return;
      }
      if (intent.hasExtra(EXTRA_SEARCH_KEYWORD_ID) == false
          || intent.hasExtra(EXTRA_SEARCH_KEYWORD) == false) {
        return;
      }
      // Setting lastSearchKeywordId before setText matters. setText fires the text watcher, which
      // reruns the search, and the saving step then finds that the stored keyword already contains
      // the key. As a result, picking a saved keyword reuses its row instead of adding a
      // duplicate.
      long searchKeywordId = intent.getLongExtra(EXTRA_SEARCH_KEYWORD_ID, -1);
      String searchKeyword = intent.getStringExtra(EXTRA_SEARCH_KEYWORD);
      resetSearch();
      lastSearchKeywordId = searchKeywordId;
      etSearchBox.setText(searchKeyword);
    }
  }
}
