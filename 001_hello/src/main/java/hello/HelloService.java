/*
 * A minimal HTTP server that binds a configurable port and hands each accepted connection to its
 * own daemon thread. That thread reads header lines up to a blank line, answers with a small HTML
 * page giving the request count on that connection, and repeats until end of stream or an I/O
 * error, then closes the socket.
 */
package hello;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.net.Socket;

public class HelloService {
    public static int PORT = 8080;

    public static void main(String[] args) throws IOException {
        // The system property hello.service.port overrides the default 8080; a non-numeric value
        // throws NumberFormatException before any socket is bound.
        PORT = Integer.parseInt(System.getProperty("hello.service.port",
                String.valueOf(PORT)));
        ServerSocket serverSocket = new ServerSocket(PORT);
        System.out.println("HelloService started.");

        Socket clientSocket;
        while ((clientSocket = serverSocket.accept()) != null) {
            final Socket finalClientSocket = clientSocket;
            Thread thread = new Thread(new Runnable() {
                // Each connection gets a new Runnable, so this counter starts at 1 per connection
                // and no threads share it.
                int requestCount = 1;

                @Override
                public void run() {
                    try {
                        // ISO-8859-1 maps every byte to one char, so header bytes always decode.
                        BufferedReader bufferedReader = new BufferedReader(
                                new InputStreamReader(
                                        finalClientSocket.getInputStream(), "iso-8859-1"));
                        PrintStream printStream = new PrintStream(
                                new BufferedOutputStream(
                                        finalClientSocket.getOutputStream()));
                        while (readHttpRequest(bufferedReader)) {
                            String responseBody = "<font color='red'>Hello, this is a demo service, you have requested "
                                    + (requestCount++) + " times.";
                            printStream.println("HTTP/1.1 200 OK");
                            printStream.println("Content-Type: text/html; charset=iso-8859-1");
                            // Content-Length is the character count; it equals the bytes sent
                            // because the body is all ASCII.
                            printStream.println("Content-Length: " + responseBody.length());
                            printStream.println();
                            printStream.print(responseBody);
                            // Without this flush the buffered response would sit unsent while the
                            // loop blocks reading the next request.
                            printStream.flush();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            finalClientSocket.close();
                        } catch (IOException e) {
                        }
                    }
                }

                // Consumes one request's header lines up to the blank line; false at end of stream or on error.
                private boolean readHttpRequest(BufferedReader bufferedReader) {
                    try {
                        String line;
                        while ((line = bufferedReader.readLine()) != null) {
                            if (line.length() == 0) {
                                return true;
                            }
                        }
                    } catch (IOException e) {
                    }
                    return false;
                }
            });
            // Daemon threads do not keep the JVM running after main ends.
            thread.setDaemon(true);
            thread.start();
        }
    }
}
