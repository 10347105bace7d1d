/*
 * A generic response wrapper whose payload sits in datas. isSucces accepts either of the two
 * success flags.
 */
package com.nortevio.data;

public class Result<T> {

    public boolean success;
    public boolean succes;
    public String msg;
    public String code;
    public T datas;

    public boolean isSucces() {
        return success || succes;
    }
}
