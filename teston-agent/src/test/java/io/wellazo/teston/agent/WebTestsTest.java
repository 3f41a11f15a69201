/*
 * Runs web scenes through the agent's services against a MockWebServer that serves PAGE for every
 * path. Steps are built by step, wrapped by scene with the "chrome" driver, and read back after
 * execute through result or exeResult. The button in PAGE writes a paragraph "hi " plus the typed
 * name and raises a "saved" alert, so a later xpath click proves that earlier typing and clicks
 * took effect. check turns a JavaScript condition into an exjs step that throws when the condition
 * is false.
 */
package io.wellazo.teston.agent;

import static org.assertj.core.api.Assertions.assertThat;

import io.wellazo.teston.agent.web.perf.WebPerfTestService;
import io.wellazo.teston.agent.web.scene.WebSceneTestService;
import io.wellazo.teston.test.web.perf.execute.model.WebPerfTestRequest;
import io.wellazo.teston.test.web.scene.cases.model.WebSceneStep;
import io.wellazo.teston.test.web.scene.execute.model.WebSceneTestRequest;
import io.wellazo.teston.test.web.scene.execute.model.WebSceneTestResponse;
import io.wellazo.teston.test.web.scene.instance.model.WebSceneInstance;
import io.wellazo.teston.test.web.scene.instance.model.WebSceneInstanceStep;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class WebTestsTest extends AgentTestSupport {

    static final String PAGE = "<html><head><title>form</title></head><body>"
            + "<input id='name'><button id='go' onclick=\"var d=document.createElement('p');d.id='done';"
            + "d.textContent='hi '+document.getElementById('name').value;document.body.appendChild(d);alert('saved')\">go</button>"
            + "<select id='color'><option value='red'>Red</option><option value='blue'>Blue</option></select>"
            + "<input type='checkbox' id='agree' checked>"
            + "</body></html>";

    static MockWebServer site = new MockWebServer();

    @BeforeAll
    static void startSite() throws Exception {
        site.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Every path gets the same page, so the /form path serves only as a name.
                return new MockResponse().addHeader("Content-Type", "text/html").setBody(PAGE);
            }
        });
        site.start();
    }

    @AfterAll
    static void stopSite() throws Exception {
        site.shutdown();
    }

    static WebSceneStep step(String actionType, String location, String locationValue, String parameter) {
        WebSceneStep step = new WebSceneStep();
        step.setActionType(actionType);
        step.setLocation(location);
        step.setLocationValue(locationValue);
        step.setParameter(parameter);
        return step;
    }

    static WebSceneTestRequest scene(WebSceneStep... steps) {
        WebSceneTestRequest request = new WebSceneTestRequest();
        request.setWebDriver("chrome");
        // Steps run in list order, and their results come back in the same order.
        request.setWebSceneStepList(new ArrayList<>(List.of(steps)));
        return request;
    }

    @Test
    void sceneDrivesChromiumThroughTheSteps() {
        WebSceneTestService service = service(WebSceneTestService.class);

        // The alert raised by go is accepted before the page is used again. The missing id in the
        // last step is the one expected failure.
        service.execute(scene(
                step("openurl", null, null, site.url("/form").toString()),
                step("inputkeys", "id", "name", "ann"),
                step("click", "id", "go", null),
                step("alertaccept", null, null, null),
                step("selectbyvalue", "id", "color", "blue"),
                step("click", "xpath", "//p[@id='done' and text()='hi ann']", null),
                step("click", "id", "missing", null)));
        // result is fetched with a separate call after execute.
        WebSceneTestResponse response = service.result();

        // A failed step gets result 0 and no duration, while a passed step gets a duration.
        assertThat(response.getWebUnitResultList()).extracting(WebSceneInstanceStep::getResult).containsExactly(1, 1, 1, 1, 1, 1, 0);
        assertThat(response.getWebUnitResultList().get(0).getDuration()).isNotNull();
        assertThat(response.getWebUnitResultList().get(6).getDuration()).isNull();
        WebSceneInstance instance = response.getWebSceneInstance();
        assertThat(instance.getStepNum()).isEqualTo(7);
        assertThat(instance.getPassNum()).isEqualTo(6);
        assertThat(instance.getFailNum()).isEqualTo(1);
        // Six passes out of 7 is 0.857142..., shown as "85.71%". The one failure makes the scene
        // result 0.
        assertThat(instance.getPassRate()).isEqualTo("85.71%");
        assertThat(instance.getResult()).isEqualTo(0);
        // status reads 0 after the run.
        assertThat(service.status()).isEqualTo(0);
    }

    static WebSceneStep check(String script) {
        // For example, check("a") gives "if (!(a)) throw new Error('check failed');", so a false
        // condition fails the step.
        return step("exjs", null, null, "if (!(" + script + ")) throw new Error('check failed');");
    }

    @Test
    void keyboardAlertCookieWindowAndCheckboxStepsReachTheirActions() {
        WebSceneTestService service = service(WebSceneTestService.class);

        // Tab moves focus from the name field to the go button, and Enter presses it, raising the
        // "saved" alert. The second alertgettext comes after the accept, finds no alert and is the
        // only 0. window.name names the first window and window.open names the new one "second",
        // so gotoWindowHandle can switch between them by those names.
        service.execute(scene(
                step("openurl", null, null, site.url("/form").toString()),
                step("inputkeys", "id", "name", "ann"),
                step("keyboartab", null, null, null),
                step("keyboarenter", null, null, null),
                step("alertgettext", null, null, null),
                step("alertaccept", null, null, null),
                step("click", "xpath", "//p[@id='done' and text()='hi ann']", null),
                step("alertgettext", null, null, null),
                step("addcookie", null, null, "token=abc"),
                check("document.cookie.indexOf('token=abc') >= 0"),
                step("exjs", null, null, "window.name='first'; window.open(location.href, 'second')"),
                step("gotoWindowHandle", null, null, "second"),
                step("gotoWindowHandle", null, null, "first"),
                check("window.name == 'first'"),
                step("isselect", "id", "agree", null)));

        // Fifteen results, one per step. The last comes from isselect on the box that PAGE marks
        // as checked.
        assertThat(service.result().getWebUnitResultList()).extracting(WebSceneInstanceStep::getResult)
                .containsExactly(1, 1, 1, 1, 1, 1, 1, 0, 1, 1, 1, 1, 1, 1, 1);
    }

    @Test
    void perfRunsEachSceneRequest() {
        String url = site.url("/form").toString();
        WebPerfTestRequest request = new WebPerfTestRequest();
        // The first scene passes, and the second fails on the missing id, giving 1 and then 0.
        request.setWebSceneTestRequestList(new ArrayList<>(List.of(
                scene(step("openurl", null, null, url), step("click", "id", "go", null)),
                scene(step("openurl", null, null, url), step("click", "id", "missing", null)))));
        WebPerfTestService service = service(WebPerfTestService.class);

        service.execute(request);

        // exeResult takes the request again and returns the scene instances in request order.
        assertThat(service.exeResult(request).getWebSceneInstanceList()).extracting(WebSceneInstance::getResult).containsExactly(1, 0);
    }
}
