package com.pelsavio.tmcmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.pelsavio.stub.StubServer;
import com.pelsavio.tmcmodule.data.Response.CheckPhoneNumberResponse;
import com.pelsavio.tmcmodule.data.Response.CheckSMSMessageListResponse;
import com.pelsavio.tmcmodule.data.Response.CheckSMSMessageResponse;
import com.pelsavio.tmcmodule.data.Response.CheckURLResponse;
import com.pelsavio.tmcmodule.data.Response.ErrorResponse;
import com.pelsavio.tmcmodule.data.Response.GetArticlesResponse;
import com.pelsavio.tmcmodule.data.Response.Response;
import com.pelsavio.tmcmodule.data.Response.TicketInfoResponse;
import com.pelsavio.tmcmodule.data.Response.base.Category;
import com.pelsavio.tmcmodule.data.Response.base.Image;
import com.pelsavio.tmcmodule.data.Response.base.PhoneNumber;
import com.pelsavio.tmcmodule.data.Response.base.URL;
import com.pelsavio.util.Global;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The cloud client's replies, parsed as TMCHelper's parsing functions parse them, and an error reply
 * of the stand-in server as TMCHelper hands it on (Robolectric for that one; the cloud client alone).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TmcReplyParsingTest {

    private static JSONObject json(String s) throws Exception {
        return new JSONObject(s.replace('\'', '"'));
    }

    @Test
    public void phoneNumberReplyKeepsRatingAndCategories() throws Exception {
        CheckPhoneNumberResponse r = CheckPhoneNumberResponse.parseJson(json("{'eventId':'e1','phoneNumber':[{'rawPhoneNumber':'+15550100',"
                + "'rating':'noise','category':[{'main':'warning','sub':'advertisement'},{'main':'warning','sub':'new_kind'}]}]}"));
        PhoneNumber number = r.phoneNumber.get("+15550100");
        assertEquals(PhoneNumber.Rating.noise, number.rating);
        assertEquals(Category.SubCategory.advertisement, number.category.get(0).sub);
        // a sub the app doesn't know reads as empty, never null (CallHelper switches on it)
        assertEquals(Category.SubCategory.empty, number.category.get(1).sub);
    }

    @Test
    public void urlReplyMatchesRatingsExactly() throws Exception {
        CheckURLResponse r = CheckURLResponse.parseJson(json("{'urls':[{'url':'http://bad.example/','rating':'phishing','score':90},"
                + "{'url':'http://ok.example/','rating':'Safe'}]}"));
        assertEquals(URL.Rating.phishing, r.urls.get("http://bad.example/").rating);
        assertEquals(URL.Rating.unknown, r.urls.get("http://ok.example/").rating);
    }

    @Test
    public void smsReplyListsEachMessage() throws Exception {
        CheckSMSMessageListResponse r = CheckSMSMessageListResponse.parseJson(json(
                "{'msgs':[{'severity':'scam','severityCode':3,'subCategory':'coupon'},{'severity':'odd'}]}"));
        assertEquals(CheckSMSMessageResponse.Severity.scam, r.msgs.get(0).severity);
        assertEquals(CheckSMSMessageResponse.SubCategory.coupon, r.msgs.get(0).subCategory);
        assertEquals(CheckSMSMessageResponse.Severity.unknown, r.msgs.get(1).severity);
    }

    @Test
    public void riskCheckTicketCarriesMessagesAndImageVerdict() throws Exception {
        TicketInfoResponse r = TicketInfoResponse.parseJson(json("{'ticketId':'t1','ticketStatus':2,'contents':[{'role':'user','content':'hi'}],"
                + "'image':{'imageId':'i1','rating':'low_risk','tagDesc':'looks fine'}}"));
        assertEquals(TicketInfoResponse.TICKET_STATUS_AICHECK, r.ticketStatus);
        assertEquals("hi", r.contents.get(0).content);
        assertEquals(Image.Rating.low_risk, r.image.rating);
        assertEquals("looks fine", r.image.tagDesc);
        // a ticket without a status number can't be read at all
        assertNull(TicketInfoResponse.parseJson(json("{'ticketId':'t1','ticketStatus':'open'}")));
    }

    @Test
    public void articlesReplyKeepsSyncTimeAndArticles() throws Exception {
        GetArticlesResponse r = GetArticlesResponse.parseJson(json("{'lastSyncTimestamp':5,'articles':[{'title':'Fake parcel texts',"
                + "'url':'https://news.example/a','publisherSite':'news.example','reviewTime':1700000000000}]}"));
        assertEquals(5, r.lastSyncTimestamp);
        assertEquals("Fake parcel texts", r.articles.get(0).title);
        assertEquals(1700000000000L, r.articles.get(0).reviewTime);
    }

    @Test
    public void errorReplyReachesOnFailedWithTheServersCode() throws Exception {
        StubServer.shared();
        Global.sharedContext = RuntimeEnvironment.getApplication();
        TMCHelper tmc = TMCHelper.getsInstance(Global.sharedContext);
        tmc.setUserId("device-err-1");
        tmc.setIsDeviceBaseAccount(true);
        CompletableFuture<Object> registered = new CompletableFuture<>(), failed = new CompletableFuture<>();
        tmc.registerMobileToken("push-err-1", "en-US", "US", TMCHelperBase.REQUEST_PRIORITY_NORMAL, handler(registered, registered));
        registered.get(20, TimeUnit.SECONDS);
        // a Scam Check ticket the server never issued: {"code":404,"message":"ticket not found"}
        tmc.getCheckBotsResult("v0_TXT_no_such_ticket", 1, handler(new CompletableFuture<>(), failed));
        assertEquals(404, ((ErrorResponse) failed.get(20, TimeUnit.SECONDS)).getErrorCode());
    }

    private static TMCHelper.OnCompleteHandler handler(CompletableFuture<Object> success, CompletableFuture<Object> failure) {
        return new TMCHelper.OnCompleteHandler() {
            @Override
            public void onSuccess(Response r) {
                success.complete(r);
            }

            @Override
            public void onFailed(Response r) {
                failure.complete(r);
            }
        };
    }
}
