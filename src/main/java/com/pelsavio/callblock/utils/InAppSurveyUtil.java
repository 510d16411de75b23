/*
 * Defines the in-app surveys, records the user's answers in memory and sends them as JSON through
 * TMCHelper.userFeedbackSurvey. A lazily created singleton holds one Survey each for ONBOARD,
 * FEATURE_PREFERENCE and SECOND_PHONE, built from string resources and shared preferences, and
 * reloadSurvey rebuilds one of them. Screens read questions and choices in display order through
 * getRandomQuestion and getRandomQuestionSelections, store answers through the setResult overloads
 * (each broadcasts ACTION_SURVEY_UPDATED), and check completed() on each question. sendFeedback
 * records the survey version as done and then posts getResultJson. Scam radar answers are never
 * held in a Survey: submitScamRadarFeedback builds the same JSON shape straight from its
 * arguments.
 */
package com.pelsavio.callblock.utils;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.pelsavio.callblock.R;
import com.pelsavio.tmcmodule.TMCHelper;
import com.pelsavio.tmcmodule.data.Response.Response;
import com.pelsavio.tmcmodule.data.Response.UserSuggestionResponse;
import com.pelsavio.util.Global;
import com.pelsavio.util.Log;
import com.pelsavio.util.SharedPrefHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class InAppSurveyUtil {
    /**
     * Action of the broadcast sent by every setResult overload, with EXTRA_SURVEY_NAME carrying
     * the SurveyType name of the survey that changed.
     */
    public static final String ACTION_SURVEY_UPDATED="com.pelsavio.callblock.utils.InAppSurveyUtil.ACTION_SURVEY_UPDATED";
    public static final String EXTRA_SURVEY_NAME="com.pelsavio.callblock.utils.InAppSurveyUtil.EXTRA_SURVEY_NAME";

    /**
     * JSON keys shared by getResultJson and submitScamRadarFeedback, so both payloads have the
     * shape {surveyVersion, surveyTag: [...], results: [{ans, opt}, ...]}.
     */
    private static final String FIELD_ANS = "ans";
    private static final String FIELD_OPT = "opt";
    private static final String FIELD_RESULTS = "results";
    private static final String FIELD_SURVEY_TAG = "surveyTag";
    private static final String FIELD_SURVEY_VERSION = "surveyVersion";

    /**
     * SCAM_RADAR gets no Survey instance: the constructor adds no questions for it, and getSurvey
     * returns null for it.
     */
    public enum SurveyType {
        ONBOARD,
        FEATURE_PREFERENCE,
        SECOND_PHONE,
        SCAM_RADAR,
    }



    /**
     * An inner (non-static) class, so instances need an enclosing InAppSurveyUtil and are created
     * by the singleton's field initializers. In every built survey, question ids run 0..n-1 in
     * list order, and getQuestion and questionOf rely on each id being equal to its list index.
     */
    public class Survey {

        /**
         * isDone compares the stored done version with these values, so changing a constant makes
         * a survey the user already finished count as not done again.
         */
        private static final String VERSION_NA = "20221014_NA";
        private static final String VERSION_FS = "20221014_FS";
        private static final String VERSION_PS = "20230331";

        ArrayList<Question> questions = new ArrayList<>();
        SurveyType type;

        /**
         * Stays empty for SCAM_RADAR, because no switch case assigns it for that type.
         */
        private String version = "";
        /**
         * Sent as surveyTag. Only SECOND_PHONE adds entries: the enable or disable marker, then
         * the stored price string exactly as read.
         */
        private ArrayList<String> tag = new ArrayList<>();
        private static final String TAG_2ND_PHONE_DISABLE = "SECONDPHONE_DISABLE";
        private static final String TAG_2ND_PHONE_ENABLE = "SECONDPHONE_ENABLE";
        /**
         * Compared with SharedPrefHelper.getSurvey2ndPhonePrice when the fourth SECOND_PHONE
         * question is built. Any other stored value, including TAG_PRICE_399 or an empty one, gets
         * the 3.99 texts.
         */
        public static final String TAG_PRICE_199 = "PRICE_199";
        public static final String TAG_PRICE_399 = "PRICE_399";

        public String getVersion() {
            return version;
        }

        /**
         * True when the done version stored under this type's name equals the current version.
         * sendFeedback writes that stored value. TextUtils.equals counts two nulls as equal.
         */
        public boolean isDone(){
            return TextUtils.equals(getVersion(), SharedPrefHelper.getInAppSurveyVersionDone(type.name()));
        }

        public ArrayList<String> getTag() {
            return tag;
        }

        /**
         * Same test as isDone, but against the stored "shown" version.
         */
        public boolean isSurveyShown(){
            if(TextUtils.equals(SharedPrefHelper.getInAppSurveyVersionShow(type.name()),getVersion())){
                return true;
            }
            return false;
        }

        /**
         * Looks up by list index, so the id must lie in 0..questions.size()-1. Any other id throws
         * IndexOutOfBoundsException.
         */
        public Question getQuestion(int id) {
            return questions.get(id);
        }

        // Shuffles the random questions; non-random ones are inserted back at their id position.
        public ArrayList<Question> getRandomQuestion() {
            // Example with FEATURE_PREFERENCE: q0, q1 and q2 are random, so the shuffle may give
            // [q2, q0, q1], and then q3 goes in at min(3, 3) = 3, at the end. ONBOARD has no
            // random questions, so q0 goes in at 0 and q1 at 1, which keeps their order.
            ArrayList<Question> randomQuestion = new ArrayList<>();
            ArrayList<Question> allQuestion = new ArrayList<>(questions);
            for (Question q : allQuestion) {
                if (!q.isRandom()) {
                    continue;
                }
                randomQuestion.add(q);
            }
            Collections.shuffle(randomQuestion);

            for (Question q : allQuestion) {
                if (q.isRandom()) {
                    continue;
                }
                // Fixed questions are inserted in list order, which is ascending id. An earlier
                // insert therefore never moves a later one away from its slot. Math.min turns an
                // id beyond the list into an append, where add() would throw.
                randomQuestion.add(Math.min(q.getId(), randomQuestion.size()), q);
            }

            return randomQuestion;
        }

        /**
         * Each overload stores the answer on the question and then broadcasts with a receiver
         * permission, so only receivers holding that permission get the update. The broadcast
         * tells listeners to re-read the survey, for example to call completed().
         */
        public void setResult(QuestionRating questionRating, int ans) {
            questionRating.ans = ans;
            Intent intent = new Intent(ACTION_SURVEY_UPDATED);
            intent.putExtra(EXTRA_SURVEY_NAME, type.name());
            Global.sharedContext.sendBroadcast(intent, "com.pelsavio.callblock.permission.RECEIVE_BROADCAST");
        }

        /**
         * The free text goes into opt. QuestionShortMessage.completed() is always true, so an
         * empty string is accepted.
         */
        public void setResult(QuestionShortMessage questionShortMessage, String opt) {
            questionShortMessage.opt = opt;
            Intent intent = new Intent(ACTION_SURVEY_UPDATED);
            intent.putExtra(EXTRA_SURVEY_NAME, type.name());
            Global.sharedContext.sendBroadcast(intent, "com.pelsavio.callblock.permission.RECEIVE_BROADCAST");
        }

        /**
         * ans is the chosen Selection id. opt holds the free text checked by
         * QuestionSingle.completed() when that id was registered with registerOptCheck.
         */
        public void setResult(QuestionSingle question, int ans, ArrayList<String> opt) {
            question.ans = ans;
            question.opt = opt;
            Intent intent = new Intent(ACTION_SURVEY_UPDATED);
            intent.putExtra(EXTRA_SURVEY_NAME, type.name());
            Global.sharedContext.sendBroadcast(intent, "com.pelsavio.callblock.permission.RECEIVE_BROADCAST");
        }

        /**
         * ans holds the chosen Selection ids. QuestionRanking goes through this overload too,
         * because it extends QuestionMulti.
         */
        public void setResult(QuestionMulti question, ArrayList<Integer> ans, ArrayList<String> opt) {
            question.ans = ans;
            question.opt = opt;
            Intent intent = new Intent(ACTION_SURVEY_UPDATED);
            intent.putExtra(EXTRA_SURVEY_NAME, type.name());
            Global.sharedContext.sendBroadcast(intent, "com.pelsavio.callblock.permission.RECEIVE_BROADCAST");
        }

        /**
         * done is set first so that completed() can tell an answered "false" from an unanswered
         * question, since both have ans false.
         */
        public void setResult(QuestionTF question, boolean ans, ArrayList<String> opt) {
            question.done = true;
            question.ans = ans;
            question.opt = opt;
            Intent intent = new Intent(ACTION_SURVEY_UPDATED);
            intent.putExtra(EXTRA_SURVEY_NAME, type.name());
            Global.sharedContext.sendBroadcast(intent, "com.pelsavio.callblock.permission.RECEIVE_BROADCAST");
        }

        /**
         * Serializes the current answers. Rating gives {ans:[n]} with no opt. ShortMessage gives
         * {ans:[], opt:[text]}. Single gives {ans:[id], opt:[...]}. Multi gives {ans:[ids],
         * opt:[...]}. TF gives {ans:1 or 0, opt:[...]}. A question matching none of these types is
         * skipped, so results can be shorter than questions. Any exception ends serialization, and
         * the object built so far is returned.
         */
        public JSONObject getResultJson() {
            JSONObject result = new JSONObject();
            try {
                result.put(InAppSurveyUtil.FIELD_SURVEY_VERSION, getVersion());
                JSONArray surveyTag = new JSONArray();
                for (String tagString : getTag()) {
                    surveyTag.put(tagString);
                }
                result.put(InAppSurveyUtil.FIELD_SURVEY_TAG, surveyTag);
                JSONArray surveyResults = new JSONArray();
                for (Question question : questions) {
                    JSONObject answer;
                    // QuestionRanking matches the QuestionMulti branch through inheritance, so
                    // only its ans and opt are written. Its order list is not.
                    if (question instanceof QuestionRating) {
                        answer = new JSONObject();
                        JSONArray ans = new JSONArray();
                        ans.put(((QuestionRating) question).ans);
                        answer.put(InAppSurveyUtil.FIELD_ANS, ans);
                        surveyResults.put(answer);
                    } else if (question instanceof QuestionShortMessage) {
                        answer = new JSONObject();
                        answer.put(InAppSurveyUtil.FIELD_ANS, new JSONArray());
                        JSONArray opt = new JSONArray();
                        opt.put(((QuestionShortMessage) question).opt);
                        answer.put(InAppSurveyUtil.FIELD_OPT, opt);
                        surveyResults.put(answer);
                    } else if (question instanceof QuestionSingle) {
                        answer = new JSONObject();
                        JSONArray ans = new JSONArray();
                        ans.put(((QuestionSingle) question).ans);
                        answer.put(InAppSurveyUtil.FIELD_ANS, ans);
                        JSONArray opt = new JSONArray();
                        for (String s : ((QuestionSingle) question).opt) {
                            opt.put(s);
                        }
                        answer.put(InAppSurveyUtil.FIELD_OPT, opt);
                        surveyResults.put(answer);
                    } else if (question instanceof QuestionMulti) {
                        answer = new JSONObject();
                        JSONArray ans = new JSONArray();
                        for (Integer s : ((QuestionMulti) question).ans) {
                            ans.put(s);
                        }
                        answer.put(InAppSurveyUtil.FIELD_ANS, ans);
                        JSONArray opt = new JSONArray();
                        for (String s : ((QuestionMulti) question).opt) {
                            opt.put(s);
                        }
                        answer.put(InAppSurveyUtil.FIELD_OPT, opt);
                        surveyResults.put(answer);
                    } else if (question instanceof QuestionTF) {
                        answer = new JSONObject();
                        // Unlike the other branches, ans is written here as a bare number and not
                        // as an array.
                        answer.put(InAppSurveyUtil.FIELD_ANS, ((QuestionTF) question).ans ? 1 : 0);
                        JSONArray opt = new JSONArray();
                        for (String s : ((QuestionTF) question).opt) {
                            opt.put(s);
                        }
                        answer.put(InAppSurveyUtil.FIELD_OPT, opt);
                        surveyResults.put(answer);
                    }
                }
                result.put(InAppSurveyUtil.FIELD_RESULTS, surveyResults);
            } catch (Exception ignore) {
            }
            return result;
        }

        /**
         * Reads strings through Global.sharedContext, so that context must already be set when
         * getInstance first runs, because the singleton's field initializers call this
         * constructor.
         */
        public Survey(SurveyType type) {
            this.type = type;
            switch (type) {
                case ONBOARD:

                    version = VERSION_NA;

                    QuestionSingle q;
                    q = new QuestionSingle(0);
                    q.setTitle(Global.sharedContext.getString(R.string.in_app_survey_q1_title));
                    q.setDesc(Global.sharedContext.getString(R.string.in_app_survey_q1));
                    q.setKeyImageResource(R.drawable.icon_survey_info);
                    // The Selection arguments are (id, text, isRandom, isOption). Answers a1 to a4
                    // are shuffled, a5 is a free-text option kept at position 4, and a6 stays at
                    // position 5. The map value repeats the id.
                    q.selections.put(new Selection(0, Global.sharedContext.getString(R.string.in_app_survey_q1_a1), true,  false), 0);
                    q.selections.put(new Selection(1, Global.sharedContext.getString(R.string.in_app_survey_q1_a2), true, false), 1);
                    q.selections.put(new Selection(2, Global.sharedContext.getString(R.string.in_app_survey_q1_a3), true, false), 2);
                    q.selections.put(new Selection(3, Global.sharedContext.getString(R.string.in_app_survey_q1_a4), true, false), 3);
                    q.selections.put(new Selection(4, Global.sharedContext.getString(R.string.in_app_survey_q1_a5), false, true), 4);
                    q.selections.put(new Selection(5, Global.sharedContext.getString(R.string.in_app_survey_q1_a6), false, false), 5);
                    questions.add(q);

                    q = new QuestionSingle(1);
                    q.setTitle(Global.sharedContext.getString(R.string.in_app_survey_q2_title));
                    q.setDesc(Global.sharedContext.getString(R.string.in_app_survey_q2));
                    q.setKeyImageResource(R.drawable.icon_survey_category);
                    q.selections.put(new Selection(0, Global.sharedContext.getString(R.string.in_app_survey_q2_a1), true, false), 0);
                    q.selections.put(new Selection(1, Global.sharedContext.getString(R.string.in_app_survey_q2_a2), true, false), 1);
                    q.selections.put(new Selection(2, Global.sharedContext.getString(R.string.in_app_survey_q2_a3), true, false), 2);
                    q.selections.put(new Selection(3, Global.sharedContext.getString(R.string.in_app_survey_q2_a4), true, false), 3);
                    q.selections.put(new Selection(4, Global.sharedContext.getString(R.string.in_app_survey_q2_a5), true, false), 4);
                    // In this question a1 to a5 shuffle and only a6 is a fixed free-text option,
                    // unlike the first question.
                    q.selections.put(new Selection(5, Global.sharedContext.getString(R.string.in_app_survey_q2_a6), false, true), 5);
                    questions.add(q);

                    break;

                case FEATURE_PREFERENCE:

                    version = VERSION_FS;

                    QuestionRating qr;
                    qr = new QuestionRating(0);
                    qr.setTitle(Global.sharedContext.getString(R.string.in_app_survey_feature_preference_q1_title));
                    qr.setDesc(Global.sharedContext.getString(R.string.in_app_survey_feature_preference_q1_desc));
                    qr.setKeyImageResource(R.drawable.img_survey_virtual_number);
                    // The three rating questions are shuffled among themselves, and the
                    // short-message question (id 3, not random) is always placed last by
                    // getRandomQuestion.
                    qr.setRandom(true);
                    questions.add(qr);

                    qr = new QuestionRating(1);
                    qr.setTitle(Global.sharedContext.getString(R.string.in_app_survey_feature_preference_q2_title));
                    qr.setDesc(Global.sharedContext.getString(R.string.in_app_survey_feature_preference_q2_desc));
                    qr.setKeyImageResource(R.drawable.img_survey_data_leak);
                    qr.setRandom(true);
                    questions.add(qr);

                    qr = new QuestionRating(2);
                    qr.setTitle(Global.sharedContext.getString(R.string.in_app_survey_feature_preference_q3_title));
                    qr.setDesc(Global.sharedContext.getString(R.string.in_app_survey_feature_preference_q3_desc));
                    qr.setKeyImageResource(R.drawable.img_survey_more_category);
                    qr.setRandom(true);
                    questions.add(qr);

                    // No title or description is set, so both keep the Question default "".
                    QuestionShortMessage qs = new QuestionShortMessage(3);
                    qs.setKeyImageResource(R.drawable.img_survey_wish_list);
                    qs.setRandom(false);
                    questions.add(qs);

                    break;

                case SECOND_PHONE:

                    version = VERSION_PS;

                    // An empty stored virtual number leads to the DISABLE tag. That same test is
                    // repeated below to choose the first question's description and its extra
                    // choice.
                    if (!SharedPrefHelper.getVirtualPhoneNumber().isEmpty()) {
                        tag.add(TAG_2ND_PHONE_ENABLE);
                    } else {
                        tag.add(TAG_2ND_PHONE_DISABLE);
                    }
                    tag.add(SharedPrefHelper.getSurvey2ndPhonePrice());


                    // A QuestionMulti with the class defaults: at least 1 choice for completed(),
                    // and getMaxSelection reports 2.
                    QuestionMulti qm = new QuestionMulti(0);
                    qm.setTitle(Global.sharedContext.getString(R.string.in_app_survey_second_phone_q1_title));
                    qm.selections.put(new Selection(0, Global.sharedContext.getString(R.string.in_app_survey_second_phone_q1_a1), true, false), 0);
                    qm.selections.put(new Selection(1, Global.sharedContext.getString(R.string.in_app_survey_second_phone_q1_a2), true, false), 1);
                    qm.selections.put(new Selection(2, Global.sharedContext.getString(R.string.in_app_survey_second_phone_q1_a3), true, false), 2);
                    qm.selections.put(new Selection(3, Global.sharedContext.getString(R.string.in_app_survey_second_phone_q1_a4), true, false), 3);
                    qm.selections.put(new Selection(4, Global.sharedContext.getString(R.string.in_app_survey_second_phone_q1_a5), false, true), 4);
                    // Choosing selection 4, the free-text option, makes completed() require a
                    // non-empty first opt entry.
                    qm.registerOptCheck(4);
                    if (SharedPrefHelper.getVirtualPhoneNumber().isEmpty()) {
                        qm.setDesc(Global.sharedContext.getString(R.string.in_app_survey_second_phone_q1_no_active_desc));
                        // Built with the clearItem constructor, not random and not an option. It
                        // exists only when no virtual number is stored, so this question has five
                        // or six selections.
                        qm.selections.put(new Selection(5, Global.sharedContext.getString(R.string.in_app_survey_second_phone_q1_a6), false, false, true), 5);
                    } else {
                        qm.setDesc(Global.sharedContext.getString(R.string.in_app_survey_second_phone_q1_active_desc));
                    }
                    questions.add(qm);

                    QuestionSingle qt = new QuestionSingle(1);
                    qt.setDesc(Global.sharedContext.getString(R.string.in_app_survey_second_phone_q2_desc));
                    qt.selections.put(new Selection(0, Global.sharedContext.getString(R.string.in_app_survey_second_phone_q2_a1), true, false), 0);
                    qt.selections.put(new Selection(1, Global.sharedContext.getString(R.string.in_app_survey_second_phone_q2_a2), true, false), 1);
                    qt.selections.put(new Selection(2, Global.sharedContext.getString(R.string.in_app_survey_second_phone_q2_a3), false, true), 2);
                    // Selection 2 is the free-text option here, so picking it requires non-empty
                    // text.
                    qt.registerOptCheck(2);
                    questions.add(qt);

                    // For a ranking, getMinSelection returns selections.size(), so completed()
                    // needs all six ids in ans. Selections 3 to 5 share group 1, so they shuffle
                    // as one block in id order.
                    QuestionRanking qru = new QuestionRanking(2);
                    qru.setDesc(Global.sharedContext.getString(R.string.in_app_survey_second_phone_q3_desc));
                    qru.selections.put(new Selection(0, Global.sharedContext.getString(R.string.in_app_survey_second_phone_q3_a1), true, false), 0);
                    qru.selections.put(new Selection(1, Global.sharedContext.getString(R.string.in_app_survey_second_phone_q3_a2), true, false), 1);
                    qru.selections.put(new Selection(2, Global.sharedContext.getString(R.string.in_app_survey_second_phone_q3_a3), true, false), 2);
                    qru.selections.put(new Selection(3, Global.sharedContext.getString(R.string.in_app_survey_second_phone_q3_a4), true, false, 1), 3);
                    qru.selections.put(new Selection(4, Global.sharedContext.getString(R.string.in_app_survey_second_phone_q3_a5), true, false, 1), 4);
                    qru.selections.put(new Selection(5, Global.sharedContext.getString(R.string.in_app_survey_second_phone_q3_a6), true, false, 1), 5);
                    questions.add(qru);

                    QuestionSingle qip = new QuestionSingle(3);
                    // The format argument is 1.99 when the stored price equals TAG_PRICE_199, and
                    // 3.99 otherwise. The detail text follows the same choice.
                    if(TextUtils.equals(SharedPrefHelper.getSurvey2ndPhonePrice(), TAG_PRICE_199)) {
                        qip.setDesc(String.format(Global.sharedContext.getString(R.string.in_app_survey_second_phone_q4_desc), 1.99f));
                        qip.setDescDetail(Global.sharedContext.getString(R.string.in_app_survey_second_phone_q4_desc2_price199));
                    } else {
                        qip.setDesc(String.format(Global.sharedContext.getString(R.string.in_app_survey_second_phone_q4_desc), 3.99f));
                        qip.setDescDetail(Global.sharedContext.getString(R.string.in_app_survey_second_phone_q4_desc2_price399));
                    }
                    // All five answers are not random, so getRandomQuestionSelections returns them
                    // in id order 0..4.
                    qip.selections.put(new Selection(0, Global.sharedContext.getString(R.string.in_app_survey_second_phone_q4_a1), false, false), 0);
                    qip.selections.put(new Selection(1, Global.sharedContext.getString(R.string.in_app_survey_second_phone_q4_a2), false, false), 1);
                    qip.selections.put(new Selection(2, Global.sharedContext.getString(R.string.in_app_survey_second_phone_q4_a3), false, false), 2);
                    qip.selections.put(new Selection(3, Global.sharedContext.getString(R.string.in_app_survey_second_phone_q4_a4), false, false), 3);
                    qip.selections.put(new Selection(4, Global.sharedContext.getString(R.string.in_app_survey_second_phone_q4_a5), false, false), 4);
                    questions.add(qip);

                    break;

                // No questions and no version are set, so the result JSON for this type would hold
                // only an empty version, an empty tag array and empty results.
                case SCAM_RADAR:
                    break;
            }
        }
    }

    /**
     * Base class for all question kinds. Its completed() returns false, so only the subclasses can
     * report an answered question.
     */
    public class Question {
        int id;
        String title = "";
        String desc = "";
        String descDetail = "";
        int keyImageResource = 0;
        /**
         * Only the keys are read by the methods shown. HashMap iteration order is unspecified,
         * which is why getRandomQuestionSelections sorts them first.
         */
        HashMap<Selection, Integer> selections = new HashMap<>();

        boolean isRandom = false;

        public Question(int id) {
            this.id = id;
        }

        // Shuffles random selections, keeping grouped ones together in id order; non-random ones keep their id position.
        public ArrayList<Selection> getRandomQuestionSelections() {
            // Example with the SECOND_PHONE ranking: 0, 1 and 2 are ungrouped random; 3, 4 and 5
            // are group 1. Only 3 stands in for the group, so sel = [0,1,2,3]. A shuffle may give
            // [2,3,0,1], which expands to [2,3,4,5,0,1]. Non-random selections are then inserted
            // at their id.
            ArrayList<Selection> sel = new ArrayList<>();

            ArrayList<Selection> allSelection = new ArrayList<>(selections.keySet());
            HashMap<Integer, ArrayList<Selection>> groupedSelection = new HashMap<>();

            // Sorting by id makes the first group member the placeholder, keeps group lists in id
            // order, and makes the fixed inserts below go in ascending index order.
            Collections.sort(allSelection);
            for (Selection selection : allSelection) {
                if (!selection.isRandom()) {
                    continue;
                }

                if (selection.isGrouped()) {
                    // The first member seen for a group id creates that group's list and is the
                    // only one added to sel, so the whole group takes a single slot in the
                    // shuffle.
                    if (groupedSelection.get(selection.getGroupId()) == null) {
                        groupedSelection.put(selection.getGroupId(), new ArrayList<>());
                        sel.add(selection);
                    }
                    groupedSelection.get(selection.getGroupId()).add(selection);
                } else {
                    sel.add(selection);
                }
            }

            Collections.shuffle(sel);
            ArrayList<Selection> randomSel = new ArrayList<>(sel);
            sel = new ArrayList<>();
            for (Selection selection : randomSel) {
                // The placeholder is replaced by every member of its group, so grouped selections
                // stay adjacent and ordered by id.
                if (selection.isGrouped()) {
                    ArrayList<Selection> grouped = groupedSelection.get(selection.getGroupId());
                    if (grouped != null) {
                        Collections.sort(grouped);
                        sel.addAll(grouped);
                    }
                } else {
                    sel.add(selection);
                }
            }

            for (Selection selection : allSelection) {
                if (selection.isRandom()) {
                    continue;
                }
                // Example with the first ONBOARD question: the four shuffled entries fill slots 0
                // to 3, then id 4 goes in at min(4, 4) = 4 and id 5 at min(5, 5) = 5. Math.min
                // turns a too-large id into an append.
                sel.add(Math.min(selection.getId(), sel.size()), selection);
            }

            return sel;
        }

        /**
         * Counts every selection, including the fixed, option and clear items.
         */
        public int getSelectionSize() {
            return selections.size();
        }


        public boolean completed() {
            return false;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getDesc() {
            return desc;
        }

        public void setDescDetail(String descDetail) {
            this.descDetail = descDetail;
        }

        public String getDescDetail() {
            return descDetail;
        }

        public void setKeyImageResource(int keyImageResource) {
            this.keyImageResource = keyImageResource;
        }

        public int getKeyImageResource() {
            return keyImageResource;
        }

        public void setRandom(boolean random) {
            isRandom = random;
        }

        public boolean isRandom() {
            return isRandom;
        }

        public int getId() {
            return id;
        }
    }

    /**
     * A free-text question. opt starts as "" and completed() always returns true, so the question
     * can be left blank.
     */
    public class QuestionShortMessage extends Question {

        String opt = "";

        public QuestionShortMessage(int id) {
            super(id);
        }

        @Override
        public boolean completed() {
            return true;
        }
    }

    /**
     * ans 0 means unanswered, and any non-zero value counts as answered. This class checks no
     * upper bound.
     */
    public class QuestionRating extends Question {
        int ans = 0;

        public QuestionRating(int id) {
            super(id);
        }

        @Override
        public boolean completed() {
            return ans != 0;
        }
    }

    /**
     * completed(): not done gives false; done with ans false gives true; done with ans true needs
     * at least one non-empty string in opt. For example, opt ["", "x"] passes and opt [""] does
     * not.
     */
    public class QuestionTF extends Question {
        boolean done = false;
        boolean ans = false;
        ArrayList<String> opt = new ArrayList<>();

        public QuestionTF(int id) {
            super(id);
        }

        @Override
        public boolean completed() {
            if (!done) {
                return false;
            }
            if (ans) {
                if (opt == null || opt.isEmpty()) {
                    return false;
                }

                for (String s : opt) {
                    if (!TextUtils.isEmpty(s)) {
                        return true;
                    }
                }

                return false;
            }

            return true;
        }
    }

    /**
     * ans -1 means no choice yet. optSelections lists the selection ids whose choice needs
     * accompanying free text in opt.
     */
    public class QuestionSingle extends Question {
        int ans = -1;
        ArrayList<String> opt = new ArrayList<>();
        ArrayList<Integer> optSelections = new ArrayList<>();

        public QuestionSingle(int id) {
            super(id);
        }

        @Override
        public boolean completed() {

            if (ans == -1) {
                return false;
            }

            // Only the first opt entry is checked, because of the break. Example: with ans 2,
            // optSelections [2] and opt [""], the result is false; with opt [] the loop body never
            // runs and the result is true.
            for (int s : optSelections) {
                if (ans == s) {
                    for (String o : opt) {
                        if (TextUtils.isEmpty(o)) {
                            return false;
                        }
                        break;
                    }
                }
            }

            return true;
        }

        /**
         * Registers a selection id whose choice requires non-empty text in the first opt entry.
         */
        public void registerOptCheck(int selectionId) {
            optSelections.add(selectionId);
        }
    }

    /**
     * maxSelection and minSelection have no setters, so they stay 2 and 1 unless a subclass
     * overrides the getters, as QuestionRanking does. completed() checks only the minimum; the
     * maximum is only reported through getMaxSelection.
     */
    public class QuestionMulti extends Question {
        ArrayList<Integer> ans = new ArrayList<>();
        ArrayList<String> opt = new ArrayList<>();
        ArrayList<Integer> optSelections = new ArrayList<>();
        int maxSelection = 2;
        int minSelection = 1;

        public QuestionMulti(int id) {
            super(id);
        }

        @Override
        public boolean completed() {

            if (ans.isEmpty()) {
                return false;
            }

            // For each chosen id that was registered with registerOptCheck, only opt's first entry
            // is checked: an empty first entry gives false, and an empty list passes.
            for (int a : ans) {
                for (int s : optSelections) {
                    if (a == s) {
                        for (String o : opt) {
                            if (TextUtils.isEmpty(o)) {
                                return false;
                            }
                            break;
                        }
                    }
                }
            }

            // For a QuestionRanking this bound is selections.size(), so every selection must
            // appear in ans.
            if (ans.size() < getMinSelection()) {
                return false;
            }

            return true;
        }

        public int getSelectedSize() {
            return ans.size();
        }

        public int getMaxSelection() {
            return maxSelection;
        }

        public int getMinSelection() {
            return minSelection;
        }

        public void registerOptCheck(int selectionId) {
            optSelections.add(selectionId);
        }
    }

    /**
     * order records the sequence in which selections were picked. addSelected and removeSelected
     * keep it in step with each Selection's selected flag, but they do not touch ans, which
     * completed() and getResultJson read. ans is set through Survey.setResult(QuestionMulti, ...).
     */
    public class QuestionRanking extends QuestionMulti {
        ArrayList<Selection> order = new ArrayList<>();

        public QuestionRanking(int id) {
            super(id);
        }

        /**
         * The selected flag guards against duplicates: re-adding an already selected item changes
         * nothing.
         */
        public void addSelected(Selection s) {
            if (!s.isSelected()) {
                order.add(s);
                s.setSelected(true);
            }
        }

        public void removeSelected(Selection s) {
            if (s.isSelected()) {
                // Selection does not override equals, so this removes the very same object that
                // was added.
                order.remove(s);
                s.setSelected(false);
            }
        }

        /**
         * Returns the live list, so a caller's changes to it alter this question's order.
         */
        public ArrayList<Selection> getSelectedByOrder() {
            return order;
        }

        @Override
        public int getMaxSelection() {
            return selections.size();
        }

        @Override
        public int getMinSelection() {
            return selections.size();
        }
    }

    /**
     * The constructors are plain, grouped (the only one that sets isGrouped) and clear-item.
     * Groups and clear items are never combined in one selection. equals and hashCode are not
     * overridden, so map lookups use object identity even though compareTo compares ids only.
     */
    public class Selection implements Comparable<Selection> {
        int id;
        String desc;
        boolean isRandom;
        boolean isOption;
        boolean isClearItem = false;
        boolean isGrouped = false;
        int groupId = 0;
        /**
         * option and selected are mutable per-selection state. Nothing in this class copies them
         * into a question's opt or ans.
         */
        String option = "";
        boolean selected = false;

        public Selection(int id, String desc, boolean isRandom, boolean isOption) {
            this.id = id;
            this.desc = desc;
            this.isRandom = isRandom;
            this.isOption = isOption;
        }

        public Selection(int id, String desc, boolean isRandom, boolean isOption, int groupId) {
            this.id = id;
            this.desc = desc;
            this.isRandom = isRandom;
            this.isOption = isOption;
            this.groupId = groupId;
            this.isGrouped = true;
        }

        public Selection(int id, String desc, boolean isRandom, boolean isOption, boolean isClearItem) {
            this.id = id;
            this.desc = desc;
            this.isRandom = isRandom;
            this.isOption = isOption;
            this.isClearItem = isClearItem;
        }

        public int getId() {
            return id;
        }

        public String getDesc() {
            return desc;
        }

        public boolean isRandom() {
            return isRandom;
        }

        public boolean isOption() {
            return isOption;
        }

        public boolean isClearItem() {
            return isClearItem;
        }

        public boolean isGrouped() {
            return isGrouped;
        }

        public int getGroupId() {
            return groupId;
        }

        public void setOption(String msg) {
            this.option = msg;
        }

        public String getOption() {
            return option;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public boolean isSelected() {
            return selected;
        }

        @Override
        public int compareTo(Selection another) {
            // Orders ascending by id for Collections.sort. Equal ids compare as 0.
            if (getId() > another.getId()) {
                return 1;
            } else if (getId() < another.getId()) {
                return -1;
            }
            return 0;
        }
    }

    /**
     * Holds the runtime class's simple name, used as the log tag in the sendFeedback callbacks.
     */
    private String TAG = getClass().getSimpleName();
    private static InAppSurveyUtil sInstance;
    /**
     * All three surveys are built when the singleton is created, so they read the preferences and
     * resources of that moment.
     */
    private InAppSurveyUtil.Survey onBoardSurvey = new Survey(SurveyType.ONBOARD);
    private InAppSurveyUtil.Survey featurePreferenceSurvey = new Survey(SurveyType.FEATURE_PREFERENCE);
    private InAppSurveyUtil.Survey secondPhoneSurvey = new Survey(SurveyType.SECOND_PHONE);

    /**
     * Lazily creates the single instance on first call, and with it all three surveys.
     */
    public static InAppSurveyUtil getInstance(){
        if (sInstance == null){
            sInstance = new InAppSurveyUtil();
        }
        return  sInstance;
    }

    /**
     * Replaces a survey with a freshly built one, which drops all recorded answers and re-reads
     * the preferences that SECOND_PHONE depends on. Any Survey or Question reference taken earlier
     * still points to the old objects. SCAM_RADAR has no case and is ignored.
     */
    public void reloadSurvey(SurveyType type) {
        switch (type) {
            case ONBOARD:
                onBoardSurvey = new Survey(SurveyType.ONBOARD);
                break;
            case FEATURE_PREFERENCE:
                featurePreferenceSurvey = new Survey(SurveyType.FEATURE_PREFERENCE);
                break;
            case SECOND_PHONE:
                secondPhoneSurvey = new Survey(SurveyType.SECOND_PHONE);
                break;
        }
    }

    /**
     * Returns null for SCAM_RADAR, because it has no case here.
     */
    public Survey getSurvey(SurveyType type) {
        Survey survey = null;
        switch (type) {
            case ONBOARD:
                survey = onBoardSurvey;
                break;
            case FEATURE_PREFERENCE:
                survey = featurePreferenceSurvey;
                break;
            case SECOND_PHONE:
                survey = secondPhoneSurvey;
                break;
        }
        return survey;
    }

    /**
     * The arguments of a survey question fragment. The framework restores a fragment through its
     * no-arg constructor with only its arguments, so they name its survey and question.
     */
    public static Bundle questionArguments(SurveyType type, Question question) {
        // These keys must match the ones read by surveyTypeOf and questionOf.
        Bundle arguments = new Bundle();
        arguments.putString("surveyType", type.name());
        arguments.putInt("questionId", question.getId());
        return arguments;
    }

    /** The survey named by questionArguments. */
    public static SurveyType surveyTypeOf(Bundle arguments) {
        // Enum.valueOf throws NullPointerException if the key is missing, and
        // IllegalArgumentException for an unknown name.
        return SurveyType.valueOf(arguments.getString("surveyType"));
    }

    /** The question named by questionArguments, looked up in its survey. */
    public static Question questionOf(Bundle arguments) {
        // Resolves through the current singleton. After reloadSurvey this is the new survey's
        // question with the same id, and the lookup relies on id being equal to list index.
        return getInstance().getSurvey(surveyTypeOf(arguments)).getQuestion(arguments.getInt("questionId"));
    }

    /**
     * The version is recorded as done before the request is sent, so isDone is true even when the
     * upload fails. The three cases are identical and submit getResultJson for the stored survey.
     */
    public void sendFeedback(SurveyType type) {
        SharedPrefHelper.setInAppSurveyVersionDone(type.name(), getSurvey(type).getVersion());
        switch (type) {
            case ONBOARD:
                // The outcome is only logged. The survey is already marked done and is not resent.
                TMCHelper.getsInstance(Global.sharedContext).userFeedbackSurvey(getSurvey(type).getResultJson().toString(), Integer.MAX_VALUE,
                        new TMCHelper.OnCompleteHandler() {
                            @Override
                            public void onSuccess(Response response) {
                                // The response is cast to UserSuggestionResponse only so that it
                                // can be logged.
                                UserSuggestionResponse userSuggestionResponse = (UserSuggestionResponse) response;
                                Log.i(TAG,"userFeedbackSurvey success");
                                Log.d(TAG,"userFeedbackSurvey success response = " + userSuggestionResponse.toString());
                            }

                            @Override
                            public void onFailed(Response response) {
                                Log.e(TAG,"userFeedbackSurvey failed");
                            }
                        });
                break;
            case FEATURE_PREFERENCE:
                TMCHelper.getsInstance(Global.sharedContext).userFeedbackSurvey(getSurvey(type).getResultJson().toString(), Integer.MAX_VALUE,
                        new TMCHelper.OnCompleteHandler() {
                            @Override
                            public void onSuccess(Response response) {
                                UserSuggestionResponse userSuggestionResponse = (UserSuggestionResponse) response;
                                Log.i(TAG,"userFeedbackSurvey success");
                                Log.d(TAG,"userFeedbackSurvey success response = " + userSuggestionResponse.toString());
                            }

                            @Override
                            public void onFailed(Response response) {
                                Log.e(TAG,"userFeedbackSurvey failed");
                            }
                        });
                break;
            case SECOND_PHONE:
                TMCHelper.getsInstance(Global.sharedContext).userFeedbackSurvey(getSurvey(type).getResultJson().toString(), Integer.MAX_VALUE,
                        new TMCHelper.OnCompleteHandler() {
                            @Override
                            public void onSuccess(Response response) {
                                UserSuggestionResponse userSuggestionResponse = (UserSuggestionResponse) response;
                                Log.i(TAG,"userFeedbackSurvey success");
                                Log.d(TAG,"userFeedbackSurvey success response = " + userSuggestionResponse.toString());
                            }

                            @Override
                            public void onFailed(Response response) {
                                Log.e(TAG,"userFeedbackSurvey failed");
                            }
                        });
                break;
        }
    }

    /**
     * Builds three results: q0 {ans:[1 or 0], opt:[]}, q1 {ans:[stage], opt:[storyId] or []}, q2
     * {ans:[index], opt:[text] or [""]}. Example: (true, 2, null, 1, "x") gives
     * [{ans:[1],opt:[]},{ans:[2],opt:[]},{ans:[1],opt:["x"]}]. The indices are sent as given,
     * without range checks.
     */
    public static void submitScamRadarFeedback(boolean isCaringCircle, int badExpStageIndex, String storyId, int mostProtectedIndex, String mostProtectedText) {
        try {
            org.json.JSONObject surveyJson = new org.json.JSONObject();
            // Uses a fixed version string and an empty tag array, and nothing is written to
            // SharedPrefHelper, unlike sendFeedback.
            surveyJson.put(FIELD_SURVEY_VERSION, "20260224");
            surveyJson.put(FIELD_SURVEY_TAG, new org.json.JSONArray());
            
            org.json.JSONArray results = new org.json.JSONArray();

            org.json.JSONObject q0 = new org.json.JSONObject();
            org.json.JSONArray ans0 = new org.json.JSONArray();
            ans0.put(isCaringCircle ? 1 : 0);
            q0.put(FIELD_ANS, ans0);
            q0.put(FIELD_OPT, new org.json.JSONArray());
            results.put(q0);

            org.json.JSONObject q1 = new org.json.JSONObject();
            org.json.JSONArray ans1 = new org.json.JSONArray();
            ans1.put(badExpStageIndex);
            q1.put(FIELD_ANS, ans1);
            org.json.JSONArray opt1 = new org.json.JSONArray();
            if (storyId != null && !storyId.isEmpty()) {
                opt1.put(storyId);
            }
            q1.put(FIELD_OPT, opt1);
            results.put(q1);

            org.json.JSONObject q2 = new org.json.JSONObject();
            org.json.JSONArray ans2 = new org.json.JSONArray();
            ans2.put(mostProtectedIndex);
            q2.put(FIELD_ANS, ans2);
            org.json.JSONArray opt2 = new org.json.JSONArray();
            // q2 always carries exactly one opt entry, with "" standing for no text, while q1's
            // opt array is left empty when storyId is null or empty.
            if (mostProtectedText != null && !mostProtectedText.isEmpty()) {
                opt2.put(mostProtectedText);
            } else {
                opt2.put("");
            }
            q2.put(FIELD_OPT, opt2);
            results.put(q2);
            
            surveyJson.put(FIELD_RESULTS, results);

            String jsonString = surveyJson.toString();
            // Logs the full payload at debug level, including the free text.
            Log.d("InAppSurveyUtil", "Scam Radar Survey JSON: " + jsonString);

            // The result is only logged, and nothing is retried.
            TMCHelper.getsInstance(Global.sharedContext).userFeedbackSurvey(
                jsonString,
                Integer.MAX_VALUE,
                new TMCHelper.OnCompleteHandler() {
                    @Override
                    public void onSuccess(Response response) {
                        UserSuggestionResponse r = (UserSuggestionResponse) response;
                        Log.i("InAppSurveyUtil", "Scam Radar Survey success");
                        Log.d("InAppSurveyUtil", "Response: " + r.toString());
                    }

                    @Override
                    public void onFailed(Response response) {
                        Log.e("InAppSurveyUtil", "Scam Radar Survey failed");
                    }
                }
            );
        } catch (Exception e) {
            // A failure while building the JSON is logged, and nothing is sent.
            Log.e("InAppSurveyUtil", "Error creating Scam Radar Survey JSON: " + e.getMessage());
        }
    }
}
