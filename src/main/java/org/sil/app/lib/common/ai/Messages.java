package org.sil.app.lib.common.ai;

import java.util.ArrayList;

/**
 * The messages of one assistant request, in order.
 */
public class Messages extends ArrayList<Messages.Message> {
    /** Appends a message with the given role ("system" or "user"). */
    public void add(String role, String content) {
        // The role is stored as given and never checked against "system" or "user". Messages keep
        // the order in which they were added.
        add(new Message(role, content));
    }

    /** One message: its role and text. */
    public static class Message {
        private final String role;
        private final String content;

        /**
         * Package-private, so code outside this package can create messages only through add(role,
         * content).
         */
        Message(String role, String content) {
            this.role = role;
            this.content = content;
        }

        /** @return the role */
        public String getRole() {
            return role;
        }

        /** @return the text */
        public String getContent() {
            return content;
        }
    }
}
