/*
 * Stand-in for Tongdun's device-fingerprint agent FMAgent (cn.tongdun.android.shell, not served by any registry):
 * no fingerprint service here; init() collects nothing.
 */
package cn.tongdun.android.shell;

import android.content.Context;

import cn.tongdun.android.shell.exception.FMException;

public class FMAgent {

    private FMAgent() {
    }

    public static void init(Context context, String environment) throws FMException {
    }
}
