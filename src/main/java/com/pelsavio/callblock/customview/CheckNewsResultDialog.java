/*
 * Shows the result of a news check as a bottom sheet of swipeable cards: one card per phone
 * number, URL and news item in a CheckNewsResponse, plus an optional card holding the checked
 * text. The caller fills the fields through the setters and then shows the fragment. setupDialog
 * inflates the layout and passes those fields to SimplePagerAdapter, which sorts the entries into
 * risk, safe and unknown groups once in its constructor and builds each card view when its page is
 * needed. The close icon cancels the sheet and onCancel forwards to both stored listeners, while a
 * report made from a URL card dismisses the sheet through a Runnable. generateTestResult builds a
 * sample response from an embedded JSON string.
 */
package com.pelsavio.callblock.customview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.pelsavio.callblock.R;
import com.pelsavio.callblock.fragment.CheckNewsResultFragment;
import com.pelsavio.callblock.fragment.CheckPhoneNumberResultCardFragment;
import com.pelsavio.callblock.fragment.CheckTextResultCardFragment;
import com.pelsavio.callblock.fragment.CheckURLResultCardFragment;
import com.pelsavio.callblock.utils.DialogUtils;
import com.pelsavio.tmcmodule.data.Response.CheckNewsResponse;
import com.pelsavio.tmcmodule.data.Response.base.PhoneNumber;
import com.pelsavio.tmcmodule.data.Response.base.Rumor;
import com.pelsavio.tmcmodule.data.Response.base.URL;
import com.pelsavio.util.Log;
import com.pelsavio.util.Utils;

import java.util.ArrayList;

import org.json.JSONObject;

public class CheckNewsResultDialog extends BottomSheetDialogFragment {

    private String TAG = getClass().getSimpleName();

    /**
     * Kept here and called from onCancel, not registered on the Dialog itself.
     */
    DialogInterface.OnCancelListener mOnCancelListener;
    DialogInterface.OnDismissListener mOnDismissListener;

    /**
     * These three fields are read only in setupDialog, so the setters must run before the sheet is
     * shown. A null result gives an adapter with no pages.
     */
    CheckNewsResponse result;
    String originNews;
    /**
     * When true, a card holding originNews is added after the unknown cards, but only if result is
     * non-null.
     */
    boolean showUnknownCard = false;

    public void setOriginNews(String originNews) {
        this.originNews = originNews;
    }

    public void setResult(CheckNewsResponse result) {
        this.result = result;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        mOnDismissListener = onDismissListener;
    }

    public void setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
        mOnCancelListener = onCancelListener;
    }

    public void setShowUnknownCard(boolean show) {
        showUnknownCard = show;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set here, before the dialog is created, or it does not take effect.
        setStyle(STYLE_NORMAL, R.style.SheetDialog_600);
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        View contentView = View.inflate(getContext(), R.layout.dialog_news_result, null);

        final Dialog mDialog = dialog;
        TextView tvTitle = contentView.findViewById(R.id.tvTitle);

        ViewPager vpContent = contentView.findViewById(R.id.vpContent);
        ImageView ivHeader = contentView.findViewById(R.id.ivHeader);
        ivHeader.setImageResource(Utils.getLockupResource(true));

        // Keeps one page on each side of the current one built, so at most three card views exist
        // at a time.
        vpContent.setOffscreenPageLimit(1);
        // The Runnable lets a card close the whole sheet. It reaches only URL cards, as
        // onReported, and calls dismiss(), which does not pass through onCancel.
        SimplePagerAdapter adapter = new SimplePagerAdapter(getContext(), result,showUnknownCard,originNews,new Runnable() {
            @Override
            public void run() {
                CheckNewsResultDialog.this.dismiss();
            }
        });
        vpContent.setAdapter(adapter);

        ImageView ivClose = contentView.findViewById(R.id.ivClose);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel() rather than dismiss(), so that onCancel runs and both listeners are
                // told.
                mDialog.cancel();
            }
        });

        tvTitle.setText(R.string.main_risk_check_news_result_dialog_title);
        Utils.setTextViewBold(tvTitle);

        mDialog.setContentView(contentView);
        // The cast holds because BottomSheetDialogFragment creates a BottomSheetDialog.
        DialogUtils.lockBottomSheetDialogDrag((BottomSheetDialog) mDialog);

    }

    /**
     * Fires the stored dismiss listener and then the cancel listener, so callers get onDismiss on
     * each cancel (close icon, back, outside tap). A plain dismiss(), such as the one from
     * onReported, reaches neither listener, because onDismiss is not overridden.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);

        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss(dialog);
        }

        if (mOnCancelListener != null) {
            mOnCancelListener.onCancel(dialog);
        }
    }

    /**
     * Turns a response into a flat list of ContentData pages ordered risk first, then safe, then
     * unknown. Inside each group, phone numbers come before URLs and URLs before news, and within
     * one source the order is that of the map's keySet. Example: one scam phone, one safe URL, one
     * phishing news and showUnknownCard true give four pages: phone, news, URL, text.
     */
    static class SimplePagerAdapter extends PagerAdapter {

        private String TAG = this.getClass().getSimpleName();
        private final Context context;

        private final CheckNewsResponse checkNewsResponse;
        private final String originNews;

        /**
         * Built once in the constructor and never changed afterwards, so getCount stays fixed for
         * the adapter's lifetime.
         */
        private final ArrayList<ContentData> contentValue;
        private final Runnable onReported;

        SimplePagerAdapter(Context context, CheckNewsResponse result, boolean showUnknownCard, String originNews, Runnable onReported) {
            this.context = context;
            this.checkNewsResponse = result;
            this.originNews = originNews;
            this.onReported = onReported;

            ArrayList<ContentData> contentValue = new ArrayList<>();

            if (result != null) {


                ArrayList<ContentData> riskContent = new ArrayList<>();
                ArrayList<ContentData> safeContent = new ArrayList<>();
                ArrayList<ContentData> unknownContent = new ArrayList<>();

                // Each entry is stored as JSON and parsed again in instantiateItem. A null rating
                // makes the enum switch throw; the catch logs it and the card is left out of every
                // group.
                for (String key : result.phoneNumber.keySet()) {
                    ContentData content = new ContentData();
                    content.type = TYPE.PHONE_NUMBER;
                    content.rawData = result.phoneNumber.get(key).toJSON();
                    try {
                        switch (result.phoneNumber.get(key).rating) {
                            case safe:
                                safeContent.add(content);
                                Log.d(TAG, "add phone card to safe " + key);

                                break;
                            // noise counts as risk, the same as scam.
                            case scam:
                            case noise:
                                riskContent.add(content);
                                Log.d(TAG, "add phone card to risk " + key);
                                break;
                            case unknown:
                            default:
                                unknownContent.add(content);
                                Log.d(TAG, "add phone card to unknown " + key);
                                break;
                        }
                    } catch (Exception e) {
                        Log.e(TAG, e.getMessage());
                    }
                }



                for (String key : result.urls.keySet()) {
                    ContentData content = new ContentData();
                    content.type = TYPE.URL;
                    content.rawData = result.urls.get(key).toJSON();
                    try {
                        switch (result.urls.get(key).rating) {
                            case safe:
                                safeContent.add(content);
                                Log.d(TAG, "add url card to safe " + key);

                                break;
                            case malicious:
                            case scam:
                            case phishing:
                                riskContent.add(content);
                                Log.d(TAG, "add url card to risk " + key);
                                break;
                            case unknown:
                            default:
                                unknownContent.add(content);
                                Log.d(TAG, "add url card to unknown " + key);
                                break;
                        }
                    } catch (Exception e) {
                        Log.e(TAG, e.getMessage());
                    }
                }




                for (String key : result.news.keySet()) {
                    ContentData content = new ContentData();
                    content.type = TYPE.NEWS;
                    content.rawData = result.news.get(key).toJSON();
                    try {
                        switch (result.news.get(key).rating) {
                            // News has no safe group: every rating but phishing and scam_alert
                            // lands with the unknown cards.
                            case phishing:
                            case scam_alert:
                                riskContent.add(content);
                                Log.d(TAG, "add news card to risk " + key);
                                break;
                            case unknown:
                            default:
                                unknownContent.add(content);
                                Log.d(TAG, "add news card to unknown " + key);
                                break;
                        }
                    } catch (Exception e) {
                        Log.e(TAG, e.getMessage());
                    }
                }

                // The text goes in under the key "text". If originNews is null, put removes that
                // key, and instantiateItem then falls back to an empty string.
                if (showUnknownCard) {
                    try {
                        ContentData content = new ContentData();
                        content.type = TYPE.TEXT;
                        JSONObject data = new JSONObject();
                        data.put("text", originNews);
                        content.rawData = data;
                        unknownContent.add(content);
                    } catch (Exception e) {
                    }
                }

                contentValue.addAll(riskContent);
                contentValue.addAll(safeContent);
                contentValue.addAll(unknownContent);
            }


            // Assigned even when result is null, so the list is empty and getCount returns 0.
            this.contentValue = contentValue;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Every page returns an empty title, so no titles are shown.
            return "";
        }

        @Override
        public int getCount() {
            return this.contentValue.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Re-parses the stored JSON with the matching type's parseJson and builds the card
            // view. It then switches the card's panel to the multi-card background, adds the view
            // to the container and returns that same view as the page key.
            ContentData content = this.contentValue.get(position);
            if (content.type==TYPE.URL) {
                URL urlResponse = URL.parseJson(content.rawData);


                // Maps URL ratings to a card state with the same grouping the constructor used:
                // phishing, malicious and scam are danger, safe is safe, and anything else is
                // unknown.
                DialogUtils.State state = DialogUtils.State.UNKNOWN;
                switch (urlResponse.rating) {
                    case phishing:
                    case malicious:
                    case scam:
                        state = DialogUtils.State.DANGER;
                        break;
                    case safe:
                        state = DialogUtils.State.SAFE;
                        break;
                    case unknown:
                    default:
                        state = DialogUtils.State.UNKNOWN;
                }
                // The response's eventId goes to every card type except news, and only this card
                // gets onReported.
                CheckURLResultCardFragment checkURLResultCardFragment=new CheckURLResultCardFragment(container,urlResponse.url,checkNewsResponse.eventId,state,urlResponse.rating,onReported);
                checkURLResultCardFragment.getRootView().findViewById(R.id.rlCardPanel).setBackgroundResource(R.drawable.bg_card_panel_multi);
                container.addView(checkURLResultCardFragment.getRootView());
                return checkURLResultCardFragment.getRootView();
            } else if (content.type==TYPE.NEWS) {
                Rumor rumorResponse = Rumor.parseJson(content.rawData);

                CheckNewsResultFragment checkNewsResultFragment=new CheckNewsResultFragment(container,rumorResponse.rumor,rumorResponse.publisherName,rumorResponse.imageLink,rumorResponse.url);
                checkNewsResultFragment.rootView.findViewById(R.id.rlCardPanel).setBackgroundResource(R.drawable.bg_card_panel_multi);

                container.addView(checkNewsResultFragment.rootView);
                return checkNewsResultFragment.rootView;
            } else if (content.type==TYPE.PHONE_NUMBER) {
                PhoneNumber phoneResponse = PhoneNumber.parseJson(content.rawData);
                CheckPhoneNumberResultCardFragment checkPhoneNumberResultCardFragment = new CheckPhoneNumberResultCardFragment(container, phoneResponse, checkNewsResponse.eventId);
                checkPhoneNumberResultCardFragment.getRootView().findViewById(R.id.rlCardPanel).setBackgroundResource(R.drawable.bg_card_panel_multi);

                container.addView(checkPhoneNumberResultCardFragment.getRootView());
                return checkPhoneNumberResultCardFragment.getRootView();
            }
            else if (content.type==TYPE.TEXT) {
                String text = "";
                try {
                    text = content.rawData.getString("text");
                } catch (Exception e) {
                }

                CheckTextResultCardFragment checkTextResultCardFragment = new CheckTextResultCardFragment(container,text, checkNewsResponse.eventId);
                checkTextResultCardFragment.getRootView().findViewById(R.id.rlCardPanel).setBackgroundResource(R.drawable.bg_card_panel_multi);

                container.addView(checkTextResultCardFragment.getRootView());
                return checkTextResultCardFragment.getRootView();
            }
            return null;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view that instantiateItem added, since that view is the page
            // object.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity works because instantiateItem returns the root view itself as the key.
            return object == view;
        }

        private enum TYPE {URL, RUMER, NEWS, PHONE_NUMBER, TEXT}

        /**
         * One page: which kind of card to build and the JSON of the entry it shows.
         */
        class ContentData {
            TYPE type;
            JSONObject rawData;
        }
    }

    /**
     * Parses the embedded sample with CheckNewsResponse.parseJson and returns null if building the
     * JSON or parsing it throws.
     */
    public static CheckNewsResponse generateTestResult() {
        CheckNewsResponse generatedResult = null;
        try {
            String news_result_parsing_json = "{\n" +
                    "  \"judge\": \"combo_result\",\n" +
                    "  \"event_id\": \"16254676705632aaeb027486044eb9fd8285319f791fb\",\n" +
                    "  \"urls\": [\n" +
                    "    {\n" +
                    "      \"rating\": \"phishing\",\n" +
                    "      \"classifier\": \"wrs\",\n" +
                    "      \"original_url\": \"http://ca75-79-91-95.winshipway.com:80/\",\n" +
                    "      \"full_url\": \"http://ca75-79-91-95.winshipway.com/\",\n" +
                    "      \"user_report_count\": 0\n" +
                    "    },\n" +
                    "    {\n" +
                    "      \"rating\": \"safe\",\n" +
                    "      \"classifier\": \"wrs\",\n" +
                    "      \"original_url\": \"https://www.theonion.com/\",\n" +
                    "      \"full_url\": \"https://www.theonion.com/\",\n" +
                    "      \"user_report_count\": 0\n" +
                    "    },\n" +
                    "    {\n" +
                    "      \"rating\": \"safe\",\n" +
                    "      \"classifier\": \"wrs\",\n" +
                    "      \"original_url\": \"cnn.com\",\n" +
                    "      \"full_url\": \"http://cnn.com/\",\n" +
                    "      \"final_url\": \"https://edition.cnn.com/\",\n" +
                    "      \"user_report_count\": 0\n" +
                    "    }\n" +
                    "  ],\n" +
                    "  \"news\": [\n" +
                    "    {\n" +
                    "      \"reviewDateEpoch\": \"2021-05-13T00:00:00.000+0000\",\n" +
                    "      \"id\": \"b7970b17d0d51b28ece42cd8e9bc782a5a951415\",\n" +
                    "      \"confidence\": 0.965319037437439,\n" +
                    "      \"rumor\": \"本部重申，國家中醫藥研究所研究團隊在國際新冠肺炎疫情嚴峻期間，於去(109)年研發出之「臺灣清冠一號」中藥方劑，該製劑含10味中藥材，目前已非專屬授權8家國內GMP中藥廠製造。對於該民眾於網路傳播之“台灣冠清一號(含13味藥材)”之相關組成與說明，係剪貼網路媒體報導，變更名稱為「冠清一號」，再隨意組合網路上之資訊文字，非關聯「臺灣清冠一號」。另，其13味藥材中之「生石灰」，具強烈腐蝕性，不屬於中藥；「金」瓜蔞是「全」瓜蔞的錯字；倘未經中醫師診療自行購買藥材煎煮「生附子」毒劇藥，將嚴重影響民眾健康。\",\n" +
                    "      \"publisher_name\": \"衛福部\",\n" +
                    "      \"publisher_site\": \"mohw_tw\",\n" +
                    "      \"url\": \"https://short.example/hhjNm3bV\",\n" +
                    "      \"title\": \"網路「冠清一號」惡意錯誤訊息，嚴重影響民眾健康\",\n" +
                    "      \"review_date\": \"2021-05-13\",\n" +
                    "      \"review_date_epoch\": \"2021-05-13T00:00:00.000+0000\",\n" +
                    "      \"image_link\": \"https://static.example/image/fact_check_logo/logo_mohw.png\",\n" +
                    "      \"textual_rating\": \" \",\n"+
                    "      \"rating\": \"scam_alert\"\n" +
                    "    }\n" +
                    "  ]\n" +
                    "}";
            JSONObject dataJSON = new JSONObject(news_result_parsing_json);
            generatedResult = CheckNewsResponse.parseJson(dataJSON);

            return generatedResult;
        } catch (Exception e) {
            return null;
        }
    }
}
