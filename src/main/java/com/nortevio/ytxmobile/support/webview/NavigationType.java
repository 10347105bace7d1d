package com.nortevio.ytxmobile.support.webview;

/**
 * The "type" of an H5 page's ytx:navigate call; Navigator acts on each. The id card types carry the request
 * codes Navigator starts the picture picker with.
 */
public enum NavigationType {
    None(0),
    Chat(1),
    Activity(2),
    Article(3),
    URL(4),
    Lotto(5),
    OpenAccount(6),
    Image(7),
    Quote(8),
    Login(9),
    BindPhone(10),
    Live(11),
    FOLLOWTEACHER(12),
    Register(13),
    GotoTypeTradeTab(14),
    GotoTypeTradeBuy(15),
    GotoTypeTradeSell(16),
    GotoTypeTradeTransfer(17),
    GotoTypeTradeHoldingPosition(18),
    ForceGotoTradeTab(19),
    GotoTypeChooseTradePlace(20),
    IdCardBack(256),
    IdCardFront(273);

    public final int value;

    NavigationType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * An unknown value gives None.
     */
    public static NavigationType fromValue(int value) {
        for (NavigationType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return None;
    }
}
