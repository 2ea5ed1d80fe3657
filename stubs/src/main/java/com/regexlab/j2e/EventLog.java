// Stand-in for the writer of the Windows event log, a service of the operating system that these
// machines lack: each event is written as one line on standard error instead.
package com.regexlab.j2e;

public class EventLog {
    public void reportEvent(short type, short category, int eventId, String message) {
        System.err.println("EventLog: type " + type + ", category " + category
                + ", event id " + eventId + ": " + message);
    }
}
