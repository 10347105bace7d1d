package com.nortevio.gdt.conversion;

import g.c.f_2;
import g.c.s;
import g.c.t;

public interface ConversionApi {
    @f_2(a = "/conv/app/{appid}/conv")
    rx.c_2<ConversionResult> getConversion(@s(a = "appid") long appId, @t(a = "advertiser_id") long advertiserId, @t(a = "v") String version,
                                      @t(a = "conv_type") String convType, @t(a = "app_type") String appType);
}
