package com.jx.stub;

public class BillApi {

    public static void register(StubServer server) {
        // The bills (pick/sale) area registers its paths here.
    }
}
