/*
 * Drives AppiumUtils end to end. Each test starts an AppiumStubServer on a free port, opens an
 * AndroidDriver against it, calls AppiumUtils, and then checks the records the server kept:
 * clicks, alerts, gestures, key codes and context. Element lookups go through location, and
 * actions go through doEvents, doGet, doAlert, doSelect and doSwipe. The driver and the server are
 * created per test, so records never carry over from one test to the next.
 */
package io.wellazo.teston.agent.app.utils;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import io.appium.java_client.android.AndroidDriver;
import io.appium.java_client.android.AndroidElement;

import java.net.URL;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.openqa.selenium.remote.DesiredCapabilities;
import org.openqa.selenium.support.ui.Select;

import stub.appium.AppiumStubServer;

/**
 * AppiumUtils through a real AndroidDriver on the stand-in Appium server of stubs/appium.
 */
class AppiumUtilsTest {

    /**
     * A new server is started for each test. Its records hold what the driver sent.
     */
    AppiumStubServer stub;
    AndroidDriver<AndroidElement> driver;
    /**
     * JUnit creates one test object per method by default, so each test gets its own instance.
     */
    AppiumUtils appiumUtils = new AppiumUtils();

    @BeforeEach
    void start() throws Exception {
        // Port 0 lets the server take a free port. That port is read back through getPort to build
        // the driver URL.
        stub = AppiumStubServer.start(0);
        DesiredCapabilities capabilities = new DesiredCapabilities();
        capabilities.setCapability("platformName", "Android");
        capabilities.setCapability("deviceName", "stub");
        capabilities.setCapability("automationName", "UiAutomator2");
        // Creating the driver opens a session, so the server must already be listening here.
        driver = new AndroidDriver<>(new URL("http://127.0.0.1:" + stub.getPort() + "/wd/hub"), capabilities);
    }

    @AfterEach
    void stop() {
        // The driver quits before the server stops, so the session close still gets an answer.
        driver.quit();
        stub.stop();
    }

    /**
     * Formats one recorded action as its name, plus "(x,y)" when its options hold an x. For
     * example, press with x 540 and y 1440 gives "press(540,1440)", while release gives just
     * "release".
     */
    static String point(JSONArray gesture, int index) {
        JSONObject action = gesture.getJSONObject(index);
        JSONObject options = action.getJSONObject("options");
        return action.getString("action") + (options.containsKey("x") ? "(" + options.get("x") + "," + options.get("y") + ")" : "");
    }

    @Test
    void elementsFoundByIdXpathAndAccessibilityIdTakeKeysCleanAndClicks() throws Exception {
        AndroidElement username = appiumUtils.location("id", "username", driver);

        // Keys go in through doEvents and are read back through doGet with "gettext".
        appiumUtils.doEvents("inputkeys", "ann", username, driver);
        assertThat(appiumUtils.doGet(username, "gettext", null, driver)).isEqualTo("ann");
        // clean empties the field, so the text then reads empty.
        appiumUtils.doEvents("clean", null, username, driver);
        assertThat(username.getText()).isEmpty();
        // The element is found by xpath. The server records it as "welcome".
        appiumUtils.doEvents("click", null, appiumUtils.location("xpath", "//*[@text='Welcome']", driver), driver);
        // The UiAutomator selector here and the accessibility id below both reach the element
        // recorded as "login", which is why that name appears twice in the clicks.
        appiumUtils.doEvents("click", null, appiumUtils.location("AndroidUiAutomator", "new UiSelector().text(\"Log in\")", driver), driver);
        // Each login click opens an alert. doAlert reads its text and then accepts it, and the
        // accept is recorded together with the text, as in "accept:Logged in".
        assertThat(appiumUtils.doAlert("alertgettext", null, driver)).isEqualTo("Logged in");
        appiumUtils.doAlert("alertaccept", null, driver);
        appiumUtils.doEvents("click", null, appiumUtils.location("AccessibilityId", "log in", driver), driver);
        appiumUtils.doAlert("alertaccept", null, driver);

        // Clicks are recorded in call order, so this also checks the order of the three lookups.
        assertThat(stub.getRecords().getJSONArray("clicks")).containsExactly("welcome", "login", "login");
        assertThat(stub.getRecords().getJSONArray("alerts")).containsExactly("accept:Logged in", "accept:Logged in");
    }

    @Test
    void selectByValueAndByIndexMovesTheSelection() throws Exception {
        AndroidElement city = appiumUtils.location("id", "city", driver);

        // The mode and its parameter are both strings, so the index for selectbyindex is passed as
        // the text "0".
        appiumUtils.doSelect(city, "selectbyvalue", "sh");
        assertThat(new Select(city).getFirstSelectedOption().getText()).isEqualTo("Shanghai");
        appiumUtils.doSelect(city, "selectbyindex", "0");
        assertThat(new Select(city).getFirstSelectedOption().getText()).isEqualTo("Beijing");
    }

    @Test
    void swipePageUpOfTwoStrokesLandsOnCoordinatesFromTheWindowSize() throws Exception {
        // The parameter reads as "seconds,strokes". Here 0.5 becomes the 500 ms wait checked
        // below, and 2 gives two recorded gestures. A null return means the swipe went through.
        assertThat(appiumUtils.doSwipe("swipepageup", "0.5,2", driver)).isNull();

        JSONArray gestures = stub.getRecords().getJSONArray("gestures");
        assertThat(gestures).hasSize(2);
        for (int i = 0; i < 2; i++) {
            JSONArray gesture = gestures.getJSONArray(i);
            // Each stroke is press, wait, moveTo, release, moving at x 540 from y 1440 up to y
            // 480.
            assertThat(point(gesture, 0)).isEqualTo("press(540,1440)");
            assertThat(gesture.getJSONObject(1).getJSONObject("options").getInteger("ms")).isEqualTo(500);
            assertThat(point(gesture, 2)).isEqualTo("moveTo(540,480)");
            assertThat(point(gesture, 3)).isEqualTo("release");
        }
    }

    @Test
    void swipeWithoutDurationReturnsTheMessage() throws Exception {
        // With the first number of the parameter empty, doSwipe returns its error text instead of
        // null, and no gesture reaches the server.
        assertThat(appiumUtils.doSwipe("swipepageup", ",2", driver)).isEqualTo("页面上划持续时间或滚动次数参数出现错误");
        assertThat(stub.getRecords().getJSONArray("gestures")).isEmpty();
    }

    @Test
    void longPressPressAtXyAndMoveToReachTheStandInAsGestures() throws Exception {
        AndroidElement login = appiumUtils.location("id", "login", driver);

        // "1" is in seconds, so the recorded long press carries the element id and a duration of
        // 1000.
        appiumUtils.doEvents("longpresselement", "1", login, driver);
        // pressxy takes "x,y" and needs no element, so null is passed. It records a press followed
        // by a release.
        appiumUtils.doEvents("pressxy", "100,200", null, driver);
        // moveto takes "x1,y1;x2,y2": a press at the first point, then moveTo the second. The
        // action at index 1 of that gesture is not checked.
        appiumUtils.doEvents("moveto", "10,20;30,40", null, driver);

        JSONArray gestures = stub.getRecords().getJSONArray("gestures");
        assertThat(gestures).hasSize(3);
        // Each doEvents call records one gesture, kept in call order.
        JSONObject longPress = gestures.getJSONArray(0).getJSONObject(0);
        assertThat(longPress.getString("action")).isEqualTo("longPress");
        assertThat(longPress.getJSONObject("options").getString("element")).isEqualTo(login.getId());
        assertThat(longPress.getJSONObject("options").getInteger("duration")).isEqualTo(1000);
        assertThat(point(gestures.getJSONArray(1), 0)).isEqualTo("press(100,200)");
        assertThat(point(gestures.getJSONArray(1), 1)).isEqualTo("release");
        assertThat(point(gestures.getJSONArray(2), 0)).isEqualTo("press(10,20)");
        assertThat(point(gestures.getJSONArray(2), 2)).isEqualTo("moveTo(30,40)");
    }

    @Test
    void keyCodeIsPressedAndAFailingStepThrows() throws Exception {
        // The key name is turned into its Android key code, which is 66 for ENTER.
        appiumUtils.doEvents("androidkeycode", "ENTER", null, driver);
        assertThat(stub.getRecords().getJSONArray("keycodes")).containsExactly(66);

        // The parameter of implicitlyWait must parse as a number. Text such as "soon" makes
        // doEvents throw NumberFormatException.
        assertThatThrownBy(() -> appiumUtils.doEvents("implicitlyWait", "soon", null, driver)).isInstanceOf(NumberFormatException.class);
    }

    @Test
    void switchesToAContextTheDriverLists() throws Exception {
        // The context name must be one the driver lists. After the switch, the server reports it
        // as the current context.
        appiumUtils.doEvents("gotocontext", "WEBVIEW_stub", null, driver);

        assertThat(stub.getContext()).isEqualTo("WEBVIEW_stub");
    }
}
