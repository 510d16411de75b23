/*
 * Checks free text the user types for risk and shows one result dialog picked from what the server
 * found in it. The tap handler passes the text to checkText, which joins spaced digit groups and
 * bumps the saved risk check count. It then shows a loading menu and calls TMCHelper.checkNews.
 * The success callback moves to the UI thread through mContext, which is set in onAttach. There it
 * counts the URLs, news items and phone numbers, plus any text left after removeFoundKeys strips
 * the found keys. A spam severity, a single kind of finding, several findings or none each open a
 * different DialogUtils menu, and every menu's dismiss may offer the one-time rating popup.
 */
package com.pelsavio.callblock.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.pelsavio.callblock.CallHelper;
import com.pelsavio.callblock.LocalExceptDBHelper;
import com.pelsavio.callblock.R;
import com.pelsavio.callblock.model.CallHistoryItem;
import com.pelsavio.callblock.model.ContactItem;
import com.pelsavio.callblock.model.MessageHistoryItem;
import com.pelsavio.callblock.utils.DialogUtils;
import com.pelsavio.tmcmodule.TMCHelper;
import com.pelsavio.tmcmodule.data.Response.CheckNewsResponse;
import com.pelsavio.tmcmodule.data.Response.CheckSMSMessageResponse;
import com.pelsavio.tmcmodule.data.Response.Response;
import com.pelsavio.tmcmodule.data.Response.base.PhoneNumber;
import com.pelsavio.tmcmodule.data.Response.base.URL;
import com.pelsavio.util.EventHelper;
import com.pelsavio.util.Log;
import com.pelsavio.util.Permission;
import com.pelsavio.util.SharedPrefHelper;
import com.pelsavio.util.Utils;

import java.util.Date;

public class CheckAllInOneFragment extends CheckBaseFragment {
    private String TAG = getClass().getSimpleName();
    private FragmentActivity mContext;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");

        // The base class view setup runs first, and only after it are etMessage, btnCheck and
        // rootView used.
        super.onCreateView(inflater, container, savedInstanceState);

        etMessage.setHint(R.string.main_risk_check_all_in_one_hint);
        btnCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is read before the field is cleared, so the check gets what the user
                // typed.
                checkText(etMessage.getText().toString());
                etMessage.setText("");

                // The analytics event is tagged "Text" so it can be told apart from the ID screen,
                // which sends "Line" with the same event name.
                EventHelper.Event event = EventHelper.getInstanse().createEvent("EV_RiskCheck_CheckNow");
                event.addAttribute("source", "Text");
                EventHelper.getInstanse().sendEvent(event);
            }
        });

        return rootView;
    }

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

    @Override
    public void onAttach(Activity activity) {
        // mContext is kept here because checkText needs an activity for the loading menu, the
        // TMCHelper instance and runOnUiThread.
        mContext = (FragmentActivity) activity;
        super.onAttach(activity);
    }

    private void refreshUI() {
        FragmentActivity mActivity = getActivity();
    }

    /**
     * originText is what the result dialogs display. The request uses the digit-joined copy, and
     * removeFoundKeys strips the keys the server found from that same copy.
     */
    private void checkText(String originText) {
        String content = originText;

        // join digit groups separated by spaces when the text contains a phone number
        if (!TextUtils.isEmpty(CallHelper.getNormalizedNumber(originText))) {
            // Spaces are removed only where they sit between two digits. For example "call 0912
            // 345 678 now" becomes "call 0912345678 now", while the words keep their spaces.
            content = content.replaceAll("(?<=\\d) +(?=\\d)", "");
        }
        // A final copy lets the anonymous callback pass the joined text to removeFoundKeys later.
        final String sentText = content;

        // The count goes up before the request, so failed checks count too. The rating popup
        // condition adds this count to the main search count.
        SharedPrefHelper.setRiskCheckCount(SharedPrefHelper.getRiskCheckCount() + 1);
        DialogUtils.showLoadingMenu(mContext, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {}
        });

        TMCHelper.getsInstance(mContext).checkNews(Integer.toString(Utils.getCountryCode()), content, Integer.MAX_VALUE, new TMCHelper.OnCompleteHandler() {
            @Override
            public void onSuccess(Response response) {
                Log.i(TAG, "checkNews success");
                CheckNewsResponse checkNewsResponse = (CheckNewsResponse) response;

                Log.d(TAG, "checkNews success response = " + checkNewsResponse.toString());

                String url_count = "0";

                if (checkNewsResponse.urls != null) {
                    url_count = Integer.toString(checkNewsResponse.urls.size());
                }

                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The loading menu is closed before the isAdded check, so it goes away
                        // even when the fragment has already left its activity.
                        DialogUtils.dismissLoadingMenu();
                        if (!isAdded()) return;

                        //calculate how much result we get
                        int url_count = (checkNewsResponse.urls != null && !checkNewsResponse.urls.isEmpty() ? checkNewsResponse.urls.size() : 0);
                        int news_count = (checkNewsResponse.news != null && !checkNewsResponse.news.isEmpty() ? checkNewsResponse.news.size() : 0);
                        int phone_number_count = (checkNewsResponse.phoneNumber != null && !checkNewsResponse.phoneNumber.isEmpty() ? checkNewsResponse.phoneNumber.size() : 0);
                        // This flag is true only when the server returned no news and some text
                        // remains once the URL and phone keys, spaces and newlines are stripped.
                        // Because && short-circuits, removeFoundKeys runs only when news_count is
                        // 0. For example, "win at x.com" with the URL key "x.com" leaves "winat",
                        // so the flag is true.
                        boolean news_exist = news_count == 0 && !removeFoundKeys(sentText, checkNewsResponse).replace(" ", "").replace("\n", "").isEmpty();
                        // This branch is tested first, so a spam severity always shows the message
                        // detail as spam, whatever the counts are.
                        boolean spam_category = (((CheckNewsResponse) response).severity == CheckNewsResponse.SMSSeverity.spam);
                        // The leftover text counts as one extra finding. For example, one URL, one
                        // phone number and leftover text give 1+1+1 = 3, which goes to the
                        // multiple-results branch. A text that is exactly "x.com", found as a URL,
                        // gives 1 and goes to the URL branch.
                        int total_count = news_count + url_count + phone_number_count + (news_exist ? 1 : 0);
                        if (spam_category) {
                            MessageHistoryItem msgItem = new MessageHistoryItem(Uri.parse(""), "", "", originText,
                                    0, CheckSMSMessageResponse.Severity.spam, CheckSMSMessageResponse.SubCategory.none, new Date(), true);
                            DialogUtils.showMessageDetailMenu(getContext(), msgItem, DialogUtils.pageFromRiskCheck, new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    // The popup needs at least two searches and checks combined.
                                    // The flag is set right after it is shown, so it appears once
                                    // per install state. The same test repeats in every branch
                                    // below.
                                    if (SharedPrefHelper.getMainSearchCount() + SharedPrefHelper.getRiskCheckCount() >= 2 && !SharedPrefHelper.getRatingPopupShown()) {
                                        DialogUtils.showRatingPopup(getContext());
                                        SharedPrefHelper.setRatingPopupShown(true);
                                    }
                                }
                            });
                        } else if (total_count == 1 && phone_number_count == 1) {
                            //if just phone number exist, show phone number detail page
                            PhoneNumber phoneNumber = checkNewsResponse.phoneNumber.entrySet().iterator().next().getValue();
                            String number = CallHelper.parseNumber(phoneNumber, phoneNumber.rawPhoneNumber);
                            String countryString = CallHelper.parseState(phoneNumber);
                            CallHistoryItem local_item =
                                    LocalExceptDBHelper.getInstance().getItem(number);
                            String name = "";
                            int result = 0;
                            int tag = 0;
                            // An entry in the local exception database replaces the name, result
                            // and tag derived from the server's phone data.
                            if (local_item != null) {
                                name = local_item.name;
                                result = local_item.result;
                                tag = local_item.displayTag;
                            } else {
                                tag = CallHelper.parseTag(phoneNumber);
                                // Whether the contacts permission is granted is passed to
                                // parseName.
                                name = CallHelper.parseName(phoneNumber, "", phoneNumber.rawPhoneNumber, Permission.checkPermission(Permission.Feature.Contact));
                                result = CallHelper.parseResult(phoneNumber.rawPhoneNumber, phoneNumber.rating, phoneNumber, tag);
                            }
                            ContactItem contactItem = new ContactItem(name, number, countryString, result);
                            DialogUtils.showCallerDetailMenu(getContext(), contactItem, checkNewsResponse.eventId, DialogUtils.pageFromNumberLookup, tag, new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    if (SharedPrefHelper.getMainSearchCount() + SharedPrefHelper.getRiskCheckCount() >= 2 && !SharedPrefHelper.getRatingPopupShown()) {
                                        DialogUtils.showRatingPopup(getContext());
                                        SharedPrefHelper.setRatingPopupShown(true);
                                    }
                                }
                            });
                        } else if (total_count == 1 && url_count == 1) {
                            //if just url exist, show url detail page
                            CheckSMSMessageResponse.Severity safety = CheckSMSMessageResponse.Severity.unknown;
                            // url_count is 1 here, so the first value is the only URL. It is read
                            // twice, once for the dialog and once for the switch.
                            URL result = (URL) checkNewsResponse.urls.values().toArray()[0];
                            // The URL's own rating is mapped onto the message severity. A rating
                            // other than safe, malicious, scam or phishing shows as unknown.
                            switch (((URL) checkNewsResponse.urls.values().toArray()[0]).rating) {
                                case safe:
                                    safety = CheckSMSMessageResponse.Severity.safe;
                                    break;
                                case malicious:
                                    safety = CheckSMSMessageResponse.Severity.malicious;
                                    break;
                                case scam:
                                    safety = CheckSMSMessageResponse.Severity.scam;
                                    break;
                                case phishing:
                                    safety = CheckSMSMessageResponse.Severity.phishing;
                                    break;
                                default:
                                    safety = CheckSMSMessageResponse.Severity.unknown;
                                    break;
                            }
                            MessageHistoryItem msgItem = new MessageHistoryItem(Uri.parse(""), "", "", originText,
                                    0, safety, CheckSMSMessageResponse.SubCategory.none, new Date(), true);
                            DialogUtils.showCheckURLResultMenu(getContext(), msgItem, result.url, result.rating,
                                    DialogUtils.pageFromRiskCheck, new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(DialogInterface dialog) {
                                            if (SharedPrefHelper.getMainSearchCount() + SharedPrefHelper.getRiskCheckCount() >= 2 && !SharedPrefHelper.getRatingPopupShown()) {
                                                DialogUtils.showRatingPopup(getContext());
                                                SharedPrefHelper.setRatingPopupShown(true);
                                            }
                                        }
                                    });
                        } else if (total_count == 1 && news_count == 1) {
                            //if just news exist, show single news result popup
                            DialogUtils.showCheckNewsSingleResultMenu(getContext(), originText, checkNewsResponse, !Utils.isPremium(), new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    if (SharedPrefHelper.getMainSearchCount() + SharedPrefHelper.getRiskCheckCount() >= 2 && !SharedPrefHelper.getRatingPopupShown()) {
                                        DialogUtils.showRatingPopup(getContext());
                                        SharedPrefHelper.setRatingPopupShown(true);
                                    }
                                }
                            });
                        } else if (total_count > 1) {
                            //if more than 1 types exist, show multiple results.
                            DialogUtils.showCheckNewsResultMenu(getChildFragmentManager(), originText, checkNewsResponse, news_exist, new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    if (SharedPrefHelper.getMainSearchCount() + SharedPrefHelper.getRiskCheckCount() >= 2 && !SharedPrefHelper.getRatingPopupShown()) {
                                        DialogUtils.showRatingPopup(getContext());
                                        SharedPrefHelper.setRatingPopupShown(true);
                                    }
                                }
                            });
                        } else {
                            //show SMS results by default - just risk intro and category
                            CheckSMSMessageResponse.Severity safety = CheckSMSMessageResponse.Severity.unknown;
                            // Here the response-level rating is used: fact_check shows as safe,
                            // scam_alert as scam, phishing as phishing, and anything else as
                            // unknown.
                            switch (checkNewsResponse.rating) {
                                case fact_check:
                                    safety = CheckSMSMessageResponse.Severity.safe;
                                    break;
                                case scam_alert:
                                    safety = CheckSMSMessageResponse.Severity.scam;
                                    break;
                                case phishing:
                                    safety = CheckSMSMessageResponse.Severity.phishing;
                                    break;
                                default:
                                    safety = CheckSMSMessageResponse.Severity.unknown;
                                    break;
                            }
                            MessageHistoryItem msgItem = new MessageHistoryItem(Uri.parse(""), "", "", originText,
                                    0, safety, CheckSMSMessageResponse.SubCategory.none, new Date(), true);
                            DialogUtils.showMessageDetailMenu(getContext(), msgItem, DialogUtils.pageFromRiskCheck, new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    if (SharedPrefHelper.getMainSearchCount() + SharedPrefHelper.getRiskCheckCount() >= 2 && !SharedPrefHelper.getRatingPopupShown()) {
                                        DialogUtils.showRatingPopup(getContext());
                                        SharedPrefHelper.setRatingPopupShown(true);
                                    }
                                }
                            });
                        }
                    }
                });
            }

            @Override
            public void onFailed(Response failedResponse) {
                Log.e(TAG, "checkNews failed");
                // On failure the loading menu is only closed, and no result dialog is opened.
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtils.dismissLoadingMenu();
                    }
                });

            }
        });

    }

    /**
     * Removes every literal occurrence of each found URL key, then of each phone key.
     * String.replace matches plain text, not a regex. Both maps are read without a null check.
     */
    private String removeFoundKeys(String input, CheckNewsResponse response) {
        String[] urlKeys = response.urls.keySet().toArray(new String[0]);
        for (String key : urlKeys) {
            input = input.replace(key, "");
        }

        String[] phoneKeys = response.phoneNumber.keySet().toArray(new String[0]);
        for (String key : phoneKeys) {
            input = input.replace(key, "");
        }

        return input;
    }
}
