package com.belromex.library.provider;

import g.c.f_2;
import g.c.w;

import java.util.Map;

import rx.c_2;

public interface GenseeApi {

    class Address {
        public String address;
    }

    class StreamResult {

        public static class Result {
            public Map<String, String> streams;
        }

        public Result result;
    }

    /**
     * Both calls take the whole target URL as an argument instead of a fixed relative path.
     */
    @f_2
    c_2<Address> getAddress(@w() String url);

    @f_2
    c_2<StreamResult> getStreamResult(@w() String url);
}
