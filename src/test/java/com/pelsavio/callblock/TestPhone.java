package com.pelsavio.callblock;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.role.RoleManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import com.android.internal.telephony.GsmAlphabet;
import com.android.internal.telephony.ISms;
import com.pelsavio.callblock.service.CustomFirebaseMessagingService;
import com.pelsavio.stub.StubServer;
import com.pelsavio.util.SharedPrefHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowSettings;

import java.io.ByteArrayOutputStream;
import java.util.function.Supplier;

/**
 * The phone around the call and message jobs: the roles and permissions a user grants, the
 * system's SMS, MMS, contacts and call-log stores (kept in memory), the providers started with the
 * process, the push token, and incoming SMS as the radio delivers them (3GPP SMS-DELIVER PDUs).
 */
public final class TestPhone {
    private TestPhone() {}

    /**
     * A phone with telephony whose user made the app the default SMS app and call screener and
     * granted what it asks.
     */
    public static Application grantAll() {
        Application app = RuntimeEnvironment.getApplication();
        RoleManager roles = app.getSystemService(RoleManager.class);
        shadowOf(roles).addHeldRole(RoleManager.ROLE_SMS);
        shadowOf(roles).addHeldRole(RoleManager.ROLE_CALL_SCREENING);
        shadowOf(app).grantPermissions(Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_SMS,
                Manifest.permission.RECEIVE_MMS, Manifest.permission.SEND_SMS, Manifest.permission.READ_CONTACTS,
                Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ANSWER_PHONE_CALLS,
                Manifest.permission.READ_CALL_LOG);
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY_MESSAGING, true);
        stores();
        startManifestProviders(app);
        ShadowServiceManager.addBinderService("isms", ISms.class, new SmsService());
        return app;
    }

    /** The phone's SMS, MMS, contacts and call-log stores, empty. */
    public static void stores() {
        Robolectric.setupContentProvider(Store.class, "sms");
        Robolectric.setupContentProvider(Store.class, "mms");
        Robolectric.setupContentProvider(Store.class, "com.android.contacts");
        Robolectric.setupContentProvider(Store.class, "call_log");
        Robolectric.setupContentProvider(Store.class, "mms-sms");
    }

    /**
     * The phone's SMS service, asked by SmsManager for the SIM that sends (Robolectric has none;
     * its ShadowSmsManager records what is sent).
     */
    private static class SmsService extends ISms.Default {
        private final Binder binder = new Binder();

        @Override
        public int getPreferredSmsSubscription() {
            return 1;
        }

        @Override
        public IBinder asBinder() {
            return binder;
        }
    }

    /** The manifest's providers, which the system starts with the process and Robolectric does not. */
    private static void startManifestProviders(Application app) {
        try {
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS);
            for (ProviderInfo provider : info.providers) {
                Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class))
                        .create(provider);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The user accepted the EULA and Firebase handed the app its push token, with which the app
     * registers with the cloud (the stand-in server); waits for the app id it gets back.
     */
    public static void register() throws InterruptedException {
        StubServer.shared();
        SharedPrefHelper.setV2EulaAccepted(true);
        Robolectric.setupService(CustomFirebaseMessagingService.class).onNewToken("fcm-token-test");
        await(() -> TextUtils.isEmpty(SharedPrefHelper.getAppId()) ? null : true);
    }

    /** An SMS-DELIVER PDU from sender (digits, optionally with a leading +) in the GSM 7-bit alphabet. */
    public static byte[] deliverPdu(String sender, String body) throws Exception {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        String digits = sender.replace("+", "");
        pdu.write(0x00);                                   // no SMSC address
        pdu.write(0x04);                                   // SMS-DELIVER, no more messages
        pdu.write(digits.length());
        pdu.write(sender.startsWith("+") ? 0x91 : 0x81);   // international / unknown numbering
        for (int i = 0; i < digits.length(); i += 2) {     // semi-octets, low nibble first
            int hi = i + 1 < digits.length() ? digits.charAt(i + 1) - '0' : 0xF;
            pdu.write(hi << 4 | (digits.charAt(i) - '0'));
        }
        pdu.write(0x00);                                   // protocol id
        pdu.write(0x00);                                   // data coding: GSM 7-bit
        byte[] timestamp = {0x52, 0x10, 0x71, 0x21, 0x43, 0x65, 0x00};
        pdu.write(timestamp, 0, timestamp.length);
        byte[] userData = GsmAlphabet.stringToGsm7BitPacked(body); // length in septets, then the text
        pdu.write(userData, 0, userData.length);
        return pdu.toByteArray();
    }

    /** Runs the main looper until the value shows up (the cloud answers on another thread). */
    public static <T> T await(Supplier<T> value) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T v = value.get();
            if (v != null) return v;
            Thread.sleep(100);
        }
        return null;
    }

    /**
     * A system store (sms, mms, contacts' phone rows or the call log) as one table named by its
     * authority; an MMS's parts and addresses in tables of their own, and mms-sms's conversation ids.
     */
    public static class Store extends ContentProvider {
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            db.execSQL("create table sms(_id integer primary key autoincrement, thread_id integer default 1,"
                    + " address text, body text, date integer, read integer default 0, type integer default 1)");
            db.execSQL("create table mms(_id integer primary key autoincrement, thread_id integer, date integer,"
                    + " read integer, msg_box integer)");
            db.execSQL("create table contacts(_id integer primary key autoincrement, data1 text, data4 text,"
                    + " display_name text, lookup text)");
            db.execSQL("create table call_log(_id integer primary key autoincrement, number text, date integer,"
                    + " duration integer default 0, type integer default 1, name text)");
            db.execSQL("create table part(_id integer primary key autoincrement, mid integer)");
            db.execSQL("create table addr(_id integer primary key autoincrement, msg_id integer)");
            db.execSQL("create table threads(_id integer primary key autoincrement, recipients text unique)");
            return true;
        }

        private String table(Uri uri) {
            String authority = uri.getAuthority();
            if (authority.equals("mms") && uri.getPathSegments().contains("part")) return "part";
            if (authority.equals("mms") && uri.getPathSegments().contains("addr")) return "addr";
            return authority.equals("com.android.contacts") ? "contacts" : authority;
        }

        /** An MMS's parts (content://mms/ID/part) and addresses (content://mms/ID/addr) name their message. */
        private static String owner(Uri uri) {
            java.util.List<String> path = uri.getPathSegments();
            if (path.size() != 2 || !TextUtils.isDigitsOnly(path.get(0))) return null;
            return path.get(1).equals("part") ? "mid" : path.get(1).equals("addr") ? "msg_id" : null;
        }

        private String where(Uri uri, String selection) {
            String id = uri.getLastPathSegment(), column = "_id";
            if (owner(uri) != null) {
                id = uri.getPathSegments().get(0);
                column = owner(uri);
            }
            if (id == null || !TextUtils.isDigitsOnly(id)) return selection;
            return column + "=" + id + (TextUtils.isEmpty(selection) ? "" : " AND (" + selection + ")");
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            if (uri.getAuthority().equals("mms-sms")) return conversation(uri, selection, args);
            return db.query(table(uri), projection, where(uri, selection), args, null, null, sortOrder);
        }

        /**
         * mms-sms's simple conversations view and its canonical-addresses, for conversations of one
         * recipient: the recipient's address id is its conversation's id.
         */
        private Cursor conversation(Uri uri, String selection, String[] args) {
            if ("conversations".equals(uri.getLastPathSegment())) {
                return db.query("threads", new String[]{"_id", "_id AS recipient_ids"}, selection, args, null, null, null);
            }
            if ("canonical-addresses".equals(uri.getLastPathSegment())) {
                return db.query("threads", new String[]{"_id", "recipients AS address"}, selection, args, null, null, null);
            }
            return threadId(uri);
        }

        /**
         * content://mms-sms/threadID?recipient=…: the conversation of these recipients, made on first
         * use, as the phone's telephony provider answers it; its other views are not kept.
         */
        private Cursor threadId(Uri uri) {
            if (!"threadID".equals(uri.getLastPathSegment())) return null;
            java.util.List<String> recipients = new java.util.ArrayList<>(uri.getQueryParameters("recipient"));
            java.util.Collections.sort(recipients);
            String key = TextUtils.join(" ", recipients);
            db.execSQL("insert or ignore into threads(recipients) values(?)", new Object[]{key});
            return db.rawQuery("select _id from threads where recipients=?", new String[]{key});
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            if (table(uri).equals("sms") && !values.containsKey("date")) values.put("date", System.currentTimeMillis());
            if (owner(uri) != null) values.put(owner(uri), Long.parseLong(uri.getPathSegments().get(0)));
            addColumns(table(uri), values);
            Uri row = ContentUris.withAppendedId(uri, db.insert(table(uri), null, values));
            getContext().getContentResolver().notifyChange(uri, null);
            return row;
        }

        /** Columns the app writes beyond those the queries read (status, seen, …) are kept too. */
        private void addColumns(String table, ContentValues values) {
            java.util.Set<String> known = new java.util.HashSet<>();
            try (Cursor c = db.rawQuery("pragma table_info(" + table + ")", null)) { // not a cached "select *"
                while (c.moveToNext()) known.add(c.getString(1));
            }
            for (String column : values.keySet()) {
                if (!known.contains(column)) db.execSQL("alter table " + table + " add column " + column);
            }
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            addColumns(table(uri), values);
            int rows = db.update(table(uri), values, where(uri, selection), args);
            getContext().getContentResolver().notifyChange(uri, null);
            return rows;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            int rows = db.delete(table(uri), where(uri, selection), args);
            getContext().getContentResolver().notifyChange(uri, null);
            return rows;
        }

        /** An MMS part's data (content://mms/part/ID), kept in a file as the phone's MMS store keeps it. */
        @Override
        public android.os.ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            if (!table(uri).equals("part")) return super.openFile(uri, mode);
            java.io.File data = new java.io.File(getContext().getCacheDir(), "mms-part-" + uri.getLastPathSegment());
            return android.os.ParcelFileDescriptor.open(data, android.os.ParcelFileDescriptor.parseMode(mode)
                    | android.os.ParcelFileDescriptor.MODE_CREATE);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }
}
