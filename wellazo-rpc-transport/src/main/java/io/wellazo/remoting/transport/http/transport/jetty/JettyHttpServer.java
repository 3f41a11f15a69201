package io.wellazo.remoting.transport.http.transport.jetty;

import io.wellazo.remoting.transport.http.HttpMessageHandler;
import io.wellazo.remoting.transport.http.HttpServer;
import io.wellazo.remoting.transport.http.model.HttpServerConfig;

import org.apache.commons.lang.StringUtils;
import org.mortbay.jetty.Server;
import org.mortbay.jetty.nio.SelectChannelConnector;
import org.mortbay.jetty.servlet.ServletHandler;
import org.mortbay.jetty.servlet.ServletHolder;
import org.mortbay.thread.QueuedThreadPool;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JettyHttpServer implements HttpServer {

	public static final Logger logger = LoggerFactory.getLogger(JettyHttpServer.class);

	private static final String PREFIX = "rpc";

	// 核心类
	private Server server;

	private int port;

	//启动一个服务器
	@Override
	public void start(HttpServerConfig httpServerConfig, HttpMessageHandler handler) {
		String webapp = httpServerConfig.getWebapp();
		port = httpServerConfig.getPort();

		String interceptUrl = "/"+webapp+"/"+ PREFIX +"/*";
		// 拼接服务地址
		String serverUrl = "http://" + httpServerConfig.getHost() + ":" + httpServerConfig.getPort() + interceptUrl;
		try {
			// Registration comes first, so every later failure, a blank webapp included, reaches
			// the catch block, which removes it again.
			JettyDispatcherServlet.addHttpHandler(httpServerConfig.getPort(),handler);
			ServletHandler servletHandler = new ServletHandler();
			ServletHolder servletHolder = servletHandler.addServletWithMapping(JettyDispatcherServlet.class, interceptUrl);
			servletHolder.setInitOrder(2);
			//创建服务
			server = new Server();
			//线程池
			QueuedThreadPool threadPool = new QueuedThreadPool();
			// Daemon worker threads, from 5 up to 100, do not keep the JVM running on their own.
			threadPool.setDaemon(true);
			threadPool.setMaxThreads(100);
			threadPool.setMinThreads(5);
			server.setThreadPool(threadPool);

			//HTTP connector
			SelectChannelConnector connector = new SelectChannelConnector();
			connector.setHost(httpServerConfig.getHost());
			connector.setPort(httpServerConfig.getPort());
			if (StringUtils.isBlank(webapp)) {
				throw new IllegalArgumentException("webapp不能为空，请检查配置.");
		    }
			server.addConnector(connector);
			//加入Servlet
			server.addHandler(servletHandler);
			server.start();
		} catch (Throwable e) {
			JettyDispatcherServlet.removeHttpHandler(port);
			throw new IllegalStateException("Failed to start jetty server on " + serverUrl + ", cause: "+e.getMessage(), e);
		}
		logger.info("jetty server started on [" + serverUrl + "]...");
	}

	@Override
	public void close() {
		if(server != null){
			// Acts only when a server exists; setting it to null at the end makes a second close
			// do nothing. A stop failure is only logged, and attributes are still cleared.
			JettyDispatcherServlet.removeHttpHandler(port);
			try {
				server.stop();
			} catch (Exception e) {
				logger.error("jetty server stop failed.", e);
			}
			server.clearAttributes();
			server = null;
		}
	}
}
