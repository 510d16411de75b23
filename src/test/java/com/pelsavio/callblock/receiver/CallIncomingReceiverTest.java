package com.pelsavio.callblock.receiver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.telecom.Call;
import android.telecom.CallScreeningService;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.pelsavio.callblock.ApproveDBHelper;
import com.pelsavio.callblock.BlockedDBHelper;
import com.pelsavio.callblock.CallHistoryDBHelper;
import com.pelsavio.callblock.R;
import com.pelsavio.callblock.TestPhone;
import com.pelsavio.callblock.customview.CallCheckResultPopupView;
import com.pelsavio.callblock.model.CallHistoryItem;
import com.pelsavio.callblock.service.CallScreeningServiceImplementation;
import com.pelsavio.callblock.service.CustomFirebaseMessagingService;
import com.pelsavio.stub.StubServer;
import com.pelsavio.util.SharedPrefHelper;
import com.pelsavio.util.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/** An incoming call: screened by the system, then announced with the PHONE_STATE broadcast. */
@RunWith(RobolectricTestRunner.class)
public class CallIncomingReceiverTest {
    private Application app;
    private CallScreeningServiceImplementation screening;

    @Before
    public void setUp() throws Exception {
        app = TestPhone.grantAll();
        TestPhone.register();
        // a fresh process: the first PHONE_STATE broadcast registers the state listener again
        CallIncomingReceiver.phoneStateListener = null;
        CallIncomingReceiver.handleNumber = "";
        screening = Robolectric.setupService(CallScreeningServiceImplementation.class);
    }

    private CallScreeningService.CallResponse ring(String number) {
        screening.onScreenCall(new Call.Details(0, "call", Uri.fromParts("tel", number, null), 0, null, 0,
                null, 0, 0, null, 0, null, 0, null, null, null, System.currentTimeMillis(), null, 0,
                Call.Details.DIRECTION_INCOMING, null));
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return shadowOf(screening).getLastRespondToCallInput().map(r -> r.getCallResponse()).orElse(null);
    }

    @Test
    public void blockedNumberIsRejected() {
        BlockedDBHelper.getInstance().addBlockedNumber("Spammer", "+14155550166");
        CallScreeningService.CallResponse response = ring("+14155550166");
        assertTrue(response.getRejectCall() && response.getDisallowCall());
    }

    @Test
    public void approvedNumberPasses() {
        BlockedDBHelper.getInstance().addBlockedNumber("Neighbour", "+14155550167");
        ApproveDBHelper.getInstance().addApprovedNumber("Neighbour", "+14155550167");
        assertFalse(ring("+14155550167") != null);
    }

    @Test
    public void approvedListStaysReadableWhileANumberIsApproved() {
        ApproveDBHelper approved = ApproveDBHelper.getInstance();
        approved.addApprovedNumber("Neighbour", "+14155550168");
        try (Cursor list = approved.readApprovedTable()) { // a reader holds the list open
            approved.addApprovedNumber("Plumber", "+14155550169"); // meanwhile the user approves a number
            assertTrue(list.moveToFirst());
        }
    }

    @Test
    public void unknownNumberIsCheckedInTheCloudWithPopup() throws Exception {
        assertFalse(ring("+14155550100") != null);
        CallHistoryItem logged = TestPhone.await(() -> CallHistoryDBHelper.getInstance().readCallHistory("+14155550100"));
        assertNotNull(logged);
        assertTrue(logged.result >= 2001 && logged.result <= 2003); // the stand-in lists it as a scam caller
        assertNotNull(CallCheckResultPopupView.getInstance());
    }

    /** The caller name on the call popup over the screen, once it shows. */
    private String popupName() throws Exception {
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(WindowManager.class));
        return TestPhone.await(() -> {
            for (View popup : windows.getViews()) {
                TextView name = popup.findViewById(R.id.tvName);
                if (name != null) return name.getText().toString();
            }
            return null;
        });
    }

    @Test
    public void patternNumberIsJudgedOfflineWhenTheCloudCheckFails() throws Exception {
        // the cloud's push has the app download the caller pattern of the phone's country (+1)
        Robolectric.setupService(CustomFirebaseMessagingService.class).handleIntent(new Intent().putExtra("push_type", "pattern_update"));
        assertNotNull(TestPhone.await(() -> SharedPrefHelper.getLastPatternFile().isEmpty() ? null : true));
        StubServer.shared().stop(); // then the phone loses the cloud
        assertFalse(ring("4155550100") != null); // a call from a listed scam number, in national form
        assertEquals("Tax office impersonator", popupName()); // its name from the pattern
    }

    @Test
    public void interruptedPatternDownloadKeepsTheOldPattern() throws Exception {
        CustomFirebaseMessagingService fcm = Robolectric.setupService(CustomFirebaseMessagingService.class);
        fcm.handleIntent(new Intent().putExtra("push_type", "pattern_update"));
        assertNotNull(TestPhone.await(() -> SharedPrefHelper.getLastPatternFile().isEmpty() ? null : true));
        File pattern = new File(app.getFilesDir(), Utils.getPatternFileName());
        byte[] old = Files.readAllBytes(pattern.toPath());

        // the next push's download breaks off after its first bytes, as when the network drops
        ProxySelector saved = ProxySelector.getDefault();
        try (ServerSocket cut = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            ProxySelector.setDefault(new ProxySelector() {
                @Override
                public List<Proxy> select(URI uri) {
                    return List.of(uri.getPath().startsWith("/patterns/") ? new Proxy(Proxy.Type.HTTP, cut.getLocalSocketAddress()) : Proxy.NO_PROXY);
                }

                @Override
                public void connectFailed(URI uri, SocketAddress sa, IOException e) {
                }
            });
            new Thread(() -> {
                try (Socket s = cut.accept()) {
                    BufferedReader request = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.ISO_8859_1));
                    while (!request.readLine().isEmpty()) ; // the request's head
                    s.getOutputStream().write("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n400\r\n{\"p\":".getBytes(StandardCharsets.ISO_8859_1));
                    s.shutdownOutput();
                } catch (IOException ignored) {
                }
            }).start();
            SharedPrefHelper.setPatternUpdatePending(false); // as the home screen does before it tries again
            fcm.handleIntent(new Intent().putExtra("push_type", "pattern_update"));
            assertNotNull(TestPhone.await(() -> SharedPrefHelper.getPatternUpdatePending() ? true : null)); // tried again at the next start
        } finally {
            ProxySelector.setDefault(saved);
        }
        assertArrayEquals(old, Files.readAllBytes(pattern.toPath()));
    }
}
