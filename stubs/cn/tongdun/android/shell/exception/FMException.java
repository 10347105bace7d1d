/*
 * Stand-in for Tongdun's FMException (cn.tongdun.android.shell, not served by any registry): the error FMAgent.init
 * may throw.
 */
package cn.tongdun.android.shell.exception;

public class FMException extends Exception {

    public FMException(String message) {
        super(message);
    }
}
