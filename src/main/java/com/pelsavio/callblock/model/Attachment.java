package com.pelsavio.callblock.model;

import android.net.Uri;

import java.io.Serializable;

/**
 * Serializable holder for one attachment. Fields default to empty values rather than null.
 */
public class Attachment implements Serializable {
    public String mimeType = "";
    public Uri uri = Uri.EMPTY;
    public String fileName = "";
}
