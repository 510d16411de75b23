package com.pelsavio.callblock.model;

import android.net.Uri;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Serializable holder for one attachment. Fields default to empty values rather than null. Uri is
 * not serializable, so the uri is written and read back as its string form.
 */
public class Attachment implements Serializable {
    public String mimeType = "";
    public transient Uri uri = Uri.EMPTY;
    public String fileName = "";

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        out.writeObject(uri.toString());
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        uri = Uri.parse((String) in.readObject());
    }
}
