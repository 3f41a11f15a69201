/*
 * Drives HttpClient against a local mock server. A 200 body comes back with its line breaks
 * dropped, 404 and 500 raise their own exception types, and a server that never replies ends in a
 * socket timeout.
 */
package io.wellazo.rpc.common.support;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import io.wellazo.rpc.common.exception.Http404Exception;
import io.wellazo.rpc.common.exception.Http500Exception;

import java.net.SocketTimeoutException;
import java.time.Duration;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.SocketPolicy;

import org.junit.jupiter.api.Test;

class HttpClientTest {

    @Test
    void returnsTheBodyOn200AndThrowsOn404And500() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            // The body line1\nline2 is expected back as line1line2, so the client joins lines
            // without any separator.
            server.enqueue(new MockResponse().setBody("line1\nline2"));
            server.enqueue(new MockResponse().setResponseCode(404));
            server.enqueue(new MockResponse().setResponseCode(500));
            String url = server.url("/svc").toString();

            assertThat(HttpClient.request(url, "GET")).isEqualTo("line1line2");
            assertThat(server.takeRequest().getMethod()).isEqualTo("GET");
            // The mock serves queued responses in order, so this call receives the 404 and the
            // next call receives the 500.
            assertThatThrownBy(() -> HttpClient.request(url)).isInstanceOf(Http404Exception.class);
            assertThatThrownBy(() -> HttpClient.request(url)).isInstanceOf(Http500Exception.class);
        }
    }

    @Test
    void aServerThatNeverAnswersTimesOut() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.NO_RESPONSE));
            server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.NO_RESPONSE));
            String url = server.url("/svc").toString();

            // The preemptive 10-second limit fails the test if the call hangs instead of timing
            // out on its own with the 500 passed as its last argument.
            assertTimeoutPreemptively(Duration.ofSeconds(10), () ->
                    assertThatThrownBy(() -> HttpClient.request(url, "GET", null, 500)).isInstanceOf(SocketTimeoutException.class));
        }
    }
}
