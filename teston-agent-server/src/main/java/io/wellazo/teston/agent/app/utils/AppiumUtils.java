/*
 * Turns string-named test steps into Appium calls on an Android driver. location resolves an
 * element from a locator type and value, and doSelect, doGet, doAlert and doEvents then act on
 * that element or on the driver by matching a lowercase action name. doSwipe parses a
 * "seconds,count" parameter and hands it to four swipe helpers that drag between quarter points of
 * the window. The Spring component keeps no fields, so all state lives in the driver passed to
 * each call, such as the current context and implicit wait. An action name that no case matches
 * does nothing, or returns null.
 */
package io.wellazo.teston.agent.app.utils;

import io.appium.java_client.TouchAction;
import io.appium.java_client.android.AndroidDriver;
import io.appium.java_client.android.AndroidElement;
import io.appium.java_client.android.AndroidTouchAction;
import io.appium.java_client.android.nativekey.AndroidKey;
import io.appium.java_client.android.nativekey.KeyEvent;
import io.appium.java_client.touch.LongPressOptions;
import io.appium.java_client.touch.WaitOptions;
import io.appium.java_client.touch.offset.ElementOption;
import io.appium.java_client.touch.offset.PointOption;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;
import org.openqa.selenium.Alert;
import org.openqa.selenium.support.ui.Select;
import org.springframework.stereotype.Component;
import org.springframework.util.ObjectUtils;

@Component
public class AppiumUtils {

    /**
     * 元素查找方式
     * @param location
     * @param locationValue
     * @param appium
     * @return
     */
    public AndroidElement location(String location,String locationValue,AndroidDriver<AndroidElement> appium){
        AndroidElement element = null;
        // Matching is exact and case-sensitive, and a null location throws NullPointerException at
        // the switch. An unknown locator type leaves element null, so null is returned instead of
        // an exception.
        switch (location){
            case "id":
                element = appium.findElementById(locationValue);
                break;
            case "name":
                // Turns plain visible text into a UiAutomator text selector; for example,
                // locationValue Login becomes new UiSelector().text("Login"), which matches that
                // exact text.
                element = appium.findElementByAndroidUIAutomator("new UiSelector().text(\"" + locationValue + "\")");
                break;
            case "AndroidUiAutomator":
                // Unlike "name", the value here must already be a complete UiAutomator expression
                // and is passed through as is.
                element = appium.findElementByAndroidUIAutomator(locationValue);
                break;
            case "className":
                element = appium.findElementByClassName(locationValue);
                break;
            case "xpath":
                element = appium.findElementByXPath(locationValue);
                break;
            case "linkText":
                element = appium.findElementByLinkText(locationValue);
                break;
            case "tagName":
                element = appium.findElementByTagName(locationValue);
                break;
            case "partialLinkText":
                element = appium.findElementByPartialLinkText(locationValue);
                break;
            case "cssSelector":
                element = appium.findElementByCssSelector(locationValue);
                break;
            case "AccessibilityId":
                element = appium.findElementByAccessibilityId(locationValue);
                break;
            default:
                break;
        }
        // When a locator type matches but no element is found, the Selenium find call throws
        // NoSuchElementException rather than returning null, so a null result here only means the
        // locator type was not recognised.
        return element;
    }

    /**
     * 下拉框
     * @param element
     * @param actionType
     * @param param
     * @throws Exception
     */
    public void doSelect(AndroidElement element,String actionType,String param) throws Exception {
        // Select is built before the switch, so the element must be a select-tag element even for
        // names no case matches; otherwise Selenium throws UnexpectedTagNameException.
        Select select=new Select(element);
        switch (actionType){
            case "selectbyvisibletext":
                select.selectByVisibleText(param);
                break;
            case "selectbyvalue":
                select.selectByValue(param);
                break;
            case "selectbyindex":
                // param must be a decimal integer and is a zero-based option index; "2" picks the
                // third option, and non-numeric text throws NumberFormatException.
                select.selectByIndex(Integer.parseInt(param));
                break;
            case "isselect":
                element.isSelected();
                break;
            default:
                break;
        }
    }

    /**
     * 读取
     * @param element
     * @param name
     * @param param
     * @return 读到的值，未知的name返回null
     * @throws Exception
     */
    public String doGet(AndroidElement element,String name,String param,AndroidDriver<AndroidElement> appium) throws Exception {
        // The getter names are lowercase and must match exactly. Only the getattribute and
        // getcssvalue cases read param, as the attribute or CSS property name.
        switch (name){
            case "gettext":
                return element.getText();
            case "gettagname":
                return element.getTagName();
            case "getattribute":
                return element.getAttribute(param);
            case "getcssvalue":
                return element.getCssValue(param);
            case "getcontexthandles":
                // The context cases and gettitle read only the driver, so element may be null for
                // them. The handle set is rendered with its toString, for example "[NATIVE_APP]".
                return appium.getContextHandles().toString();
            case "gettitle":
                return appium.getTitle();
            case "getcontext":
                return appium.getContext();
            default:
                return null;
        }
    }

    /**
     * 弹窗
     * @param name
     * @param param
     * @param appium
     * @return alertgettext读到的弹窗文本，其余为null
     * @throws Exception
     */
    public String doAlert(String name,String param,AndroidDriver<AndroidElement> appium) throws Exception {
        // The switch to the alert happens before the name is checked, so Selenium throws
        // NoAlertPresentException whenever no alert is open, even for an unknown name.
        Alert alert=appium.switchTo().alert();
        switch (name){
            case "alertaccept":
                alert.accept();
                break;
            case "alertcancel":
                alert.dismiss();
                break;
            case "alertgettext":
                return alert.getText();
            default:
                break;
        }
        // Accept, cancel and unknown names all end here with null, so only alertgettext yields a
        // value.
        return null;
    }

    /**
     * 划屏
     * @param name
     * @param param
     * @param appium
     * @throws Exception
     */
    public String doSwipe(String name,String param,AndroidDriver<AndroidElement> appium) throws Exception {
        // 缺少的部分为null，走参数错误的提示
        String[] split=Arrays.copyOf(param.split(","), 2);
        // param is "seconds,count"; for example, "0.5,3" gives a 500 ms hold and three swipes. "2"
        // pads to ["2", null] and returns the error text, and any fields after the second are
        // dropped. A null param throws NullPointerException at split.
        switch (name){
            case "swipepageup":
                if (StringUtils.isNotEmpty(split[0])&&StringUtils.isNotEmpty(split[1])){
                    // The emptiness check covers only missing parts; text like "abc" still reaches
                    // Double.valueOf or Integer.valueOf and throws NumberFormatException.
                    Double seconds=Double.valueOf(split[0]);
                    swipePageUp(seconds,Integer.valueOf(split[1]),appium);
                }else {
                    return "页面上划持续时间或滚动次数参数出现错误";
                }
                break;
            case "swipepagedown":
                if (StringUtils.isNotEmpty(split[0])&&StringUtils.isNotEmpty(split[1])){
                    Double seconds=Double.valueOf(split[0]);
                    swipePageDown(seconds,Integer.valueOf(split[1]),appium);
                }else {
                    return "页面下划持续时间或滚动次数参数出现错误";
                }
                break;
            case "swipepageleft":
                if (StringUtils.isNotEmpty(split[0])&&StringUtils.isNotEmpty(split[1])){
                    Double seconds=Double.valueOf(split[0]);
                    swipePageLeft(seconds,Integer.valueOf(split[1]),appium);
                }else {
                    return "页面左划持续时间或滚动次数参数出现错误";
                }
                break;
            case "swipepageright":
                if (StringUtils.isNotEmpty(split[0])&&StringUtils.isNotEmpty(split[1])){
                    Double seconds=Double.valueOf(split[0]);
                    swipePageRight(seconds,Integer.valueOf(split[1]),appium);
                }else {
                    return "页面向右划持续时间或滚动次数参数出现错误";
                }
                break;
            // The finger-direction names call the same helpers as the matching page-direction
            // names and differ only in the error text they return.
            case "swipeup":
                if (StringUtils.isNotEmpty(split[0])&&StringUtils.isNotEmpty(split[1])){
                    Double seconds=Double.valueOf(split[0]);
                    swipePageUp(seconds,Integer.valueOf(split[1]),appium);
                }else {
                    return "手指向上划持续时间或滚动次数参数出现错误";
                }
                break;
            case "swipedown":
                if (StringUtils.isNotEmpty(split[0])&&StringUtils.isNotEmpty(split[1])){
                    Double seconds=Double.valueOf(split[0]);
                    swipePageDown(seconds,Integer.valueOf(split[1]),appium);
                }else {
                    return "手指向下划持续时间或滚动次数参数出现错误";
                }
                break;
            case "swipeleft":
                if (StringUtils.isNotEmpty(split[0])&&StringUtils.isNotEmpty(split[1])){
                    Double seconds=Double.valueOf(split[0]);
                    swipePageLeft(seconds,Integer.valueOf(split[1]),appium);
                }else {
                    return "手指向左划持续时间或滚动次数参数出现错误";
                }
                break;
            case "swiperight":
                if (StringUtils.isNotEmpty(split[0])&&StringUtils.isNotEmpty(split[1])){
                    Double seconds=Double.valueOf(split[0]);
                    swipePageRight(seconds,Integer.valueOf(split[1]),appium);
                }else {
                    return "手指向右划持续时间或滚动次数参数出现错误";
                }
        }
        // Null means the swipes ran, or the name was not recognised; a non-null value is an error
        // message for the caller to report.
        return null;
    }
    /**
     * 页面上划
     * @return
     */
    public TouchAction swipePageUp(Double seconds,Integer num, AndroidDriver<AndroidElement> appium){
        // The cast truncates toward zero, so 0.75 s becomes 750 ms and 0.0005 s becomes 0 ms. A
        // null seconds throws NullPointerException when unboxed.
        long millis = (long)(seconds*1000);
        Duration duration = Duration.ofMillis(millis);
        //获取屏幕尺寸
        int width = appium.manage().window().getSize().width;
        // The window size is read on each call, so a rotation between calls is picked up by the
        // next swipe.
        int height = appium.manage().window().getSize().height;

        // One builder is reused for every repetition, and perform sends each chain to the device
        // in turn.
        TouchAction touchAction=new TouchAction(appium);
        TouchAction perform = null;
        // A count of zero or less runs no swipe and returns null; a null count throws
        // NullPointerException when unboxed.
        for (int i = 0; i < num; i++) {
            // Multiplying before dividing keeps integer precision; on a 1080x1920 window the
            // finger presses at (540,1440), holds, moves up to (540,480) and lifts.
            perform = touchAction.press(PointOption.point(width / 2, height * 3 / 4))
                .waitAction(WaitOptions.waitOptions(duration))
                .moveTo(PointOption.point(width / 2, height / 4))
                .release()
                .perform();
        }
        // Returns the builder after the last perform, or null when no swipe ran.
        return perform;
    }

    /**
     * 页面下划
     * @param seconds
     * @param num
     * @param appium
     * @return
     */
    public TouchAction swipePageDown(Double seconds,Integer num, AndroidDriver<AndroidElement> appium){
        long millis = (long)(seconds*1000);
        Duration duration = Duration.ofMillis(millis);
        //获取屏幕尺寸
        int width = appium.manage().window().getSize().width;
        int height = appium.manage().window().getSize().height;

        TouchAction touchAction=new TouchAction(appium);
        TouchAction perform = null;
        for (int i = 0; i < num; i++) {
            // Reverses swipePageUp's points; on a 1080x1920 window it drags from (540,480) down to
            // (540,1440).
            perform = touchAction.press(PointOption.point(width / 2, height / 4))
                    .waitAction(WaitOptions.waitOptions(duration))
                    .moveTo(PointOption.point(width / 2, height * 3 / 4))
                    .release()
                    .perform();
        }
        return perform;
    }

    /**
     * 页面左划
     * @param seconds
     * @param num
     * @param appium
     * @return
     */
    public TouchAction swipePageLeft(Double seconds,Integer num, AndroidDriver<AndroidElement> appium){
        long millis = (long)(seconds*1000);
        Duration duration = Duration.ofMillis(millis);
        //获取屏幕尺寸
        int width = appium.manage().window().getSize().width;
        int height = appium.manage().window().getSize().height;

        TouchAction touchAction=new TouchAction(appium);
        TouchAction perform = null;
        for (int i = 0; i < num; i++) {
            // Drags horizontally at mid-height; on a 1080x1920 window it goes from (810,960) to
            // (270,960).
            perform = touchAction.press(PointOption.point(width * 3 / 4, height / 2))
                    .waitAction(WaitOptions.waitOptions(duration))
                    .moveTo(PointOption.point(width / 4, height / 2))
                    .release()
                    .perform();
        }
        return perform;
    }

    /**
     * 页面右划
     * @param seconds
     * @param num
     * @param appium
     * @return
     */
    public TouchAction swipePageRight(Double seconds,Integer num, AndroidDriver<AndroidElement> appium){
        long millis = (long)(seconds*1000);
        Duration duration = Duration.ofMillis(millis);
        //获取屏幕尺寸
        int width = appium.manage().window().getSize().width;
        int height = appium.manage().window().getSize().height;

        TouchAction touchAction=new TouchAction(appium);
        TouchAction perform = null;
        for (int i = 0; i < num; i++) {
            // Reverses swipePageLeft; on a 1080x1920 window it drags from (270,960) to (810,960).
            perform = touchAction.press(PointOption.point(width / 4, height / 2))
                    .waitAction(WaitOptions.waitOptions(duration))
                    .moveTo(PointOption.point(width * 3 / 4, height / 2))
                    .release()
                    .perform();
        }
        return perform;
    }

    /**
     * 基础动作
     * @param name
     * @param param
     * @param element
     * @param appium
     * @throws Exception
     */
    public void doEvents(String name, String param, AndroidElement element, AndroidDriver<AndroidElement> appium) throws Exception {
        // One touch builder serves all the gesture cases below, and only one case runs per call.
        AndroidTouchAction androidTouchAction = new AndroidTouchAction(appium);
        // Shared by the pressxy, longpressxy and moveto cases, each of which splits param in its
        // own format.
        String[] split = null;
        try{
            switch (name){
                case "click":
                    // The click, input, clear and long-press-element cases dereference element, so
                    // they need a located element. The coordinate, context, key and wait cases use
                    // only the driver.
                    element.click();
                    break;
                case "inputkeys":
                    element.sendKeys(param);
                    break;
                case "clean":
                    element.clear();
                    break;
                case "isenabled":
                    element.isEnabled();
                    break;
                case  "longpresselement" :
                    // param is whole seconds; "3" sets a 3 s long press and then a further 3 s
                    // wait before the chain is sent, so the gesture lasts about twice param.
                    Integer time=Integer.valueOf(param);
                    Duration last = Duration.ofSeconds(time);
                    LongPressOptions longPressOptions = LongPressOptions.longPressOptions().withElement(ElementOption.element(element));
                    if (!ObjectUtils.isEmpty(longPressOptions)){
                        longPressOptions.withDuration(last);
                    }
                    androidTouchAction.longPress(longPressOptions)
                            .waitAction(WaitOptions.waitOptions(last))
                            .perform();
                    break;
                case "exjsob":
                    // Selenium exposes element to the script as arguments[0].
                    appium.executeScript(param,element);
                    break;
                case "implicitlyWait":
                    Integer seconds=Integer.valueOf(param);
                    // The implicit wait stays on the driver, so later location lookups poll up to
                    // this many seconds before failing; "10" gives 10 s.
                    appium.manage().timeouts().implicitlyWait(seconds, TimeUnit.SECONDS);
                    break;
                case "androidkeycode":
                    //android软键盘按键事件
                    KeyEvent keyEvent=new KeyEvent();
                    // param must be an AndroidKey constant name such as "ENTER" or "BACK"; any
                    // other text makes valueOf throw IllegalArgumentException.
                    appium.pressKey(keyEvent.withKey(AndroidKey.valueOf(param)));
                    break;
                case "gotocontext":
                    // The context switches only when param exactly equals an available handle. No
                    // match leaves the current context unchanged and raises no error.
                    Set<String> contextNames = appium.getContextHandles();
                    for (String contextName : contextNames) {
                        if (contextName.equals(param)) {
                            appium.context(param);
                        }
                    }
                    break;
                case "pressxy":
                    // param is "x,y"; "100,200" taps that point. ",200" fails the emptiness check
                    // and is skipped, while "100" or "100," leaves one field, so split[1] throws
                    // ArrayIndexOutOfBoundsException.
                    split = param.split(",");
                    if (StringUtils.isNotEmpty(split[0])&& StringUtils.isNotEmpty(split[1])){
                        Integer x=Integer.valueOf(split[0]);
                        Integer y=Integer.valueOf(split[1]);
                        AndroidTouchAction action=androidTouchAction.press(PointOption.point(x,y)).release().perform();
                        System.out.println("返回结果为"+action);
                    }
                    break;
                case "longpressxy":
                    split = param.split(",");
                    // param is "x,y,seconds"; "100,200,2" long-presses (100,200) for 2 s and
                    // releases. Fewer than three fields makes split[2] throw
                    // ArrayIndexOutOfBoundsException.
                    if (StringUtils.isNotEmpty(split[0])&& StringUtils.isNotEmpty(split[1])&& StringUtils.isNotEmpty(split[2])){
                        Integer x=Integer.valueOf(split[0]);
                        Integer y=Integer.valueOf(split[1]);
                        Duration duration = Duration.ofSeconds(Integer.valueOf(split[2]));
                        LongPressOptions pressOptions = LongPressOptions.longPressOptions().withPosition(PointOption.point(x, y));
                        if (!ObjectUtils.isEmpty(pressOptions)){
                            pressOptions.withDuration(duration);
                        }
                        androidTouchAction.longPress(pressOptions).release().perform();
                    }
                    break;
                case "moveto":
                    // param is "startx,starty;x1,y1;x2,y2…", and each end point is a separate drag
                    // from the same start. For example, "100,500;100,100;400,500" drags from
                    // (100,500) to (100,100), then from (100,500) to (400,500).
                    split = param.split(";");
                    String[] startingPosition = split[0].split(",");
                    Integer startx=Integer.valueOf(startingPosition[0]);
                    Integer starty=Integer.valueOf(startingPosition[1]);
                    // With only a start point the loop body never runs and no gesture is sent.
                    // Each drag holds for a fixed 2 s before moving.
                    for (int i=1;i<split.length;i++){
                        String[] endLocation= split[i].split(",");
                        Integer endx=Integer.valueOf(endLocation[0]);
                        Integer endy=Integer.valueOf(endLocation[1]);
                        androidTouchAction.press(PointOption.point(startx,starty))
                                .waitAction(WaitOptions.waitOptions(Duration.ofSeconds(2)))
                                .moveTo(PointOption.point(endx,endy))
                                .release()
                                .perform();
                    }
                    break;
                case "screenshot":
                    long millis = System.currentTimeMillis();
                    String img="adiordpicture"+millis+".png";
                    new File(img).mkdir();
                    break;
                case "hideKeyboard":
                    //隐藏虚拟键盘
                    appium.hideKeyboard();
                    break;
                case "executeAdb":
                    //调用adb
                    Runtime.getRuntime().exec(param);
                    break;
                case "compel":
                    // Blocks the calling thread for a fixed 3 s, whatever the value of param.
                    Thread.sleep(3000);
                    break;
                default:
                    break;
            }

        }catch (Exception ex){
            throw ex;
        }
    }


}
