/*
 * Implements HttpServer, but start and close both have empty bodies, so calling them does nothing;
 * only the logger is defined.
 */
package io.wellazo.remoting.transport.http.transport.tomcat;

import io.wellazo.remoting.transport.http.HttpMessageHandler;
import io.wellazo.remoting.transport.http.HttpServer;
import io.wellazo.remoting.transport.http.model.HttpServerConfig;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TomcatHttpServer implements HttpServer{

	public static final Logger logger = LoggerFactory.getLogger(TomcatHttpServer.class);

	@Override
	public void start(HttpServerConfig httpServerConfig, HttpMessageHandler handler) {

	}

	@Override
	public void close() {

	}
}
