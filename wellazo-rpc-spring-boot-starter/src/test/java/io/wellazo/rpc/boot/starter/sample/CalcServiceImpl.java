/*
 * Sample implementation exported for RPC and registered as a Spring bean, serving both CalcService
 * and SampleService from one class.
 */
package io.wellazo.rpc.boot.starter.sample;

import io.wellazo.rpc.annotation.Exporter;
import io.wellazo.rpc.common.context.RpcTenantHolder;

import org.springframework.stereotype.Service;

@Exporter
@Service
public class CalcServiceImpl implements CalcService, SampleService {

    @Override
    public int add(int a, int b) {
        return a + b;
    }

    @Override
    public Greeting greet(Greeting greeting) {
        Greeting answer = new Greeting();
        // Builds a new Greeting instead of changing the argument.
        answer.setName("hello " + greeting.getName());
        return answer;
    }

    @Override
    public void fail(String message) {
        // Lets tests check that callers receive this exception type and message.
        throw new IllegalArgumentException(message);
    }

    @Override
    public String tenant() {
        // Reads the tenant on the server thread; it equals the caller's only if the framework
        // carried it over.
        return RpcTenantHolder.get();
    }

    @Override
    public String hello(String name) {
        return "hello " + name;
    }
}
