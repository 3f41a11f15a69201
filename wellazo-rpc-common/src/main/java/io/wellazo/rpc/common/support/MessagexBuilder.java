/*
 * Declares a public class with an empty body.
 */
package io.wellazo.rpc.common.support;

public class MessagexBuilder {

}
