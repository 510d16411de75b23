/*
 * Serializable chat message that pairs a role from a fixed set with its text, and converts itself
 * to a JSON object with role and content keys.
 */
package com.pelsavio.callblock.model;

import java.io.Serializable;

import org.json.JSONObject;

public class ChatBotMessageItem implements Serializable {
    public enum Role {
        user,
        assistant,
        system,
    }
    public Role role;
    public String message;

    public ChatBotMessageItem(Role role, String message) {
        this.role = role;
        this.message = message;
    }

    /**
     * A null message drops the content key, because put removes null values. A null role throws on
     * name(); the exception is caught, so the result is an empty object.
     */
    public JSONObject toJSON() {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("role", this.role.name());
            jsonObject.put("content", this.message);
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    @Override
    public String toString() {
        return this.toJSON().toString();
    }
}
