/* Stand-in for JavaSteam's LogManager: hands the stand-in's log lines to the added listeners. */
package in.dragonbra.javasteam.util.log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LogManager {
    private static final List<LogListener> LISTENERS = new CopyOnWriteArrayList<>();

    private LogManager() {}

    public static void addListener(LogListener listener) { LISTENERS.add(listener); }

    /** Not a JavaSteam member: how the stand-in reports errors. */
    public static void error(Class<?> clazz, String message, Throwable t) {
        for (LogListener l : LISTENERS) l.onError(clazz, message, t);
    }
}
