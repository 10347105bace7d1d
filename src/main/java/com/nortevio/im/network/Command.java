/*
 * Gives each command a fixed 16-bit code and maps a received code back to its command. Codes are
 * declared as shorts, so codes of 0x8000 and above are stored as negative values.
 */
package com.nortevio.im.network;

public enum Command {
    // unknown
    UNKNOWN((short) -1),

    // connection
    PING((short) 0x0000),
    PONG((short) 0x0001),
    CLOSE((short) 0x0002),
    PUMP((short) 0x0C1D),

    // auth
    AUTH((short) 0x2B5D),

    // live room
    LIVE_CHAT_ENTER((short)0x2ee0),
    LIVE_CHAT_LEAVE((short)0x2EE1),

    // message
    MESSAGE((short) 0x4E20),
    CSR_STATUS((short)0x5209),

    CSR_MESSAGE((short) 0x7530),
    LIVE_CHAT((short)0x7531),
    LIVE_POINT((short)0x7532),
    LIVE_LIKE((short)0x7533),
    LIVE_HOT((short)0x7534),
    LIVE_OPEN_VIDEO((short)0x7535),
    LIVE_CLOSE_VIDEO((short)0x7536),

    // fetch
    FETCH_MESSAGE((short) 0x9C42),
    NEW_STRATEGY((short) 0x7537);

    private short value;

    Command(short value) {
        this.value = value;
    }

    public short getValue() {
        return value;
    }

    /**
     * This is a linear scan over all constants. Any unmatched code returns UNKNOWN rather than
     * null. Callers must pass the signed short, so 0x9C42 arrives as -25534 to match
     * FETCH_MESSAGE.
     */
    public static Command fromValue(short value) {
        for (Command command : values()) {
            if (command.getValue() == value) {
                return command;
            }
        }
        return UNKNOWN;
    }
}
