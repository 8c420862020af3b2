package com.jx.stub;

public class LiveApi {

    public static void register(StubServer server) {
        // The live area registers its paths here.
    }
}
