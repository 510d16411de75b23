/*
 * Mutable contact record: name, number, normalized number, state, an int result and an optional
 * lookup key.
 */
package com.pelsavio.callblock.model;

public class ContactItem {
    public String name;
    public String number;
    public String state;
    public String normalizedNumber;
    public int result;
    public String lookupKey;

    /**
     * Short form: normalizedNumber becomes an empty string rather than null, and lookupKey is
     * null.
     */
    public ContactItem(String name, String number, String state, int result) {
        this.name = name;
        this.number = number;
        this.state = state;
        this.normalizedNumber = "";
        this.result = result;
        this.lookupKey = null;
    }

    public ContactItem(String name, String number, String normalizedNumber, String state, int result, String lookupKey) {
         this.name = name;
         this.number = number;
         this.state = state;
         this.normalizedNumber = normalizedNumber;
         this.result = result;
         this.lookupKey = lookupKey;
    }
}
