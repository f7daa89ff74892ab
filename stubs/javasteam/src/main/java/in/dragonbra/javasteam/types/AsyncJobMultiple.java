/* Stand-in for JavaSteam's AsyncJobMultiple: a job answered by several callbacks. */
package in.dragonbra.javasteam.types;

import java.util.List;

/**
 * Unlike JavaSteam's, this job takes no finish condition and collects no results itself.
 */
public class AsyncJobMultiple<T> extends AsyncJobSingle<AsyncJobMultiple.ResultSet<T>> {
    public static class ResultSet<T> {
        private final boolean complete, failed;
        private final List<T> results;

        public ResultSet(boolean complete, boolean failed, List<T> results) {
            this.complete = complete; this.failed = failed; this.results = results;
        }

        public boolean getComplete() { return complete; }
        public boolean getFailed() { return failed; }
        public List<T> getResults() { return results; }
    }
}
