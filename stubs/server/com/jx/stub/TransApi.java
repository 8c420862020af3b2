package com.jx.stub;

public class TransApi {

    public static void register(StubServer server) {
        // The transfer/store bills area registers its paths here.
    }
}
