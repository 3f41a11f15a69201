/*
 * Serves every call from the parsed screen.xml and a few fields, not a device: unlike a real
 * Appium server it accepts any session id, never ends a session and performs none of the gestures,
 * key presses or scripts it receives.
 */
package stub.appium;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Stand-in for an Appium server with an Android device, neither of which can be had here.
 * It answers the WebDriver/Appium HTTP calls (W3C protocol) that java-client makes for AppiumUtils, keeps the
 * state of the small screen in screen.xml (texts, selection, an alert, the context) and records the gestures,
 * key codes, scripts, clicks, alert actions and timeouts it receives; GET /records returns them.
 * Run on its own: java -jar appium-stub-*-exec.jar [port], then point an AndroidDriver at http://host:port/wd/hub.
 */
public class AppiumStubServer {

    static final String ELEMENT_KEY = "element-6066-11e4-a52e-4f735466cecf";

    static final Pattern UI_SELECTOR_TEXT = Pattern.compile("text\\(\"(.*)\"\\)");

    private final HttpServer server;

    private final Document screen;

    private final Map<String, Element> elements = new LinkedHashMap<>();

    private final Map<Element, String> elementIds = new IdentityHashMap<>();

    private final JSONObject records = new JSONObject(true);

    private String alertText;

    private String context = "NATIVE_APP";

    public static void main(String[] args) throws Exception {
        AppiumStubServer stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 4723);
        System.out.println("appium stand-in listening on port " + stub.getPort());
    }

    public static AppiumStubServer start(int port) throws Exception {
        return new AppiumStubServer(port);
    }

    AppiumStubServer(int port) throws Exception {
        try (InputStream in = AppiumStubServer.class.getResourceAsStream("/screen.xml")) {
            screen = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
        }
        NodeList all = screen.getDocumentElement().getElementsByTagName("*");
        for (int i = 0; i < all.getLength(); i++) {
            Element element = (Element) all.item(i);
            // Element ids are fixed at start-up in document order (e0, e1, ...), so unlike
            // Appium's generated ids a reference never goes stale and the same element always gets
            // the same id.
            elements.put("e" + i, element);
            elementIds.put(element, "e" + i);
        }
        for (String record : new String[]{"gestures", "keycodes", "scripts", "clicks", "alerts", "keyboard", "timeouts"}) {
            records.put(record, new JSONArray());
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized JSONObject getRecords() {
        return JSON.parseObject(records.toJSONString());
    }

    public synchronized String getContext() {
        return context;
    }

    synchronized void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        JSONObject body;
        try (InputStream in = exchange.getRequestBody()) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            body = text.isEmpty() ? new JSONObject() : JSON.parseObject(text);
        }
        Object value;
        try {
            if (path.endsWith("/records")) {
                value = records;
            } else {
                int at = path.indexOf("/session");
                if (at < 0) {
                    throw new StubError(404, "unknown command", path);
                }
                value = command(method, path.substring(at + "/session".length()), body);
            }
        } catch (StubError e) {
            send(exchange, e.status, error(e.error, e.getMessage()));
            return;
        } catch (RuntimeException e) {
            send(exchange, 500, error("unknown error", String.valueOf(e)));
            return;
        }
        send(exchange, 200, value);
    }

    /**
     * @param command the path after /session, e.g. "" or "/{sessionId}/element/e1/click"
     */
    Object command(String method, String command, JSONObject body) {
        if (command.isEmpty() || "/".equals(command)) {
            // The requested capabilities in the body are ignored and every session reports Android
            // and UiAutomator2, unlike Appium, which answers with capabilities built from what was
            // asked for.
            JSONObject capabilities = new JSONObject();
            capabilities.put("platformName", "Android");
            capabilities.put("automationName", "UiAutomator2");
            JSONObject session = new JSONObject();
            session.put("sessionId", UUID.randomUUID().toString());
            session.put("capabilities", capabilities);
            return session;
        }
        String cmd = command.replaceFirst("^/[^/]+", "");
        String call = method + " " + cmd;
        Matcher m;
        // Deleting the session only answers null; the screen state, open alert and records carry
        // over to the next session.
        if ("DELETE ".equals(call)) {
            return null;
        }
        if ((m = Pattern.compile("POST (/element/([^/]+))?/element(s?)").matcher(call)).matches()) {
            Node context = m.group(2) == null ? screen : element(m.group(2));
            NodeList found = find(context, body.getString("using"), body.getString("value"));
            if (m.group(3).isEmpty()) {
                if (found.getLength() == 0) {
                    throw new StubError(404, "no such element", body.getString("using") + "=" + body.getString("value"));
                }
                return reference((Element) found.item(0));
            }
            JSONArray list = new JSONArray();
            for (int i = 0; i < found.getLength(); i++) {
                list.add(reference((Element) found.item(i)));
            }
            return list;
        }
        if ((m = Pattern.compile("(GET|POST) /element/([^/]+)/(\\w+)(/(.+))?").matcher(call)).matches()) {
            return elementCommand(element(m.group(2)), m.group(3), m.group(5), body);
        }
        switch (call) {
            case "GET /window/rect":
                // A fixed 1080x1920 rectangle whatever screen.xml holds, where Appium reports the
                // device's real window.
                JSONObject rect = new JSONObject();
                rect.put("x", 0);
                rect.put("y", 0);
                rect.put("width", 1080);
                rect.put("height", 1920);
                return rect;
            case "POST /touch/perform":
                records.getJSONArray("gestures").add(body.getJSONArray("actions"));
                return null;
            case "POST /appium/device/press_keycode":
                records.getJSONArray("keycodes").add(body.getInteger("keycode"));
                return null;
            case "POST /appium/device/hide_keyboard":
                records.getJSONArray("keyboard").add("hide");
                return null;
            case "POST /execute/sync":
                // The script is only recorded and the answer is always null, unlike Appium, which
                // runs it and returns its value.
                records.getJSONArray("scripts").add(body.getString("script"));
                return null;
            case "GET /contexts":
                return JSONArray.parseArray("[\"NATIVE_APP\",\"WEBVIEW_stub\"]");
            case "GET /context":
                return context;
            case "POST /context":
                if (!"NATIVE_APP".equals(body.getString("name")) && !"WEBVIEW_stub".equals(body.getString("name"))) {
                    throw new StubError(404, "no such context", body.getString("name"));
                }
                // Switching to WEBVIEW_stub only changes the reported name; elements are still
                // looked up in screen.xml, unlike Appium, which sends web-context commands to a
                // browser driver.
                context = body.getString("name");
                return null;
            case "GET /alert/text":
                return openAlert();
            case "POST /alert/accept":
            case "POST /alert/dismiss":
                records.getJSONArray("alerts").add(cmd.substring("/alert/".length()) + ":" + openAlert());
                alertText = null;
                return null;
            case "POST /timeouts":
                records.getJSONArray("timeouts").add(body);
                return null;
            case "GET /title":
                return screen.getDocumentElement().getAttribute("title");
            default:
                throw new StubError(404, "unknown command", call);
        }
    }

    Object elementCommand(Element element, String name, String argument, JSONObject body) {
        switch (name) {
            case "click":
                records.getJSONArray("clicks").add(element.getAttribute("resource-id") + element.getAttribute("value"));
                if (element.hasAttribute("alert")) {
                    alertText = element.getAttribute("alert");
                }
                if ("option".equals(element.getTagName())) {
                    NodeList options = element.getParentNode().getChildNodes();
                    for (int i = 0; i < options.getLength(); i++) {
                        if (options.item(i) instanceof Element) {
                            ((Element) options.item(i)).setAttribute("selected", String.valueOf(options.item(i) == element));
                        }
                    }
                }
                return null;
            case "value":
                String keys = body.containsKey("text") ? body.getString("text") : String.join("", body.getJSONArray("value").toJavaList(String.class));
                element.setAttribute("text", element.getAttribute("text") + keys);
                return null;
            case "clear":
                element.setAttribute("text", "");
                return null;
            case "enabled":
                return !"false".equals(element.getAttribute("enabled"));
            case "selected":
                return "true".equals(element.getAttribute("selected"));
            case "text":
                return element.hasAttribute("text") ? element.getAttribute("text") : element.getTextContent();
            case "name":
                return element.getTagName();
            case "attribute":
                if ("index".equals(argument) && "option".equals(element.getTagName())) {
                    // an option's position among its select's options
                    int index = 0;
                    for (Node node = element.getPreviousSibling(); node != null; node = node.getPreviousSibling()) {
                        if ("option".equals(node.getNodeName())) {
                            index++;
                        }
                    }
                    return String.valueOf(index);
                }
                return element.hasAttribute(argument) ? element.getAttribute(argument) : null;
            case "css":
                return element.getAttribute("css-" + argument);
            default:
                throw new StubError(404, "unknown command", "element " + name);
        }
    }

    /**
     * Each strategy that AppiumUtils.location uses, as an XPath over the screen.
     */
    NodeList find(Node context, String using, String value) {
        String xpath;
        switch (using) {
            case "xpath":
                xpath = value;
                break;
            case "id":
                xpath = ".//*[@resource-id=" + literal(value) + "]";
                break;
            case "accessibility id":
                xpath = ".//*[@content-desc=" + literal(value) + "]";
                break;
            case "class name":
                xpath = ".//*[@class=" + literal(value) + "]";
                break;
            case "tag name":
                xpath = ".//*[name()=" + literal(value) + "]";
                break;
            case "link text":
                xpath = ".//*[@text=" + literal(value) + "]";
                break;
            case "partial link text":
                xpath = ".//*[contains(@text," + literal(value) + ")]";
                break;
            case "-android uiautomator":
                // Only a text("...") part of the selector is used and any other UiSelector
                // condition is ignored, unlike UiAutomator, which applies all of them.
                Matcher text = UI_SELECTOR_TEXT.matcher(value);
                if (!text.find()) {
                    throw new StubError(400, "invalid selector", value);
                }
                xpath = ".//*[@text=" + literal(text.group(1)) + "]";
                break;
            case "css selector":
                xpath = value.startsWith("#") ? ".//*[@resource-id=" + literal(value.substring(1).replace("\\", "")) + "]"
                        : ".//*[name()=" + literal(value) + "]";
                break;
            default:
                throw new StubError(400, "invalid argument", "unsupported locator strategy: " + using);
        }
        try {
            return (NodeList) XPathFactory.newInstance().newXPath().evaluate(xpath, context, XPathConstants.NODESET);
        } catch (Exception e) {
            throw new StubError(400, "invalid selector", xpath);
        }
    }

    Element element(String id) {
        Element element = elements.get(id);
        if (element == null) {
            throw new StubError(404, "no such element", id);
        }
        return element;
    }

    JSONObject reference(Element element) {
        JSONObject reference = new JSONObject();
        reference.put(ELEMENT_KEY, elementIds.get(element));
        return reference;
    }

    String openAlert() {
        if (alertText == null) {
            throw new StubError(404, "no such alert", "no alert is open");
        }
        return alertText;
    }

    static String literal(String value) {
        return value.contains("'") ? "\"" + value + "\"" : "'" + value + "'";
    }

    static JSONObject error(String error, String message) {
        JSONObject value = new JSONObject();
        value.put("error", error);
        value.put("message", message);
        value.put("stacktrace", "");
        return value;
    }

    static void send(HttpExchange exchange, int status, Object value) throws IOException {
        JSONObject response = new JSONObject();
        response.put("value", value);
        byte[] bytes = JSON.toJSONString(response, SerializerFeature.WriteMapNullValue).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static class StubError extends RuntimeException {
        final int status;
        final String error;

        StubError(int status, String error, String message) {
            super(message);
            this.status = status;
            this.error = error;
        }
    }
}
