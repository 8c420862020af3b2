package com.jx.stub;

public class MirrorApi {

    public static void register(StubServer server) {
        // The RFID mirror area registers its paths here.
    }
}
