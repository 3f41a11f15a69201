/*
 * Routes each HTTP request to a handler chosen by the local port it arrived on, so one servlet
 * class can serve several ports. Handlers sit in a static map that callers fill with
 * addHttpHandler and clear with removeHttpHandler. service looks up the port on every request.
 */
package io.wellazo.remoting.transport.http.transport.jetty;

import io.wellazo.remoting.transport.http.HttpMessageHandler;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 按请求端口分发到已注册的消息处理器
 */
public class JettyDispatcherServlet extends HttpServlet{

    private static final long serialVersionUID = 5766349180380479888L;

    /**
     * Set by the constructor, so it holds the most recently constructed servlet.
     */
    private static JettyDispatcherServlet INSTANCE;

    // 端口 -> 消息处理器
    private static final Map<Integer,HttpMessageHandler> handlerMap = new ConcurrentHashMap<Integer, HttpMessageHandler>();

    //注册端口对应的处理器
    public static void addHttpHandler(int port,HttpMessageHandler handler){
         // A second registration on the same port replaces the earlier handler.
         handlerMap.put(port,handler);
    }

    //将注册的处理器删除
    public static void removeHttpHandler(int port){
        handlerMap.remove(port);
    }

    public static JettyDispatcherServlet getInstance(){
        return INSTANCE;
    }

    //构造方法
    public JettyDispatcherServlet(){
        INSTANCE = this;
    }

    @Override
    protected void service(HttpServletRequest req , HttpServletResponse resp) throws ServletException, IOException{
        //通过请求所在的端口，查找注册的处理器
         HttpMessageHandler handler  = handlerMap.get(req.getLocalPort());
         // Because the lookup runs per request, a removed handler stops receiving traffic from the
         // next request on.
         if(handler == null){
             // Ports with no registered handler get a 404 with a message.
             resp.sendError(HttpServletResponse.SC_NOT_FOUND , "Service not found.");
         }else{
             // The handler writes the whole response; nothing is written here after it returns.
             handler.handleMessage(req,resp);
         }
    }
}
