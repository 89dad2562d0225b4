/*
 * Enumerates the audiences a report can target, each carrying a fixed key returned by getKey.
 */
package reporting;

/**
 * The audience of report.
 */
public enum ReportAudience {

    UNKNOWN(""),
    APP("app"),
    DEVELOPER("developer");

    private final String key;

    ReportAudience(String key) {
        this.key = key;
    }

    public final String getKey() {
        return key;
    }

}
