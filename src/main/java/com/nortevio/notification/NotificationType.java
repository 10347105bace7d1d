package com.nortevio.notification;

/**
 * Kind of a pushed message; value is the "dataType" the push carries in its extra.
 */
public enum NotificationType {
    UNKNOWN(0, false),
    NOTE_REMIND(1, true),
    EMP_SEND_NEWS(2, true),
    OPERATION_SUGGESTION_REMIND(3, true),
    VISITOR(4, true),
    INTERACTION(5, true),
    TRADE_PLAN_MESSAGE(6, true),
    WARNING_REMIND(7, true),
    MARKET_QUOTATION(8, true),
    EASE_CHAT_MESSAGE(9, true),
    BYJZ_INFOMATION(10, true),
    NOTIFICATION(11, true),
    LIVE_OPEN_VIDEO(12, true),
    FEEDBACK(13, true),
    LIVE_OPEN(14, true),
    QKX_WARNING(15, true),
    TAI_JI_LINE_WARNING(16, true),
    ACTIVITY_INFORMATION(17, true),
    EMP_BIND_SUCCESS(18, true),
    NEWS_MOVE(19, true),
    TAO_LI_BAO_NOTIFICATION(20, true);

    private final int value;
    private final boolean needHandle;

    NotificationType(int value, boolean needHandle) {
        this.value = value;
        this.needHandle = needHandle;
    }

    public int getValue() {
        return value;
    }

    /**
     * Whether a message of this kind is shown while the app is in the background.
     */
    public boolean isNeedHandle() {
        return needHandle;
    }

    /**
     * An unknown value gives UNKNOWN.
     */
    public static NotificationType fromValue(int value) {
        for (NotificationType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
