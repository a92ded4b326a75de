package com.bx.ads;

/** The request transport's hook for bodies that go out encrypted. */
public class Transport {

    public interface Encryptor {
        byte[] encrypt(String data);
    }
}
