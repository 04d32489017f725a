/*
 * Extends Cloneable and declares no methods of its own.
 */
package app.download.task;

public interface TaskSnapshot extends Cloneable {
}
