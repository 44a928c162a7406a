/*
 * Holds one static thread pool reference; nothing here creates the pool, so the field stays null
 * until assigned.
 */
package app.common;

import java.util.concurrent.ThreadPoolExecutor;

public class ExecutorHolder {

    public static ThreadPoolExecutor executor;

}
