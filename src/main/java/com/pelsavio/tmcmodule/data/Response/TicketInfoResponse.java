/*
 * Converts a ticket record between JSON and public fields, and hands each nested item (chat
 * messages, URLs, phone numbers, rumors, image, videos) to that item's own parseJson and toJSON.
 * parseJson fills only the keys that are present. Absent scalars stay null, detail stays empty and
 * absent lists stay empty. Any exception during parsing makes it return null instead of a partial
 * object. toJSON rebuilds the keys in a fixed order, returns null if a step throws, and toString
 * prints its result.
 */
package com.pelsavio.tmcmodule.data.Response;

import com.pelsavio.tmcmodule.data.Response.base.ChatBotMessage;
import com.pelsavio.tmcmodule.data.Response.base.Image;
import com.pelsavio.tmcmodule.data.Response.base.PhoneNumber;
import com.pelsavio.tmcmodule.data.Response.base.Rumor;
import com.pelsavio.tmcmodule.data.Response.base.URL;
import com.pelsavio.tmcmodule.data.Response.base.Video;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TicketInfoResponse implements Response
{
    static final String TAG = "TicketInfoResponse";
    static final String FIELD_INTENT = "intent";

    static final String EVENT_ID = "eventId";
    static final String TICKET_ID = "ticketId";
    static final String TICKET_STATUS = "ticketStatus";
    static final String CONTENTS = "contents";
    static final String BOT_REPLY = "botReply";
    static final String FIELD_URL = "urls";
    static final String FILED_PHONE_NUMBER = "phoneNumber";
    static final String FILED_RUMOR = "rumor";
    static final String SMS_SEVERITY = "smsSeverity";
    static final String FIELD_IMAGE = "image";
    static final String FIELD_DETAIL = "detail";
    static final String FIELD_VIDEO = "video";
    //Ticket status values
    public final static Integer TICKET_STATUS_OPEN = 0;
    public final static Integer TICKET_STATUS_PROCESSING = 1;
    public final static Integer TICKET_STATUS_AICHECK = 2;
    public final static Integer TICKET_STATUS_AIBOT = 3;
    public final static Integer TICKET_STATUS_RISKCHECK = 4;
    public final static Integer TICKET_STATUS_IMAGE_NO_RESULT = 5;
    /**
     * Codes 6 to 9 are not defined, so the status values do not form one contiguous range.
     */
    public final static Integer TICKET_STATUS_ERROR = 10;
    public final static Integer TICKET_STATUS_TIMEOUT = 11;

    public String eventId;
    public String ticketId;
    /**
     * Boxed so a missing ticketStatus key can stay null. parseJson reads it with getInt, so a
     * value that cannot be read as an int fails the whole parse.
     */
    public Integer ticketStatus;
    /**
     * Lists start empty rather than null so toJSON can loop over them directly. parseJson swaps in
     * a fresh list only when that key is present.
     */
    public ArrayList<ChatBotMessage> contents = new ArrayList<>();
    public String botReply;
    public ArrayList<URL> url = new ArrayList<>();
    public ArrayList<PhoneNumber> phoneNumbers = new ArrayList<>();
    public ArrayList<Rumor> rumors = new ArrayList<>();
    public String smsSeverity;
    public String intent;
    public Image image;
    public ArrayList<Video> video = new ArrayList<>();
    /**
     * Unlike the other strings, detail defaults to "" rather than null, so toJSON writes this key
     * even when the input lacked it.
     */
    public String detail = "";


    public static TicketInfoResponse parseJson(JSONObject json)
    {
        TicketInfoResponse response = new TicketInfoResponse();

        try
        {
            if(json.has(EVENT_ID))
            {
                response.eventId = json.getString(EVENT_ID);
            }

            if(json.has(TICKET_ID))
            {
                response.ticketId = json.getString(TICKET_ID);
            }

            if(json.has(TICKET_STATUS))
            {
                response.ticketStatus = json.getInt(TICKET_STATUS);
            }

            // Only has is checked here, so a JSON null value reaches getJSONArray, which throws,
            // and the whole method returns null. The url, phone number, rumor and video blocks
            // below also test isNull and keep their empty list in that case.
            if(json.has(CONTENTS))
            {
                response.contents = new ArrayList<ChatBotMessage>();
                final JSONArray array = json.getJSONArray(CONTENTS);
                for(int i = 0; i < array.length(); i++)
                {
                    // Each element must be a JSON object or getJSONObject throws. The nested
                    // parser's result is appended as returned, in array order.
                    final ChatBotMessage msg = ChatBotMessage.parseJson(array.getJSONObject(i));
                    response.contents.add(msg);
                }
            }

            if(json.has(BOT_REPLY))
            {
                response.botReply = json.getString(BOT_REPLY);
            }

            if(json.has(FIELD_URL) && !json.isNull(FIELD_URL))
            {
                response.url = new ArrayList<URL>();
                final JSONArray array = json.getJSONArray(FIELD_URL);
                for(int i = 0; i < array.length(); i++)
                {
                    final URL url = URL.parseJson(array.getJSONObject(i));
                    response.url.add(url);
                }
            }

            if(json.has(FILED_PHONE_NUMBER) && !json.isNull(FILED_PHONE_NUMBER))
            {
                response.phoneNumbers = new ArrayList<PhoneNumber>();
                final JSONArray array = json.getJSONArray(FILED_PHONE_NUMBER);
                for(int i = 0; i < array.length(); i++)
                {
                    final PhoneNumber number = PhoneNumber.parseJson(array.getJSONObject(i));
                    response.phoneNumbers.add(number);
                }
            }

            if(json.has(FILED_RUMOR) && !json.isNull(FILED_RUMOR))
            {
                response.rumors = new ArrayList<Rumor>();
                final JSONArray array = json.getJSONArray(FILED_RUMOR);
                for(int i = 0; i < array.length(); i++)
                {
                    final Rumor rumor = Rumor.parseJson(array.getJSONObject(i));
                    response.rumors.add(rumor);
                }
            }

            if(json.has(SMS_SEVERITY))
            {
                response.smsSeverity = json.getString(SMS_SEVERITY);
            }

            if(json.has(FIELD_INTENT))
            {
                response.intent = json.getString(FIELD_INTENT);
            }

            // Only has is checked, so a JSON null image also makes getJSONObject throw and fails
            // the parse.
            if(json.has(FIELD_IMAGE))
            {
                response.image = Image.parseJson(json.getJSONObject(FIELD_IMAGE));
            }

            if(json.has(FIELD_VIDEO) && !json.isNull(FIELD_VIDEO))
            {
                response.video = new ArrayList<>();

                JSONArray videoJSONArray = json.getJSONArray(FIELD_VIDEO);
                for(int i = 0; i < videoJSONArray.length(); i++)
                {
                    Video video = Video.parseJson(videoJSONArray.getJSONObject(i));
                    response.video.add(video);
                }
            }

            if(json.has(FIELD_DETAIL))
            {
                response.detail = json.getString(FIELD_DETAIL);
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
            // The error is only printed, and callers get null instead of the fields parsed so far.
            return null;
        }

        return response;
    }

    public JSONObject toJSON()
    {
        final JSONObject json = new JSONObject();

        try
        {
            // In org.json, put with a null value removes the key, so unset eventId, ticketId,
            // ticketStatus, botReply, smsSeverity and intent are left out rather than written as
            // JSON null.
            json.put(EVENT_ID, eventId);
            json.put(TICKET_ID, ticketId);
            json.put(TICKET_STATUS, ticketStatus);

            // List fields are written as arrays, with an empty list giving [], so a missing list
            // in the input comes back out as [].
            final JSONArray contentArray = new JSONArray();
            for(final ChatBotMessage msg : contents)
            {
                contentArray.put(msg.toJSON());
            }
            json.put(CONTENTS, contentArray);

            json.put(BOT_REPLY, botReply);

            final JSONArray jsonArray = new JSONArray();
            for(final URL url : this.url)
            {
                jsonArray.put(url.toJSON());
            }
            json.put(FIELD_URL, jsonArray);

            final JSONArray phoneNumberArray = new JSONArray();
            for(final PhoneNumber number : phoneNumbers)
            {
                phoneNumberArray.put(number.toJSON());
            }
            json.put(FILED_PHONE_NUMBER, phoneNumberArray);

            final JSONArray rumorArray = new JSONArray();
            for(final Rumor rumor : rumors)
            {
                rumorArray.put(rumor.toJSON());
            }
            json.put(FILED_RUMOR, rumorArray);

            json.put(SMS_SEVERITY, smsSeverity);

            json.put(FIELD_INTENT, intent);

            // When no image is set, null is passed, which omits the key by the same put rule and
            // avoids calling toJSON on a null image.
            json.put(FIELD_IMAGE, image == null ? null : image.toJSON());

            final JSONArray videoArray = new JSONArray();
            for(Video video : this.video)
            {
                videoArray.put(video.toJSON());
            }
            json.put(FIELD_VIDEO, videoArray);
            json.put(FIELD_DETAIL, detail);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // An exception from any nested toJSON or put discards the whole object.
            return null;
        }

        return json;
    }

    @Override
    public String toString()
    {
        return this.toJSON().toString();
    }
}
