/*
 * Captures System.out in a buffer while HelloWorld.main runs and checks that exactly one line,
 * Hello World!, was printed with the platform line separator.
 */
package hello;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class HelloWorldTest {
    @Test
    public void printsOneGreetingLine() {
        PrintStream out = System.out;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        System.setOut(new PrintStream(captured, true));
        try {
            HelloWorld.main(new String[0]);
        } finally {
            // Restoring in finally keeps later output on the real console even if main throws.
            System.setOut(out);
        }
        assertEquals("Hello World!" + System.lineSeparator(), captured.toString());
    }
}
