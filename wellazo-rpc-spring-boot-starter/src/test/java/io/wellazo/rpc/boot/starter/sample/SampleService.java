package io.wellazo.rpc.boot.starter.sample;

import io.wellazo.rpc.annotation.Reference;

/** ApplLookup finds the providers of this interface under the application named by its address */
@Reference(address = "sample")
public interface SampleService {

    String hello(String name);
}
