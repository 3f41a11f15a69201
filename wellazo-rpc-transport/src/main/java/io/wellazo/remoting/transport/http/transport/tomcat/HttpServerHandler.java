/*
 * Servlet that hands each request to a handler picked by a protocol word found in the request URI,
 * looking it up in a static map that every instance of this servlet shares. Handlers must be added
 * through addHandler before matching requests arrive. A request with no recognised protocol, or
 * whose protocol has no registered handler, gets a 404.
 */
package io.wellazo.remoting.transport.http.transport.tomcat;

import io.wellazo.remoting.transport.http.HttpMessageHandler;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;

public class HttpServerHandler extends HttpServlet{
    
    private static final long serialVersionUID = 5766349180380479888L;
    
    /**
     * Set by init from the servlet context path with every slash removed; stays null when that
     * path is blank, as for the root context.
     */
    static String ctxPath;
    public static String getContextPath() {
       return ctxPath;
    }

    public static Map<String,HttpMessageHandler> handlers = new ConcurrentHashMap<String,HttpMessageHandler>();

    public static void addHandler(String protocol,HttpMessageHandler httpHandler){
         // A second call with the same protocol replaces the earlier handler; ConcurrentHashMap
         // rejects null keys and values.
         handlers.put(protocol,httpHandler);
    }

    public static void removeHandler(String protocol){
        handlers.remove(protocol);
    }

    @Override
    public void init(ServletConfig config) throws ServletException {
        super.init(config);
        String contextPath = config.getServletContext().getContextPath();
        if(StringUtils.isNotBlank(contextPath)){
            // A context path of "/my/app" becomes "myapp".
            contextPath = contextPath.replaceAll("/", "");
            ctxPath = contextPath;
        }
    }
    
    @Override
    protected void service(HttpServletRequest req , HttpServletResponse resp)
            throws ServletException, IOException{
         String requestUrl = req.getRequestURI();
         String protocol = this.getProtocol(requestUrl);
         if(protocol == null){
             resp.sendError(HttpServletResponse.SC_NOT_FOUND);
             return;
         }
         HttpMessageHandler handler  = handlers.get(protocol);
         if(handler == null){
             resp.sendError(HttpServletResponse.SC_NOT_FOUND);
         }else{
             // The handler writes the response itself; a TransportException it throws propagates
             // out of service.
             handler.handleMessage(req,resp);
         }
    }
    
    /**
     * Checks "/http/" before "/hessian/", so "/ctx/http/hessian/x" yields "http". Both checks need
     * a slash on each side, so "/ctx/http" with no trailing slash yields null.
     */
    String getProtocol(String requestUrl){
        if(requestUrl.contains("/http/")){
            return "http";
        }

        if(requestUrl.contains("/hessian/")){
            return "hessian";
        }
        return null;
    }
}
