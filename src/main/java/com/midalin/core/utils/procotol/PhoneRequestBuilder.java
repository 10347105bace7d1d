package com.midalin.core.utils.procotol;

public class PhoneRequestBuilder {
}
