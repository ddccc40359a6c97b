package com.nortanex.httpclient;

public final class R {
    private R() {
    }
}
