/*
 * Turns one scene step into a Selenium call: location looks up an element, and doAction picks a
 * SeleniumUtils method from substrings of the action type. Any exception inside doAction,
 * including one from a null action type, comes out as an ApplicationException with the message
 * "error", which the scene service catches to mark the step failed.
 */
package io.wellazo.teston.agent.web.utils;

import io.wellazo.core.exception.ApplicationException;

import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.ObjectUtils;

@Component
public class SeleniumClient {

    @Autowired
    private SeleniumUtils seleniumUtils;


    // 获得定位方式
    public WebElement location(String location, String locationValue,WebDriver webDriver){
        return seleniumUtils.location(location, locationValue,webDriver);
    }


    // 步骤的执行
    public void doAction(String actionType, String param, WebElement webElement, String location, WebDriver webDriver){


        try {
            // Action types are matched in this order, and the first match wins. For example
            // "isselect" goes to doSelect, "alertgettext" to doAlert, and anything unmatched goes to
            // doEvents.
            if (actionType.contains("select")) {
                seleniumUtils.doSelect(actionType, param, webElement);
            } else if (actionType.startsWith("get")) {
                seleniumUtils.doGet(actionType, param, webElement, webDriver);
            } else if (actionType.contains("mouse")) {
                // Without a location, the mouse action runs against the page through the driver
                // alone; with one, it targets the located element.
                if (ObjectUtils.isEmpty(location)) {
                    seleniumUtils.mouse(actionType, param, webDriver);
                } else {
                    seleniumUtils.doMouse(actionType, param, webElement, webDriver);
                }

            } else if (actionType.contains("keyboar")) {
                // Keyboard and alert actions use only the driver, so the element and parameter are
                // not passed on.
                seleniumUtils.doKeyboard(actionType, webDriver);
            } else if (actionType.contains("alert")) {
                seleniumUtils.doAlert(actionType, webDriver);
            } else {
                seleniumUtils.doEvents(actionType, webElement, param, webDriver);
            }

        }catch (Exception e){
            throw new ApplicationException("error");
        }



    }




}
