package com.midalin.core.utils.procotol;

public class RequestProtocol {
}
