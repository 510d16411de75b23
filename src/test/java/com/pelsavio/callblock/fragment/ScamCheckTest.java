package com.pelsavio.callblock.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ImageDecoder;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.pelsavio.caringcircle.CircleTestSupport;
import com.pelsavio.callblock.R;
import com.pelsavio.callblock.ScamCheckHistoryDBHelper;
import com.pelsavio.callblock.activity.MainActivity;
import com.pelsavio.callblock.activity.MainTestSupport;
import com.pelsavio.callblock.activity.ScamCheckHistoryActivity;
import com.pelsavio.callblock.activity.ScamCheckHistoryDetailActivity;
import com.pelsavio.callblock.activity.ScamCheckHistoryPreviewActivity;
import com.pelsavio.callblock.adapter.LookupMessageAdapter;
import com.pelsavio.callblock.customview.ContentPagerView;
import com.pelsavio.callblock.model.LookupMessageItem;
import com.pelsavio.callblock.model.ScamCheckHistoryItem;
import com.pelsavio.callblock.utils.DialogUtils;
import com.pelsavio.iap.ui.PurchaseActivity;
import com.pelsavio.tmcmodule.data.Response.base.URL;
import com.pelsavio.tmcmodule.data.Response.base.Video;
import com.pelsavio.util.SharedPrefHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowImageDecoder;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Scam Check on the stand-in server: shared texts and pictures, their cards, feedback and history. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ScamCheckTest.FileImageDecoder.class)
public class ScamCheckTest {
    /** The chat shows a picked picture by its file URI; Robolectric's decoder lacks this API 31+ entry. */
    @Implements(ImageDecoder.class)
    public static class FileImageDecoder extends ShadowImageDecoder {
        @Implementation(minSdk = 31)
        protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean preferAnimation, ImageDecoder.Source src) {
            return ImageDecoder_nCreateInputStream(new FileInputStream(fd), new byte[8192], src);
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();

    private static LookupFragment lookupOf(MainActivity a) {
        for (androidx.fragment.app.Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof LookupFragment) return (LookupFragment) f;
        }
        throw new AssertionError("no Scam Check tab");
    }

    private Intent share(String type) {
        return new Intent(app, MainActivity.class).setAction(Intent.ACTION_SEND).setType(type);
    }

    /** Waits for the answer to the one message of a new chat (greeting, message, answer). */
    private static LookupMessageItem answer(LookupFragment f) {
        MainTestSupport.until(() -> {
            LookupMessageItem last = f.chatMessages.get(f.chatMessages.size() - 1);
            return f.chatMessages.size() >= 3 && last.messageType == LookupMessageItem.MessageType.assistant
                    && (last.lookupResultsCard != null || !last.message.isEmpty());
        });
        return f.chatMessages.get(f.chatMessages.size() - 1);
    }

    /** The last row of the chat as the app's adapter draws it. */
    private static View card(LookupFragment f) {
        RecyclerView rv = f.rvChatHistoryContainer;
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) rv.getAdapter();
        int last = adapter.getItemCount() - 1;
        RecyclerView.ViewHolder h = adapter.createViewHolder(rv, adapter.getItemViewType(last));
        adapter.bindViewHolder(h, last);
        // the pager fills its pages once on screen; here they are made as it would make them
        ContentPagerView pager = h.itemView.findViewById(R.id.vpContent);
        if (pager.getAdapter() != null) {
            for (int i = 0; i < pager.getAdapter().getCount(); i++) pager.getAdapter().instantiateItem(pager, i);
        }
        return h.itemView;
    }

    private static String text(View v) {
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(text(((ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }

    @Test
    public void typedCheckWithoutLicenceOpensPurchase() throws Exception {
        MainActivity a = MainTestSupport.launch(new Intent(app, MainActivity.class)).get();
        a.findViewById(R.id.btnLookup).performClick();
        LookupFragment f = lookupOf(a);
        f.etMessage.setText("Is this a scam?");
        f.ivSend.performClick();
        MainTestSupport.until(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(PurchaseActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("expscamcheck", next.getStringExtra("com.pelsavio.iap.ui.PurchaseActivity.EXTRA_FROM"));
        assertEquals(1, f.chatMessages.size()); // nothing was sent
    }

    @Test
    public void sharedTextLinkNumberAndVideoEachAnswered() throws Exception {
        String[] shared = {"You have won a prize, buy a gift card to claim it", "http://scam-shop.example/win",
                "+886912345678", "https://www.youtube.com/watch?v=abc123"};
        String[] expected = {"scam", "scam-shop.example", "886912345678", "youtube.com"};
        ActivityController<MainActivity> c = MainTestSupport.launch(share("text/plain").putExtra(Intent.EXTRA_TEXT, shared[0]));
        LookupFragment f = lookupOf(c.get());
        for (int i = 0; i < shared.length; i++) {
            if (i > 0) {
                c.get().findViewById(R.id.rlBtnNewChat).performClick();
                c.newIntent(share("text/plain").putExtra(Intent.EXTRA_TEXT, shared[i]));
            }
            LookupMessageItem reply = answer(f);
            assertEquals(MainActivity.State.LOOKUP, c.get().currentState());
            // a plain text gets a written answer, the others a card
            String shown = i == 0 ? reply.message : text(card(f));
            assertEquals(i > 0, reply.lookupResultsCard != null);
            assertTrue(shown, shown.contains(expected[i]));
        }
        // thumbs up on the last card goes to the server
        ShadowLog.clear();
        card(f).findViewById(R.id.ivFeedbackLike).performClick();
        MainTestSupport.until(() -> ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("reportChatbot success")));
    }

    @Test
    public void sharedTextAndTypingRowReachTheChatListAsNewRows() throws Exception {
        ActivityController<MainActivity> c = MainTestSupport.launch(share("text/plain").putExtra(Intent.EXTRA_TEXT, "Is this a scam?"));
        LookupFragment f = lookupOf(c.get());
        RecyclerView.Adapter<?> adapter = f.rvChatHistoryContainer.getAdapter();
        List<String> wrong = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            int told = adapter.getItemCount(); // the rows the list has been told of

            @Override public void onChanged() { told = adapter.getItemCount(); }
            @Override public void onItemRangeInserted(int start, int count) { told += count; }
            @Override public void onItemRangeRemoved(int start, int count) { told -= count; }
            @Override public void onItemRangeChanged(int start, int count) {
                if (start + count > told) wrong.add("row " + start + " reported as changed, the list knows " + told);
            }
        });
        // the shared message, then the typing row while the answer is awaited
        answer(f);
        assertEquals(new ArrayList<String>(), wrong);
    }

    @Test
    public void cachedCheckWithCardAnswerIsReadBack() {
        LookupMessageItem.LookupResultsCard card = new LookupMessageItem.LookupResultsCard();
        card.ticketId = "ticket-7";
        ArrayList<LookupMessageItem> chat = new ArrayList<>();
        chat.add(new LookupMessageItem(LookupMessageItem.MessageType.user, "Is this a scam?"));
        chat.add(new LookupMessageItem(LookupMessageItem.MessageType.assistant, card)); // a risk-check card
        SharedPrefHelper.setScamCheckCached("ticket-7", chat);
        ArrayList<LookupMessageItem> back = SharedPrefHelper.getScamCheckCached("ticket-7");
        assertEquals("Is this a scam?", back.get(0).message);
        assertEquals("ticket-7", back.get(1).lookupResultsCard.ticketId);
    }

    @Test
    public void cachedCheckWithVideoCardKeepsItsVideo() {
        LookupMessageItem.LookupResultsCard card = new LookupMessageItem.LookupResultsCard();
        Video video = new Video();
        video.url = "https://www.youtube.com/watch?v=abc123";
        card.video.add(video);
        ArrayList<LookupMessageItem> chat = new ArrayList<>();
        chat.add(new LookupMessageItem(LookupMessageItem.MessageType.assistant, card)); // a video check card
        SharedPrefHelper.setScamCheckCached("ticket-8", chat);
        assertEquals(video.url, SharedPrefHelper.getScamCheckCached("ticket-8").get(0).lookupResultsCard.video.get(0).url);
    }

    @Test
    public void sharedPictureCheckedAndKeptInHistory() throws Exception {
        File png = new File(app.getCacheDir(), "shot.png");
        Bitmap b = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(png)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ActivityController<MainActivity> c = MainTestSupport.launch(share("image/png").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(png)));
        LookupFragment f = lookupOf(c.get());
        LookupMessageItem reply = answer(f);
        assertNotNull(reply.lookupResultsCard.image.imageId);
        // kept in the history, which the home screen's history button reopens
        ScamCheckHistoryItem saved = ScamCheckHistoryDBHelper.getInstance().getRecent(10).get(0);
        assertEquals(reply.lookupResultsCard.ticketId, saved.ticketId);
        String verdict = saved.detail.split("\n")[0];
        assertTrue(verdict, text(card(f)).contains(verdict));
        c.get().findViewById(R.id.ivScamCheckHistory).performClick();
        Activity list = Robolectric.buildActivity(ScamCheckHistoryActivity.class, shadowOf(c.get()).getNextStartedActivity()).setup().get();
        assertEquals(View.VISIBLE, list.findViewById(R.id.tvRecent).getVisibility());
        RecyclerView rows = list.findViewById(R.id.rvList);
        RecyclerView.ViewHolder row = rows.getAdapter().createViewHolder(rows, rows.getAdapter().getItemViewType(0));
        rows.getAdapter().bindViewHolder(row, 0);
        row.itemView.performClick(); // the newest check opens in full
        Activity detail = Robolectric.buildActivity(ScamCheckHistoryDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        assertTrue(verdict, text(detail.findViewById(R.id.resultCardContainer)).contains(verdict));
        detail.findViewById(R.id.ivImage).performClick(); // and its picture full-screen
        Activity preview = Robolectric.buildActivity(ScamCheckHistoryPreviewActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        assertEquals(64, ((BitmapDrawable) ((ImageView) preview.findViewById(R.id.ivImage)).getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void pickedFileThatIsNoPictureGetsTheGeneralError() throws Exception {
        ShadowBitmapFactory.setAllowInvalidImageData(false); // decodes as a phone does: no picture, no bitmap
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("png", "image/png");
        File notPicture = new File(app.getCacheDir(), "note.png");
        try (FileOutputStream out = new FileOutputStream(notPicture)) {
            out.write("just some text".getBytes());
        }
        MainActivity a = MainTestSupport.launch(new Intent(app, MainActivity.class)).get();
        a.findViewById(R.id.btnLookup).performClick();
        LookupFragment f = lookupOf(a);
        // the picker hands back the file the user chose
        f.onActivityResult(LookupFragment.REQUEST_CODE_LOOKUP_SELECT_FILE, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(notPicture)));
        MainTestSupport.until(() -> f.chatMessages.get(f.chatMessages.size() - 1).message.equals(app.getString(R.string.lookup_general_error)));
    }

    @Test
    public void foreignNumberReportedWithItsOwnCountryCode() throws Exception {
        // a Taiwanese number, checked and reported as a scam on a US phone
        ActivityController<MainActivity> c = MainTestSupport.launch(share("text/plain").putExtra(Intent.EXTRA_TEXT, "+886912345678"));
        LookupFragment f = lookupOf(c.get());
        answer(f);
        card(f).findViewById(R.id.btnReport).performClick();
        Dialog report = ShadowDialog.getLatestDialog();
        report.findViewById(R.id.btnIsScamYes).performClick();
        ((Spinner) report.findViewById(R.id.spSubCategory)).setSelection(1);
        report.findViewById(R.id.btnSubmit).performClick();
        MainTestSupport.until(() -> !reports().isEmpty());
        JSONObject sent = new JSONObject(reports().get(0).getString("body"));
        assertEquals("912345678", sent.getString("sourcePhoneNumber"));
        assertEquals("886", sent.getString("simCardCountryCode"));
    }

    @Test
    public void typingCutShortByARefreshIsReportedDone() throws Exception {
        MainActivity a = MainTestSupport.launch(new Intent(app, MainActivity.class)).get();
        a.findViewById(R.id.btnLookup).performClick();
        ArrayList<LookupMessageItem> rows = new ArrayList<>();
        rows.add(new LookupMessageItem(LookupMessageItem.MessageType.assistant, "Do not pay anyone who calls you first. ".repeat(100)));
        LookupMessageAdapter adapter = new LookupMessageAdapter(a, rows);
        int[] shown = {0, 0}; // messages begun, messages done
        adapter.setMessageDisplayHandler(new LookupMessageAdapter.MessageDisplayHandler() {
            @Override public void beforeDisplayMessage() { shown[0]++; }
            @Override public void afterDisplayMessage() { shown[1]++; }
        });
        lookupOf(a).rvChatHistoryContainer.setAdapter(adapter);
        for (int i = 0; i < 1000 && shown[0] == 0; i++) ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertEquals(0, shown[1]); // still typing
        adapter.setShowNotificationButton(false); // the chat screen refreshes the list, e.g. on resume
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(1, shown[1]);
    }

    @Test
    public void typedAnswerShownInARowThatHeldACard() throws Exception {
        MainActivity a = MainTestSupport.launch(new Intent(app, MainActivity.class)).get();
        a.findViewById(R.id.btnLookup).performClick();
        RecyclerView rv = lookupOf(a).rvChatHistoryContainer;
        LookupMessageItem answer = new LookupMessageItem(LookupMessageItem.MessageType.assistant, "This looks like a scam.");
        answer.shown = true; // typed out once already
        ArrayList<LookupMessageItem> rows = new ArrayList<>();
        rows.add(new LookupMessageItem(LookupMessageItem.MessageType.assistant, new LookupMessageItem.LookupResultsCard())); // a card without text
        rows.add(answer);
        LookupMessageAdapter adapter = new LookupMessageAdapter(a, rows);
        LookupMessageAdapter.ViewHolder h = adapter.createViewHolder(rv, adapter.getItemViewType(0));
        adapter.bindViewHolder(h, 0);
        adapter.bindViewHolder(h, 1); // the card's row is reused for the answer
        assertEquals(View.VISIBLE, h.itemView.findViewById(R.id.rlMessageContainer).getVisibility());
    }

    /** Risk check of free text, on its own screen; returns the loading dialog shown while it runs. */
    private static Dialog riskCheck(FragmentActivity a, CheckAllInOneFragment f, String text) {
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        f.etMessage.setText(text);
        f.btnCheck.performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void riskCheckOfANumberWrittenInGroupsShowsOneResult() throws Exception {
        MainActivity a = MainTestSupport.launch(new Intent(app, MainActivity.class)).get();
        CheckAllInOneFragment f = new CheckAllInOneFragment();
        Dialog loading = riskCheck(a, f, "0912 345 678");
        MainTestSupport.until(() -> !loading.isShowing());
        ShadowLooper.idleMainLooper();
        // the key found in the number as sent leaves no other text: no multi-result page
        assertEquals(new ArrayList<>(), f.getChildFragmentManager().getFragments());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void riskCheckAnsweredAfterItsScreenWasLeft() throws Exception {
        MainActivity a = MainTestSupport.launch(new Intent(app, MainActivity.class)).get();
        CheckAllInOneFragment f = new CheckAllInOneFragment();
        Dialog loading = riskCheck(a, f, "hoax-daily.example/miracle-cure"); // a link and a fact check: several results
        a.getSupportFragmentManager().beginTransaction().remove(f).commitNow();
        MainTestSupport.until(() -> !loading.isShowing());
        ShadowLooper.idleMainLooper();
        assertEquals(null, f.getContext());
    }

    @Test
    public void urlResultRecreatedWithItsScreen() {
        ActivityController<FragmentActivity> c = Robolectric.buildActivity(FragmentActivity.class).setup();
        CheckURLResultFragment r = new CheckURLResultFragment(c.get(), "http://scam-shop.example/win", "event-1", DialogUtils.State.DANGER, URL.Rating.scam, null);
        c.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, r, "result").commitNow();
        c.recreate(); // e.g. on rotation; the system makes the fragment anew
        assertNotNull(c.get().getSupportFragmentManager().findFragmentByTag("result").getView());
    }

    private static List<JSONObject> reports() {
        try {
            return CircleTestSupport.requests(".*phoneNumber\\.feedback.*");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
