/*
 * Mutable record of one scanned file's result: its path and size, flags for external, virus, fake
 * and trusted, three threat name fields and a behavior bitmap. All fields are public and start as
 * null, 0 or false, and toString prints them on one line.
 */
package com.pelsavio.tmmssuite.scan.internal.core;

/**
 *get info when scanning file.
 */
public class FileInfo {
    public String filePath = null;
    public long fileSize = 0;
    public boolean isExternal = false;
    public boolean isVirus = false;
    public boolean isFake = false;
    public String virusName = null;
    public String virusMajorType = null;
    public String virusMinorType = null;
    public String behaviorBitmap = null;
    /**
     * No initializer, so it starts false like the other flags.
     */
    public boolean bTrusted;

    @Override
    public String toString() {
        // Each field is appended as label and value, with bTrusted printed before behavior. A null
        // string field appears as the text "null".
        StringBuilder sb = new StringBuilder();
        sb.append("filePath: ");
        sb.append(filePath);
        sb.append(", fileSize: ");
        sb.append(fileSize);
        sb.append(", isExternal: ");
        sb.append(isExternal);
        sb.append(", isVirus: ");
        sb.append(isVirus);
        sb.append(", isFake: ");
        sb.append(isFake);
        sb.append(", virusName: ");
        sb.append(virusName);
        sb.append(", virusMajorType: ");
        sb.append(virusMajorType);
        sb.append(", virusMinorType: ");
        sb.append(virusMinorType);
        sb.append(", bTrusted: ");
        sb.append(bTrusted);
        sb.append(", behavior: ");
        sb.append(behaviorBitmap);
        return sb.toString();
    }
}
