package com.draradex.testsupport;

import org.junit.runner.notification.RunListener;

/**
 * Gives the test run its logger address before any test starts (Surefire makes this listener
 * before it runs the tests): the setting logger.host, when not given, becomes a loopback address
 * of this process's own, 127.x.y.z from its process id. The address stays the same for the whole
 * run, so the classes that read logger.host once reach every logger a test starts, and a run
 * beside this one never meets its logger.
 */
public class LoggerAddress extends RunListener {

    public LoggerAddress() {
        // A logger.host given on the command line is kept as is.
        if (System.getProperty("logger.host") == null) {
            long pid = ProcessHandle.current().pid();
            // Only the low 24 bits of the pid count: pid 70000 (0x11170) gives 127.1.17.112.
            System.setProperty("logger.host", "127." + (pid >> 16 & 255) + "." + (pid >> 8 & 255) + "." + (pid & 255));
        }
    }
}
