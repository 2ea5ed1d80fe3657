/*
 * Redirects System.out and System.err into byte buffers, runs HelloStdRedir.main, restores both
 * streams and then checks that each greeting reached only its own stream.
 */
package hello;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class HelloStdRedirTest {
    @Test
    public void writesEachStreamApart() {
        PrintStream out = System.out, err = System.err;
        ByteArrayOutputStream capturedOut = new ByteArrayOutputStream();
        ByteArrayOutputStream capturedErr = new ByteArrayOutputStream();
        System.setOut(new PrintStream(capturedOut, true));
        System.setErr(new PrintStream(capturedErr, true));
        try {
            HelloStdRedir.main(new String[0]);
        } finally {
            System.setOut(out);
            System.setErr(err);
        }
        String line = System.lineSeparator();
        assertEquals("Hello, System.out!" + line, capturedOut.toString());
        String errText = capturedErr.toString();
        // Only the first lines and one frame are matched, because the frames below main depend on
        // how the test is launched.
        assertTrue(errText, errText.startsWith("Hello, System.err!" + line + "java.lang.Exception" + line));
        assertTrue(errText, errText.contains("at hello.HelloStdRedir.main("));
    }
}
