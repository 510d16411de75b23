/*
 * One entry in a lookup conversation, from the user or the assistant, carrying text, a pair of
 * image Uris or a card of lookup results. toJSON and fromJSON convert it to and from a JSON
 * object; the card section is built from each result type's own toJSON and parseJson. fromJSON
 * picks its constructor by which keys are present, so the keys toJSON writes decide the shape that
 * comes back. The shown and hintMessage flags are never written, so they come back false.
 */
package com.pelsavio.callblock.model;

import android.net.Uri;

import com.pelsavio.tmcmodule.data.Response.base.Image;
import com.pelsavio.tmcmodule.data.Response.base.PhoneNumber;
import com.pelsavio.tmcmodule.data.Response.base.Rumor;
import com.pelsavio.tmcmodule.data.Response.base.URL;
import com.pelsavio.tmcmodule.data.Response.base.Video;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LookupMessageItem {
    /**
     * Constant names are stored as the JSON messageType value, so renaming one stops stored items
     * with that name from being read.
     */
    public enum MessageType {
        user,
        assistant,
    }

    /**
     * The constructor gives every field a non-null empty value. toJSON relies on this when it
     * loops over the lists and calls image.toJSON(), and fromJSON keeps these values for any key
     * it does not find.
     */
    public static class LookupResultsCard {
        public ArrayList<Rumor> rumors;
        public ArrayList<URL> url;
        public ArrayList<PhoneNumber> phone;
        public ArrayList<Video> video;
        public Image image;

        public String eventId;
        public String ticketId;
        public String smsSeverity;

        public LookupResultsCard() {
            this.rumors = new ArrayList<Rumor>();
            this.url = new ArrayList<URL>();
            this.phone = new ArrayList<PhoneNumber>();
            this.video = new ArrayList<Video>();
            this.image = new Image();
            this.eventId = "";
            this.ticketId = "";
            this.smsSeverity = "";
        }
    }

    public MessageType messageType;
    public String message = null;
    public LookupResultsCard lookupResultsCard;
    public Uri previewImageUri;
    public Uri imageUri;
    /**
     * Not part of the JSON form.
     */
    public Boolean shown = false;
    public Boolean hintMessage = false;

    /**
     * Card-only message: message and both image Uris stay null.
     */
    public LookupMessageItem(MessageType messageType, LookupResultsCard lookupResultsCard) {
        this.lookupResultsCard = new LookupResultsCard();
        this.messageType = messageType;
        this.message = null;
        this.lookupResultsCard = lookupResultsCard;
    }

    /**
     * Image message: the card ends up null, so toJSON writes the two Uris and no card. fromJSON
     * rebuilds the item through this constructor only if both Uris were non-null.
     */
    public LookupMessageItem(MessageType messageType, String message, Uri previewImageUri, Uri imageUri) {
        this.lookupResultsCard = new LookupResultsCard();
        this.messageType = messageType;
        this.message = message;
        this.previewImageUri = previewImageUri;
        this.imageUri = imageUri;
        this.lookupResultsCard = null;
    }

    /**
     * Text plus card, with both image Uris null; fromJSON uses this constructor for any JSON that
     * holds a card.
     */
    public LookupMessageItem(MessageType messageType, String message, LookupResultsCard lookupResultsCard) {
        this.lookupResultsCard = new LookupResultsCard();
        this.messageType = messageType;
        this.message = message;
        this.lookupResultsCard = lookupResultsCard;
    }

    /**
     * Text-only message with no card and no Uris.
     */
    public LookupMessageItem(MessageType messageType, String message) {
        this.lookupResultsCard = new LookupResultsCard();
        this.messageType = messageType;
        this.message = message;
        this.lookupResultsCard = null;
    }

    /**
     * Null values are left out rather than written: put removes a key whose value is null, and the
     * card and Uris are added only when set. So a null message comes back null from fromJSON. An
     * exception, for example from a null messageType or a null list inside the card, is printed,
     * and the object built so far is returned, which may lack keys that fromJSON needs.
     */
    public JSONObject toJSON() {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("messageType", this.messageType.name());
            jsonObject.put("message", this.message);
            if (this.lookupResultsCard != null) {
                // Written in the shape fromJSON reads back.
                JSONObject card = new JSONObject();
                JSONArray rumors = new JSONArray();
                for (Rumor rumor : lookupResultsCard.rumors) {
                    rumors.put(rumor.toJSON());
                }
                card.put("rumors", rumors);
                JSONArray urls = new JSONArray();
                for (URL url : lookupResultsCard.url) {
                    urls.put(url.toJSON());
                }
                card.put("url", urls);
                JSONArray phones = new JSONArray();
                for (PhoneNumber phone : lookupResultsCard.phone) {
                    phones.put(phone.toJSON());
                }
                card.put("phone", phones);
                JSONArray videos = new JSONArray();
                for (Video video : lookupResultsCard.video) {
                    videos.put(video.toJSON());
                }
                card.put("video", videos);
                card.put("image", lookupResultsCard.image.toJSON());
                card.put("eventId", lookupResultsCard.eventId);
                card.put("ticketId", lookupResultsCard.ticketId);
                card.put("smsSeverity", lookupResultsCard.smsSeverity);
                jsonObject.put("lookupResultsCard", card);
            }
            if (this.previewImageUri != null) {
                jsonObject.put("previewImageUri", this.previewImageUri.toString());
            }
            if (this.imageUri != null) {
                jsonObject.put("imageUri", this.imageUri.toString());
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    /**
     * Returns null on any failure. messageType must match an enum name exactly, and "message", when
     * present, must be a string; when absent the message is null.
     */
    public static LookupMessageItem fromJSON(JSONObject jsonObject) {
        try {
            MessageType messageType = MessageType.valueOf(jsonObject.getString("messageType"));
            String message = jsonObject.has("message") ? jsonObject.getString("message") : null;

            // A card takes precedence: when it is present, any image Uris in the same object are
            // not read, and the item is built from text and card.
            if (jsonObject.has("lookupResultsCard")) {
                LookupResultsCard lookupResultsCard = new LookupResultsCard();
                JSONObject lookupResultsCardJsonObj = jsonObject.getJSONObject("lookupResultsCard");
                // Each present key replaces its default from the card constructor with parsed
                // values. Absent keys keep the empty lists, the new Image and the empty strings,
                // so a card that has only some keys still reads back with every field set.
                if (lookupResultsCardJsonObj.has("rumors")) {
                    ArrayList<Rumor> rumors = new ArrayList<Rumor>();
                    for (int i = 0; i < lookupResultsCardJsonObj.getJSONArray("rumors").length(); i++) {
                        Rumor rumor = Rumor.parseJson(lookupResultsCardJsonObj.getJSONArray("rumors").getJSONObject(i));
                        rumors.add(rumor);
                    }
                    lookupResultsCard.rumors = rumors;
                }
                if (lookupResultsCardJsonObj.has("url")) {
                    ArrayList<URL> urls = new ArrayList<URL>();
                    for (int i = 0; i < lookupResultsCardJsonObj.getJSONArray("url").length(); i++) {
                        URL url = URL.parseJson(lookupResultsCardJsonObj.getJSONArray("url").getJSONObject(i));
                        urls.add(url);
                    }
                    lookupResultsCard.url = urls;
                }
                if (lookupResultsCardJsonObj.has("phone")) {
                    ArrayList<PhoneNumber> phones = new ArrayList<PhoneNumber>();
                    for (int i = 0; i < lookupResultsCardJsonObj.getJSONArray("phone").length(); i++) {
                        PhoneNumber phone = PhoneNumber.parseJson(lookupResultsCardJsonObj.getJSONArray("phone").getJSONObject(i));
                        phones.add(phone);
                    }
                    lookupResultsCard.phone = phones;
                }
                if (lookupResultsCardJsonObj.has("video")) {
                    ArrayList<Video> videos = new ArrayList<Video>();
                    for (int i = 0; i < lookupResultsCardJsonObj.getJSONArray("video").length(); i++) {
                        Video video = Video.parseJson(lookupResultsCardJsonObj.getJSONArray("video").getJSONObject(i));
                        videos.add(video);
                    }
                    lookupResultsCard.video = videos;
                }
                if (lookupResultsCardJsonObj.has("image")) {
                    lookupResultsCard.image = Image.parseJson(lookupResultsCardJsonObj.getJSONObject("image"));
                }
                if (lookupResultsCardJsonObj.has("eventId")) {
                    lookupResultsCard.eventId = lookupResultsCardJsonObj.getString("eventId");
                }
                if (lookupResultsCardJsonObj.has("ticketId")) {
                    lookupResultsCard.ticketId = lookupResultsCardJsonObj.getString("ticketId");
                }
                if (lookupResultsCardJsonObj.has("smsSeverity")) {
                    lookupResultsCard.smsSeverity = lookupResultsCardJsonObj.getString("smsSeverity");
                }
                return new LookupMessageItem(messageType, message, lookupResultsCard);
            } else if (jsonObject.has("previewImageUri") && jsonObject.has("imageUri")) {
                Uri previewImageUri = Uri.parse(jsonObject.getString("previewImageUri"));
                Uri imageUri = Uri.parse(jsonObject.getString("imageUri"));
                return new LookupMessageItem(messageType, message, previewImageUri, imageUri);
            } else {
                return new LookupMessageItem(messageType, message);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public String toString() {
        return this.toJSON().toString();
    }
}
