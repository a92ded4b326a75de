package com.bx.ads;

/** Keys of the SDK's preferences (AppEnvironment.getPrefs). */
class PrefKeys {
    /** When ErrorReporter last sent a report, in epoch milliseconds. */
    static final String lastReportTime = "last_report_time";
}
