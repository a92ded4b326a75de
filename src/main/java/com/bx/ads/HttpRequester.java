/*
 * Contract of two throwing steps: prepare takes a parameter, and transform maps an output.
 */
package com.bx.ads;

public interface HttpRequester {
    void prepare(Object param) throws Exception;

    Object transform(Object output) throws Exception;
}
