package com.nortevio.data.e;

/**
 * The companies (servers) the app serves. name is the prefix of their online-config keys.
 */
public enum Server {
    TT(1, "tt", "5550100"),
    TD(2, "td", "5550100"),
    YG(3, "yg", "5550100"),
    SSY(4, "ssy", "5550100"),
    BSY(5, "bsy", "5550100");

    public final int serverId;
    public final String name;
    public final String phoneNumber;

    Server(int serverId, String name, String phoneNumber) {
        this.serverId = serverId;
        this.name = name;
        this.phoneNumber = phoneNumber;
    }

    public String getName() {
        return name;
    }

    /**
     * An unknown id gives TT.
     */
    public static Server from(int serverId) {
        for (Server server : values()) {
            if (server.serverId == serverId) {
                return server;
            }
        }
        return TT;
    }
}
