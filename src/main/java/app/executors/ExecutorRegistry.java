/*
 * Holds a process-wide, mutable static map from names to executors.
 */
package app.executors;

import java.util.HashMap;

public class ExecutorRegistry {


    public static HashMap<String, java.util.concurrent.Executor> executors = new HashMap<>();

}
