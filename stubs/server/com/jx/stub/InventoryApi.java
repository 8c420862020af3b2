package com.jx.stub;

public class InventoryApi {

    public static void register(StubServer server) {
        // The inventory core area registers its paths here.
    }
}
