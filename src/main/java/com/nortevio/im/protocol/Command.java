/*
 * Maps the short command codes in packet headers to named constants; fromValue does the reverse
 * lookup and falls back to UNKNOWN for any code with no constant.
 */
package com.nortevio.im.protocol;

public enum Command {
    UNKNOWN((short) -1),
    PING((short) 0),
    PONG((short) 1),
    CLOSE((short) 2),
    PUMP((short) 3101),
    AUTH((short) 11101),
    LIVE_CHAT_ENTER((short) 12000),
    LIVE_CHAT_LEAVE((short) 12001),

    MESSAGE((short) 20000),
    CSR_STATUS((short) 21001),
    CSR_MESSAGE((short) 30000),

    LIVE_CHAT((short) 30001),
    LIVE_POINT((short) 30002),
    LIVE_LIKE((short) 30003),
    LIVE_HOT((short) 30004),
    LIVE_OPEN_VIDEO((short) 30005),
    LIVE_CLOSE_VIDEO((short) 30006),
    FETCH_MESSAGE((short) -25534),
    NEW_STRATEGY((short)30007);



    private short value;

    Command(short value) {
        this.value = value;
    }

    public static Command fromValue(short value) {
        // Linear scan over all constants; values() builds a new array on each call.
        for (Command cmd : Command.values()) {
            if (cmd.getValue() == value) {
                return cmd;
            }
        }
        // Reached for unmatched codes, and also for -1, which is UNKNOWN's own value.
        return UNKNOWN;
    }

    public short getValue() {
        return value;
    }

}
