package com.nortevio.data;

/**
 * The signed-in user as the account servers return it.
 */
public class User {
    public String username;
    public String nickname;
    public String imgUrl;
    public int userType;
    public long cusId;
    public String cusUniqueId;
    public int serverId;
    public boolean hasPhone;
    public Csr csr;

    public String getUsername() {
        return username;
    }

    public String getNickname() {
        return nickname;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getUserType() {
        return userType;
    }

    public long getCusId() {
        return cusId;
    }

    public String getCusUniqueId() {
        return cusUniqueId;
    }

    public int getServerId() {
        return serverId;
    }

    /**
     * Never null: a user without a customer-service representative gets an empty one (id 0).
     */
    public Csr getCsr() {
        return csr == null ? new Csr() : csr;
    }

    /**
     * The user's customer-service representative.
     */
    public static class Csr {
        public long csrId;
        public String nickname;
        public String avatar;

        public long getCsrId() {
            return csrId;
        }
    }
}
