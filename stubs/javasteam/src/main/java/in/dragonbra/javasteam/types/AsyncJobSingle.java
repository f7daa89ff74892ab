/* Stand-in for JavaSteam's AsyncJobSingle: a job's answer, awaited as a CompletionStage. */
package in.dragonbra.javasteam.types;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

public class AsyncJobSingle<T> extends CompletableFuture<T> {
    private long timeout = 10_000L;

    public long getTimeout() { return timeout; }

    /** A job not answered within [ms] is cancelled, as JavaSteam does. */
    public void setTimeout(long ms) {
        timeout = ms;
        CompletableFuture.delayedExecutor(ms, TimeUnit.MILLISECONDS).execute(() -> cancel(false));
    }
}
