/*
 * Writes one event through the EventLog library, then prints a console confirmation.
 */
package hello.eventlog;

import com.regexlab.j2e.EventLog;

public class DemoEventLog1 {
    public static void main(String[] args) {
        // event type 4 (information), category 1, event id 1
        new EventLog().reportEvent((short) 4, (short) 1, 1, "This is DemoEventLog1");
        // Printed only once reportEvent returns without throwing.
        System.out.println("ReportEvent finished.");
    }
}
