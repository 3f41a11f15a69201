/*
 * Test contract whose four methods each exercise one remote-call behavior.
 */
package io.wellazo.rpc.boot.starter.sample;

public interface CalcService {

    int add(int a, int b);

    Greeting greet(Greeting greeting);

    void fail(String message);

    String tenant();
}
