/*
 * Mutable pair of a name and a number, set by the constructor.
 */
package com.pelsavio.callblock.model;

public class BlockHistoryItem {
    public String name;
    public String number;

    public BlockHistoryItem(String name, String number) {
        this.name = name;
        this.number = number;
    }
}
