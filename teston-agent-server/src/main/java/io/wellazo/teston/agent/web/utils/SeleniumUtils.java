/*
 * Carries out single browser-automation steps on a Selenium WebDriver, each chosen by a step name
 * string. location turns a strategy name and value into one WebElement, and the do* methods and
 * mouse each switch on an action name and act on that element or on the driver as a whole. Mouse
 * offsets go through getMoveLocation, which parses "x,y" text into two integers. The class keeps
 * no state of its own, so every effect lives in the driver passed in: current frame, window,
 * pointer position, cookies and implicit wait.
 */
package io.wellazo.teston.agent.web.utils;

import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.openqa.selenium.Alert;
import org.openqa.selenium.By;
import org.openqa.selenium.Cookie;
import org.openqa.selenium.JavascriptExecutor;
import org.openqa.selenium.Keys;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.interactions.Actions;
import org.openqa.selenium.support.ui.Select;
import org.springframework.stereotype.Component;
import org.springframework.util.ObjectUtils;

@Component
public class SeleniumUtils {


    // 定位方式
    public WebElement location(String location, String locationValue, WebDriver webDriver){
        WebElement we = null;

        // A null location throws here. An unknown one returns null. findElement throws when
        // nothing matches.
        switch (location) {
            // Each case uses findElement, which returns the first matching element in the frame
            // the driver is currently switched to, so a step inside an iframe needs a jumpframe
            // step first.
            case "id":
                we = webDriver.findElement(By.id(locationValue));
                break;
            case "name":
                we = webDriver.findElement(By.name(locationValue));
                break;
            case "className":
                we = webDriver.findElement(By.className(locationValue));
                break;
            case "tagName":
                we = webDriver.findElement(By.tagName(locationValue));
                break;
            case "linkText":
                we = webDriver.findElement(By.linkText(locationValue));
                break;
            case "partialLinkText":
                we = webDriver.findElement(By.partialLinkText(locationValue));
                break;
            case "xpath":
                we = webDriver.findElement(By.xpath(locationValue));
                break;
            case "cssSelector":
                we = webDriver.findElement(By.cssSelector(locationValue));
                break;
        }
        return we;
    }


    // 多选单选，下拉
    public void doSelect(String name,String param,WebElement webElement){
        // Select accepts only a select element and throws for any other tag, so "isselect" (a
        // checkbox or radio button too) does without it.
        Select select = "isselect".equals(name) ? null : new Select(webElement);
        // Names are matched exactly, so "selectByValue" with capitals matches no case.
        switch (name){
            case "selectbyvisibletext":
                // Throws when no option shows exactly this text.
                select.selectByVisibleText(param);
                break;
            case "selectbyindex":
                // The parameter must be a whole-number index, or parseInt throws.
                select.selectByIndex(Integer.parseInt(param));
                break;
            case "selectbyvalue":
                // Matches an option's value attribute, not its shown text.
                select.selectByValue(param);
                break;
            case "isselect":
                webElement.isSelected();
        }

    }


    // 获取参数
    public void doGet(String name,String param,WebElement webElement,WebDriver webDriver) throws Exception {

        // Names are matched exactly and case-sensitively, and an unmatched name does nothing.
        switch (name) {
            // Each read here only has to succeed for the step to pass, because no value is passed
            // back to the caller.
            case "gettitle":
                 webDriver.getTitle();
                 break;
            // This name is camel-case unlike the others, so "getwindowhandle" matches nothing.
            case "getWindowHandle":
                webDriver.getWindowHandle();
                break;
            case "gettext":
                webElement.getText();
                break;
            case "gettagname":
                webElement.getTagName();
                break;
            // Here param names the attribute or CSS property to read.
            case "getattribute":
                webElement.getAttribute(param);
                break;
            case "getcssvalue":
                webElement.getCssValue(param);
                break;
            case "getauthcode":
                webElement.getCssValue(param);
                break;

        }

    }


    // 鼠标
    public void mouse(String name,String param,WebDriver webDriver) throws Exception{
        // Acts at the current pointer position. "mouseto" moves by the offset from there.
        Actions actions = new Actions(webDriver);
        // Every action below starts wherever the pointer last stopped on this driver, for example
        // after an earlier mouseto step.
        switch (name){
            case "mouselkclick":
                actions.click().perform();
                break;
            case "mouserkclick":
                actions.contextClick().perform();
                break;
            case "mousedclick":
                actions.doubleClick().perform();
                break;
            // The button stays down until a later mouserelease step.
            case "mouselkclickhold":
                actions.clickAndHold().perform();
                break;
            // For example "30,-10" moves 30 right and 10 up from the current position.
            case "mouseto":
                int[] location = getMoveLocation(param);
                actions.moveByOffset(location[0], location[1]).perform();
                break;
            case "mouserelease":
                actions.release().perform();
                break;

        }
    }


    /**
     * Element-targeted form of mouse, reached from SeleniumClient when the step has a location, so
     * each action goes to webElement instead of the pointer's current spot.
     */
    public void doMouse(String name,String param,WebElement webElement,WebDriver webDriver) throws Exception{
        Actions actions = new Actions(webDriver);
        switch (name){
            case "mouselkclick":
                actions.click(webElement).perform();
                break;
            case "mouserkclick":
                actions.contextClick(webElement).perform();
                break;
            case "mousedclick":
                actions.doubleClick(webElement).perform();
                break;
            case "mouselkclickhold":
                actions.clickAndHold(webElement).perform();
                break;
            case "mousedrag":
                int[] moveLocation = getMoveLocation(param);
                // Offsets come from getMoveLocation, so "100,20" drags 100 right and 20 down.
                actions.dragAndDropBy(webElement,moveLocation[0],moveLocation[1]).perform();
                break;
            // The offsets are counted from webElement, so an empty param gives 0,0.
            case "mouseto":
                int[] location = getMoveLocation(param);
                actions.moveToElement(webElement,location[0],location[1]).perform();
                break;
            case "mouserelease":
                actions.release(webElement).perform();
                break;

        }
    }


    // 解析 "x,y" 形式的偏移量
    private static int[] getMoveLocation(String param) {

        // 初始值设为0
        int[] location = {0,0};

        // Null or empty text gives (0,0), so a mouse move or drag with no param stays where it
        // starts.
        if(ObjectUtils.isEmpty(param)){
            return location;
        }

        // For example "15" gives (15,0) and " 15 , 7 " gives (15,7), because each part is trimmed.
        // Text that is not a whole number, or "5," with an empty y part, makes parseInt throw.
        if(!param.contains(",")){
            // 如果只有x值，y=0
            location[0] = Integer.parseInt(param.trim());
        }else{
            // The limit of 2 leaves everything after the first comma in the y part.
            String[] split = param.split(",", 2);
            for(int a = 0;a < 2;a++){
                location[a] = Integer.parseInt(split[a].trim());
            }
        }

        return location;
    }




    // 键盘事件
    public void doKeyboard(String name,WebDriver webDriver) throws Exception{
        // Each key goes through Actions to whichever element currently has focus, not to a located
        // element.
        Actions action = new Actions(webDriver);
        switch (name){
            case "keyboartab":
                action.sendKeys(Keys.TAB).perform();
                break;
            case "keyboarspace":
                action.sendKeys(Keys.SPACE).perform();
                break;
            case "keyboarctrl":
                action.sendKeys(Keys.CONTROL).perform();
                break;
            case "keyboarshift":
                action.sendKeys(Keys.SHIFT).perform();
                break;
            case "keyboarenter":
                action.sendKeys(Keys.ENTER).perform();
                break;
        }
    }


    // 警告处理
    public void doAlert(String name,WebDriver webDriver) throws Exception {
        // Throws when no alert is open, even for names that match no case below.
        Alert alert = webDriver.switchTo().alert();
        // accept and dismiss close the alert, so a later alert step needs a new one to be open.
        switch (name){
            case "alertaccept":
                alert.accept();
                break;
            case "alertcancel":
                alert.dismiss();
                break;
            // The text is read but not passed back to the caller.
            case "alertgettext":
                alert.getText();
                break;
        }

    }


    // 应用事件
    public void doEvents(String name,WebElement webElement,String param,WebDriver webDriver) throws Exception{
        switch (name){
            // Here param is the URL to load in the current window.
            case "openurl":
                webDriver.get(param);

                break;
            case "click":
                webElement.click();
                break;
            case "inputkeys":
                webElement.sendKeys(param);
                break;
            // clear empties the value of a text field.
            case "clean":
                webElement.clear();
                break;
            // webElement must be the frame or iframe element. Later lookups then search inside it
            // until gotodefaultcontent or jumpparentframe switches out.
            case "jumpframe":
                webDriver.switchTo().frame(webElement);
                break;
            case "isenabled":
                webElement.isEnabled();
                break;
            case "isdisplayed":
                webElement.isDisplayed();
                break;
            case "exjsob":
                JavascriptExecutor javascriptExecutor = (JavascriptExecutor)webDriver;
                // The element is passed to the script as arguments[0].
                javascriptExecutor.executeScript(param,webElement);
                break;
            // Runs param with no arguments, unlike exjsob.
            case "exjs":
                JavascriptExecutor executor = (JavascriptExecutor)webDriver;
                executor.executeScript(param);
                break;
            case "gotodefaultcontent":
                webDriver.switchTo().defaultContent();
                break;
            // Switches to the window whose handle is param, and only when at least one window
            // other than the current one is open. With a single window nothing changes.
            case "gotoWindowHandle":
                String originalWindow = webDriver.getWindowHandle();
                Set<String> windowHandles = webDriver.getWindowHandles();
                WebDriver window = null;
                for(String windowHandle : windowHandles){
                    if (windowHandle.equals(originalWindow)) {
                        continue;
                    }else {
                        window = webDriver.switchTo().window(param);
                    }
                }
                break;
            case "elementisexist":
                // Throws when no element has this id, which fails the step.
                webDriver.findElement(By.id(param));
                break;
            case "jumpparentframe":
                webDriver.switchTo().parentFrame();
                break;
            // close shuts only the current window, so later steps on this driver fail until
            // another window is switched to.
            case "closewindow":
                webDriver.close();
                break;
            case "addcookie":
                // name=value
                String[] cookie = param.split("=", 2);
                webDriver.manage().addCookie(new Cookie(cookie[0], cookie[1]));
                break;
            case "refreshpage":
                webDriver.navigate().refresh();
                break;
            case "forwordPage":
                webDriver.navigate().forward();
                break;
            case "backpage":
                webDriver.navigate().back();
                break;
            // For example "10" lets each lookup wait up to ten seconds, and text that is not a
            // whole number makes parseLong throw.
            case "timeout":
                // In seconds. Applies to every later findElement on this driver, including step
                // lookups.
                webDriver.manage().timeouts().implicitlyWait(Long.parseLong(param), TimeUnit.SECONDS);
                break;
            // Unknown names do nothing, so the step still counts as passed.
            default:
        }
    }

}
