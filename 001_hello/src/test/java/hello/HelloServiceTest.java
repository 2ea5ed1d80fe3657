/*
 * Starts HelloService on a free loopback port in a background thread and checks over raw sockets
 * that its greeting counts requests per connection, so a new connection starts again at 1. A
 * second test checks that a port property that is not a number makes main throw. The helpers
 * connect with retries, wrap the socket in an ISO-8859-1 reader and send one bare GET before
 * reading the reply headers and body.
 */
package hello;

import static org.junit.Assert.assertEquals;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;

public class HelloServiceTest {
    private static final String BODY = "<font color='red'>Hello, this is a demo service, you have requested ";

    /**
     * The timeout stops the test if the connect retry loop or a blocking read never ends.
     */
    @Test(timeout = 10000)
    public void countsTheRequestsOfEachConnection() throws Exception {
        int port;
        // Port 0 asks the system for a free port, which is read here and released when the probe
        // closes so the service can bind it.
        try (ServerSocket probe = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = probe.getLocalPort();
        }
        // The service's main takes its port from this property, so it has to be set before the
        // thread starts.
        System.setProperty("hello.service.port", String.valueOf(port));
        Thread server = new Thread(() -> {
            try {
                HelloService.main(new String[0]);
            } catch (IOException e) {
                e.printStackTrace();
            }
        });
        // As a daemon, the server thread does not keep the JVM alive after the tests finish.
        server.setDaemon(true);
        server.start();
        try (Socket first = connect(port)) {
            BufferedReader in = reader(first);
            assertEquals(BODY + "1 times.", ask(first, in));
            assertEquals(BODY + "2 times.", ask(first, in));
        }
        try (Socket second = connect(port)) {
            assertEquals(BODY + "1 times.", ask(second, reader(second)));
        }
    }

    @Test(expected = NumberFormatException.class)
    public void refusesAPortThatIsNoNumber() throws Exception {
        // setProperty returns the previous value, which the finally block puts back, or clears
        // when there was none.
        String before = System.setProperty("hello.service.port", "abc");
        try {
            HelloService.main(new String[0]);
        } finally {
            if (before == null) {
                System.clearProperty("hello.service.port");
            } else {
                System.setProperty("hello.service.port", before);
            }
        }
    }

    // The server starts in another thread, so the first connection waits for it to listen.
    private static Socket connect(int port) throws Exception {
        while (true) {
            try {
                return new Socket(InetAddress.getLoopbackAddress(), port);
            } catch (ConnectException e) {
                Thread.sleep(100);
            }
        }
    }

    private static BufferedReader reader(Socket socket) throws IOException {
        return new BufferedReader(new InputStreamReader(socket.getInputStream(), "iso-8859-1"));
    }

    // Reads the body by Content-Length, so any byte past it spoils the next answer.
    private static String ask(Socket socket, BufferedReader in) throws IOException {
        socket.getOutputStream().write("GET / HTTP/1.1\r\n\r\n".getBytes("iso-8859-1"));
        int length = -1;
        // Headers end at the first empty line. With "Content-Length: 80", the text after the
        // 16-character prefix gives length 80. Without that header, length stays -1 and the array
        // allocation throws.
        for (String line; !(line = in.readLine()).isEmpty(); ) {
            if (line.startsWith("Content-Length: ")) {
                length = Integer.parseInt(line.substring(16));
            }
        }
        char[] body = new char[length];
        // A read may return fewer chars than asked for, so the loop continues until all length
        // chars are in.
        for (int read = 0; read < length; ) {
            read += in.read(body, read, length - read);
        }
        return new String(body);
    }
}
