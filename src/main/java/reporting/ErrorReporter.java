package reporting;

/**
 * Interface for error reporter.
 */
public interface ErrorReporter {
    /**
     * Report error.
     *
     * @param message error message to report as String
     * @param audience specify who will see this error message.
     */
    void report(String message, ReportAudience audience);

    /**
     * Report exception.
     *
     * @param throwable exception to handle
     */
    void reportException(Throwable throwable);
}
