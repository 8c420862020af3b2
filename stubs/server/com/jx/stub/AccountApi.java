package com.jx.stub;

public class AccountApi {

    public static void register(StubServer server) {
        // The account area (splash, login, register, user info) registers its paths here.
    }
}
