package com.jx.stub;

public class WebApi {

    public static void register(StubServer server) {
        // The H5 main web (mobile host) area registers its paths here.
    }
}
