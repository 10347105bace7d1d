package com.nortevio.tools;

import android.content.Context;

import com.nortevio.data.e.Server;

/**
 * The company (server) the app works for: the signed-in user's server, else TT.
 */
public class CompanyHelper {

    public static int getCompanyId(Context context) {
        int serverId = UserHelper.getInstance(context).getUser().getServerId();
        return serverId > 0 ? Server.from(serverId).serverId : Server.TT.serverId;
    }

    public static Server getServer(Context context) {
        return Server.from(getCompanyId(context));
    }
}
