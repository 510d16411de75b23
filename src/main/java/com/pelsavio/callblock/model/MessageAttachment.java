/*
 * Pairs message text, empty by default, with a list of Attachment objects that starts empty.
 */
package com.pelsavio.callblock.model;

import java.util.ArrayList;

public class MessageAttachment {
    public String text = "";
    public ArrayList<Attachment> attachments;

    public MessageAttachment() {
        attachments = new ArrayList<Attachment>();
    }
}
