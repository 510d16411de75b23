package com.pelsavio.callblock.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.Telephony;
import android.telephony.SmsManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelsavio.callblock.R;
import com.pelsavio.callblock.TestPhone;
import com.pelsavio.callblock.adapter.MessageHistoryAdapter;
import com.pelsavio.callblock.model.Attachment;
import com.pelsavio.callblock.service.SmsSendService;
import com.pelsavio.callblock.utils.task.LoadSMSTask;
import com.pelsavio.callblock.utils.task.LoadSystemSMSTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSmsManager.SendMultimediaMessageParams;
import org.robolectric.shadows.ShadowSmsManager.TextMultipartParams;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * The SMS client: the SMS tab's message list, a conversation opened from it, a reply sent, a
 * conversation deleted, a picture attached and sent as MMS, a message reported, and the search
 * screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SendMessageActivityTest {
    private static final String FROM = "+14155550161";

    /** The SMS tab's list of all messages, with one message from FROM in the phone's store. */
    private static SMSListActivity messages(Application app, String body) throws Exception {
        TestPhone.register();
        ContentValues sms = new ContentValues();
        sms.put(Telephony.Sms.ADDRESS, FROM);
        sms.put(Telephony.Sms.BODY, body);
        app.getContentResolver().insert(Telephony.Sms.CONTENT_URI, sms);

        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra(MainActivity.EXTRA_GOTO_STATE, MainActivity.State.SMSFILTER)).setup().get();
        main.findViewById(R.id.rlAllMessages).performClick();
        SMSListActivity list = Robolectric.buildActivity(SMSListActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ListView threads = list.findViewById(R.id.lvMessages);
        assertNotNull(TestPhone.await(() -> threads.getAdapter().getCount() > 0 ? true : null));
        return list;
    }

    private static SendMessageActivity openThread(Application app, String body) throws Exception {
        SMSListActivity list = messages(app, body);
        ListView threads = list.findViewById(R.id.lvMessages);
        threads.performItemClick(threads.getAdapter().getView(0, null, threads), 0, 0);
        return Robolectric.buildActivity(SendMessageActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void threadOpensAndReplyIsSent() throws Exception {
        Application app = TestPhone.grantAll();
        SendMessageActivity chat = openThread(app, "Are you coming tonight?");
        ((EditText) chat.findViewById(R.id.etMessage)).setText("On my way");
        chat.findViewById(R.id.ivSend).performClick();

        // as the default SMS app the client files the reply in the phone's outbox and hands it to
        // the radio through SmsManager
        TextMultipartParams sent = TestPhone.await(
                () -> shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams());
        assertNotNull(sent);
        assertEquals(FROM, sent.getDestinationAddress());
        assertEquals(List.of("On my way"), sent.getParts());
        // the radio reports it sent, and the sent receiver files it as sent
        sent.getSentIntents().get(0).send(app, Activity.RESULT_OK, null);
        assertNotNull(TestPhone.await(() -> {
            try (Cursor out = app.getContentResolver().query(Telephony.Sms.CONTENT_URI, null,
                    "address=? AND body=? AND type=?", new String[]{FROM, "On my way",
                            String.valueOf(Telephony.Sms.MESSAGE_TYPE_SENT)}, null)) {
                return out.moveToFirst() ? true : null;
            }
        }));
    }

    @Test
    public void bubbleReusedForASentMessageShowsNoRetry() throws Exception {
        Application app = TestPhone.grantAll();
        int[] types = {Telephony.Sms.MESSAGE_TYPE_FAILED, Telephony.Sms.MESSAGE_TYPE_SENT};
        for (int i = 0; i < types.length; i++) {
            ContentValues sms = new ContentValues();
            sms.put(Telephony.Sms.ADDRESS, FROM);
            sms.put(Telephony.Sms.BODY, "Running late");
            sms.put(Telephony.Sms.DATE, 1000L * (i + 1));
            sms.put(Telephony.Sms.TYPE, types[i]);
            app.getContentResolver().insert(Telephony.Sms.CONTENT_URI, sms);
        }
        LoadSystemSMSTask.getInstance().cancel(); // a fresh process: no load left done by an earlier test
        SendMessageActivity chat = openThread(app, "Where are you?");
        RecyclerView history = chat.findViewById(R.id.rvMessageHistoryContainer);
        assertNotNull(TestPhone.await(() -> history.getAdapter() != null && history.getAdapter().getItemCount() == 3 ? true : null));

        // one bubble bound for the failed message (oldest, shows Retry), then reused for the sent one
        MessageHistoryAdapter adapter = (MessageHistoryAdapter) history.getAdapter();
        MessageHistoryAdapter.ViewHolder bubble = adapter.createViewHolder(history, adapter.getItemViewType(0));
        adapter.bindViewHolder(bubble, 0);
        assertEquals(View.VISIBLE, bubble.getTvRetry().getVisibility());
        adapter.bindViewHolder(bubble, 1);
        assertEquals(View.GONE, bubble.getTvRetry().getVisibility());
    }

    @Test
    public void smsLinkToAnInternationalNumberIsSentToIt() throws Exception {
        TestPhone.grantAll();
        TestPhone.register();
        // another app's "send SMS" link to a number with its country code, with the text filled in
        SendMessageActivity chat = Robolectric.buildActivity(SendMessageActivity.class,
                new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + FROM + "?body=Hello"))).setup().get();
        shadowOf(Looper.getMainLooper()).idle(); // the link's address reaches the screen
        chat.findViewById(R.id.ivSend).performClick();
        TextMultipartParams sent = TestPhone.await(
                () -> shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams());
        assertNotNull(sent);
        assertEquals(FROM, sent.getDestinationAddress());
        assertEquals(List.of("Hello"), sent.getParts());
    }

    @Test
    public void quickReplyToACallIsSent() throws Exception {
        TestPhone.grantAll();
        TestPhone.register();
        // a call declined with a quick reply: the phone app hands the reply to the default SMS app
        Robolectric.buildService(SmsSendService.class, new Intent("android.intent.action.RESPOND_VIA_MESSAGE",
                Uri.parse("smsto:" + Uri.encode(FROM))).putExtra(Intent.EXTRA_TEXT, "Can't talk now")).create().startCommand(0, 1);
        TextMultipartParams sent = TestPhone.await(
                () -> shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams());
        assertNotNull(sent);
        assertEquals(FROM, sent.getDestinationAddress());
        assertEquals(List.of("Can't talk now"), sent.getParts());
    }

    @Test
    public void contactCardWithALinkedPhotoShowsItsDetails() throws Exception {
        Application app = TestPhone.grantAll();
        File card = new File(app.getCacheDir(), "anna.vcf");
        try (FileOutputStream out = new FileOutputStream(card)) {
            out.write(("BEGIN:VCARD\r\nVERSION:3.0\r\nFN:Anna Smith\r\nTEL:+14155550162\r\n"
                    + "PHOTO;VALUE=uri:https://example.com/anna.jpg\r\nEND:VCARD\r\n").getBytes(StandardCharsets.UTF_8));
        }
        // a contact card received in a message, opened from its bubble
        VCardDetailActivity detail = Robolectric.buildActivity(VCardDetailActivity.class, new Intent()
                .putExtra(VCardDetailActivity.EXTRA_VCARD_URI, Uri.fromFile(card).toString())).setup().get();
        assertEquals("Anna Smith", ((TextView) detail.findViewById(R.id.tvName)).getText().toString());
        assertEquals("+14155550162", ((TextView) detail.findViewById(R.id.tvPhone)).getText().toString());
    }

    @Test
    public void deletedConversationLeavesTheList() throws Exception {
        Application app = TestPhone.grantAll();
        SMSListActivity list = messages(app, "See you at the station");
        assertEquals(app.getString(R.string.sms_list_all_messages), ((TextView) list.findViewById(R.id.tvTitle)).getText().toString());
        ListView threads = list.findViewById(R.id.lvMessages);

        // Edit, tick the conversation, Delete, confirm
        list.findViewById(R.id.ivEdit).performClick();
        threads.getAdapter().getView(0, null, threads).findViewById(R.id.vClickableArea).performClick();
        list.findViewById(R.id.btnEditActionDelete).performClick();
        LoadSMSTask before = LoadSystemSMSTask.getInstance();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnAction).performClick();
        // the phone's store loses it and the messages are loaded again; the open list follows
        assertNotNull(TestPhone.await(() -> LoadSystemSMSTask.getInstance() != before
                && LoadSystemSMSTask.getInstance().isDone() ? true : null));
        assertNotNull(TestPhone.await(() -> threads.getAdapter().getCount() == 0 ? true : null));
    }

    @Test
    public void pictureIsAttachedAndSentAsMms() throws Exception {
        Application app = TestPhone.grantAll();
        SendMessageActivity chat = openThread(app, "Send me the photo");
        File photo = new File(app.getCacheDir(), "beach.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // the attach button opens the system's file chooser; the user picks the picture
        chat.findViewById(R.id.ivAttachment).performClick();
        Intent chooser = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        shadowOf(chat).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        TextView name = chat.findViewById(R.id.tvAttachmentName);
        assertNotNull(TestPhone.await(() -> name.isShown() && name.getText().toString().contains("beach.png") ? true : null));

        ((EditText) chat.findViewById(R.id.etMessage)).setText("Here it is");
        chat.findViewById(R.id.ivSend).performClick();
        // the client files the MMS in the phone's MMS store and hands the system's MMS service a
        // content URI of its PDU (Robolectric records the hand-over; the radio's sending ends there)
        SendMultimediaMessageParams sent = TestPhone.await(
                () -> shadowOf(SmsManager.getDefault()).getLastSentMultimediaMessageParams());
        assertNotNull(sent);
        try (InputStream in = app.getContentResolver().openInputStream(sent.getContentUri())) {
            String pdu = new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
            assertTrue(pdu.contains(FROM) && pdu.contains("JFIF") && pdu.contains("Here it is")); // the JPEG and the text
        }
        try (Cursor parts = app.getContentResolver().query(Uri.parse("content://mms/part"), null,
                "ct=? OR text=?", new String[]{"image/jpeg", "Here it is"}, null)) {
            assertEquals(2, parts.getCount());
        }
    }

    @Test
    public void messageIsReportedToTheCloud() throws Exception {
        Application app = TestPhone.grantAll();
        SendMessageActivity chat = openThread(app, "Your account is locked, confirm your card now");
        RecyclerView history = chat.findViewById(R.id.rvMessageHistoryContainer);
        View bubble = TestPhone.await(() -> history.getChildCount() > 0 ? history.getChildAt(0) : null);
        assertNotNull(bubble);

        // long press, "Report", "is it a scam? yes", submit
        bubble.findViewById(R.id.tvMessage).performLongClick();
        ((View) withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                app.getString(R.string.send_message_action_report)).getParent()).performClick();
        android.app.Dialog report = ShadowDialog.getLatestDialog();
        report.findViewById(R.id.btnIsScamYes).performClick();
        report.findViewById(R.id.btnSubmit).performClick();
        assertNotNull(TestPhone.await(() -> ShadowLog.getLogs().stream()
                .anyMatch(l -> l.msg.contains("reportMessage success")) ? true : null));
    }

    @Test
    public void searchFindsTheMessage() throws Exception {
        Application app = TestPhone.grantAll();
        SMSListActivity list = messages(app, "The plumber comes on Thursday");
        list.findViewById(R.id.rlSearchBox).performClick();
        SearchMessageActivity search = Robolectric.buildActivity(SearchMessageActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        ((EditText) search.findViewById(R.id.etSearchBox)).setText("plumber");

        ListView found = search.findViewById(R.id.lvMessage);
        assertTrue(found.isShown());
        // one conversation found, with one matching message
        View row = found.getAdapter().getView(0, null, found);
        assertEquals(FROM, ((TextView) row.findViewById(R.id.tvName)).getText().toString());
        assertEquals(String.format(search.getString(R.string.search_message_search_message_desc), 1),
                ((TextView) row.findViewById(R.id.tvMessage)).getText().toString());
    }

    @Test
    public void mmsAttachmentSerializesWithItsUri() throws Exception {
        Attachment part = new Attachment();
        part.mimeType = "image/jpeg";
        part.uri = Uri.parse("content://mms/part/7");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(part);
        }
        Attachment back = (Attachment) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals(part.uri, back.uri);
    }
}
