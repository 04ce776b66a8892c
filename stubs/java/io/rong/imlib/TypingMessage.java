// Part of the replacement for the RongCloud IM SDK (io.rong.*): typing state of a peer. The IM relay
// carries no typing state, so the replacement never reports any.
package io.rong.imlib;

public class TypingMessage {

    public static class TypingStatus {
        private final String typingContentType;

        public TypingStatus(String typingContentType) {
            this.typingContentType = typingContentType;
        }

        public String getTypingContentType() {
            return typingContentType;
        }
    }
}
