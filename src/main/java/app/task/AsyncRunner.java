/*
 * Declares runTask, which takes a nested Task whose execute returns an Object.
 */
package app.task;

public interface AsyncRunner {
    Object runTask(Task task);
    interface Task {
        Object execute();
    }
}
