package reporting;

import android.content.Context;

/**
 * Installs an error reporting service for the given context and routes errors to the given
 * reporter.
 */
public interface ReporterInstaller {
    /**
     * Install error reporting service
     */
    void install(Context context, ErrorReporter reporter);
}
