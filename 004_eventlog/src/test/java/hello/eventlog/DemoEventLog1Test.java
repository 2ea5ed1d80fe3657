/*
 * Captures both standard streams while DemoEventLog1.main runs, then checks that one event line
 * went to System.err and one completion line went to System.out.
 */
package hello.eventlog;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class DemoEventLog1Test {
    @Test
    public void reportsOneEvent() {
        PrintStream out = System.out, err = System.err;
        ByteArrayOutputStream capturedOut = new ByteArrayOutputStream();
        ByteArrayOutputStream capturedErr = new ByteArrayOutputStream();
        System.setOut(new PrintStream(capturedOut, true));
        System.setErr(new PrintStream(capturedErr, true));
        try {
            DemoEventLog1.main(new String[0]);
        } finally {
            System.setOut(out);
            System.setErr(err);
        }
        String line = System.lineSeparator();
        // EventLog.reportEvent prints its event line to System.err, so that stream holds the event
        // with type 4, category 1 and id 1.
        assertEquals("EventLog: type 4, category 1, event id 1: This is DemoEventLog1" + line,
                capturedErr.toString());
        assertEquals("ReportEvent finished." + line, capturedOut.toString());
    }
}
