package io.wellazo.rpc.boot.starter.sample;

import io.wellazo.rpc.annotation.Reference;

/** @Reference fields that RpcClientAutoConfiguration turns into proxy beans */
public class ReferenceHolder {

    @Reference(address = "${rpc.test.address}")
    CalcService calcService;

    @Reference(application = "${rpc.test.application}", name = "applSample", timeout = 3000)
    SampleService sampleService;
}
