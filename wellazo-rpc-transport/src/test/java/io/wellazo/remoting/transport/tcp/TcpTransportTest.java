/*
 * Tests the TCP transport for both netty and mina. echoServer builds a server through
 * TcpServerBuilder whose handler answers each body with "echo:" in front, and the clients built by
 * TcpClientBuilder put decoded answers on a queue that the test thread waits on. The tests cover
 * round trips including a 20,000-byte body, a bind failure on a busy port and its release after
 * close, the netty ping reply seen from a raw socket, unknown transport names, and a request whose
 * declared body length exceeds its bytes.
 */
package io.wellazo.remoting.transport.tcp;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import io.netty.channel.ChannelHandlerContext;
import io.wellazo.remoting.transport.common.MessageConstants;
import io.wellazo.remoting.transport.exception.TransportConfigException;
import io.wellazo.remoting.transport.tcp.model.MessageRequest;
import io.wellazo.remoting.transport.tcp.model.MessageResponse;
import io.wellazo.remoting.transport.tcp.model.TcpClientConfig;
import io.wellazo.remoting.transport.tcp.model.TcpServerConfig;
import io.wellazo.remoting.transport.tcp.support.MessageRequestUtil;
import io.wellazo.remoting.transport.tcp.support.MessageResponseUtil;
import io.wellazo.remoting.transport.tcp.support.MessageUtils;

import java.io.DataInputStream;
import java.net.BindException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

class TcpTransportTest {

    static int freePort() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    /** answers every request body with "echo:" + body, through the netty channel or the mina session */
    static void reply(Object session, byte[] body) {
        // Uses the platform charset on both sides; the test bodies are ASCII, so the text
        // survives.
        byte[] bytes = ("echo:" + new String(body)).getBytes();
        MessageResponse response = new MessageResponse();
        // The reply gets a new id; answers are matched to requests by order, because only one
        // request is in flight at a time.
        response.setMsgId(MessageUtils.getMsgId());
        response.setMsgType(MessageConstants.MSG_TYPE_RPC);
        response.setBodyLength(bytes.length);
        response.setBody(bytes);
        // Netty hands the handler a ChannelHandlerContext; mina hands it an IoSession, which needs
        // the frame serialized and wrapped in an IoBuffer, because the mina encoder passes
        // messages through unchanged.
        if (session instanceof ChannelHandlerContext) {
            MessageResponseUtil.writeResponse((ChannelHandlerContext) session, response);
        } else {
            ((IoSession) session).write(IoBuffer.wrap(MessageResponseUtil.toBytes(response)));
        }
    }

    static TcpServer echoServer(String transport, int port) {
        TcpServerConfig serverConfig = new TcpServerConfig();
        serverConfig.setPort(port);
        serverConfig.setTransport(transport);
        // The server handler receives the request body as a byte[].
        return new TcpServerBuilder(serverConfig, (session, request) -> reply(session, (byte[]) request)).create();
    }

    @ParameterizedTest
    @ValueSource(strings = {"netty", "mina"})
    void requestReachesServerAndReplyReachesClient(String transport) throws Exception {
        int port = freePort();
        echoServer(transport, port).start();

        BlockingQueue<String> answers = new LinkedBlockingQueue<>();
        // The client handler gets the reply body; the queue hands it to the test thread.
        TcpClient client = new TcpClientBuilder(new TcpClientConfig("127.0.0.1:" + port, transport),
                (session, message) -> answers.add(new String((byte[]) message))).createOrGetClient();
        // the second body is far more than one socket read
        String large = "x".repeat(20_000);
        // With a 40-byte header, the large body makes a 20,040-byte frame that must be put back
        // together before it is handled.
        for (String text : new String[]{"hello " + transport, large}) {
            byte[] body = text.getBytes();
            MessageRequest request = new MessageRequest();
            request.setMsgId(MessageUtils.getMsgId());
            request.setMsgType(MessageConstants.MSG_TYPE_RPC);
            request.setBodyLength(body.length);
            request.setBody(body);
            client.sendMessage(MessageRequestUtil.toBytes(request));
            // poll returns null after 10 seconds, so a lost reply fails the assertion instead of
            // blocking.
            assertThat(answers.poll(10, TimeUnit.SECONDS)).isEqualTo("echo:" + text);
        }
    }

    @ParameterizedTest
    @ValueSource(strings = {"netty", "mina"})
    void busyPortFailsTheStartAndClosedServerFreesItsPort(String transport) throws Exception {
        int port = freePort();
        TcpServer server = echoServer(transport, port);
        server.start();
        // A second server on the same port must fail at start with TransportConfigException.
        assertThatThrownBy(() -> echoServer(transport, port).start()).isInstanceOf(TransportConfigException.class);

        server.close();
        // The port may be released some time after close returns, so binding is retried every 100
        // ms for up to 5 seconds.
        long deadline = System.currentTimeMillis() + 5000;
        while (true) {
            try (ServerSocket socket = new ServerSocket(port)) {
                break;
            } catch (BindException stillBound) {
                // Fails with "port freed by close" once the deadline passes while the port is
                // still bound.
                assertThat(System.currentTimeMillis()).as("port freed by close").isLessThan(deadline);
                Thread.sleep(100);
            }
        }
    }

    @Test
    void nettyServerAnswersPingWithOneLengthPrefixedPong() throws Exception {
        int port = freePort();
        echoServer("netty", port).start();
        // A ping carries an empty body and zero length.
        MessageRequest ping = new MessageRequest();
        ping.setMsgId(MessageUtils.getMsgId());
        ping.setMsgType(MessageConstants.MSG_TYPE_PING);
        ping.setBodyLength(0);
        ping.setBody(new byte[0]);
        try (Socket socket = new Socket("127.0.0.1", port)) {
            // With the timeout, readFully throws SocketTimeoutException instead of hanging if no
            // pong arrives.
            socket.setSoTimeout(5000);
            socket.getOutputStream().write(MessageRequestUtil.wrap(MessageRequestUtil.toBytes(ping)));
            byte[] frame = new byte[8];
            new DataInputStream(socket.getInputStream()).readFully(frame);
            // The reply is a 4-byte big-endian length, 4, followed by the four bytes of "pong".
            assertThat(frame).isEqualTo(new byte[]{0, 0, 0, 4, 'p', 'o', 'n', 'g'});
        }
    }

    @Test
    void unknownTransportThrows() {
        TcpServerConfig serverConfig = new TcpServerConfig();
        // "grizzly" names no known transport, so both builders must refuse it, and the client's
        // message includes the name.
        serverConfig.setTransport("grizzly");
        assertThatThrownBy(() -> new TcpServerBuilder(serverConfig, null).create()).isInstanceOf(TransportConfigException.class);
        assertThatThrownBy(() -> new TcpClientBuilder(new TcpClientConfig("127.0.0.1:1", "grizzly"), null).createOrGetClient())
                .hasMessageContaining("grizzly");
    }

    @Test
    void bodyLengthPastTheBytesIsRejected() {
        MessageRequest request = new MessageRequest();
        request.setMsgId(MessageUtils.getMsgId());
        request.setMsgType(MessageConstants.MSG_TYPE_RPC);
        // Declares 5 body bytes but carries 2; toBytes still writes the frame, and parseRequest
        // must refuse it with the declared length in the message.
        request.setBodyLength(5);
        request.setBody(new byte[]{1, 2});
        byte[] bytes = MessageRequestUtil.toBytes(request);

        assertThatThrownBy(() -> MessageRequestUtil.parseRequest(bytes)).hasMessageContaining("invalid body length:5");
    }
}
