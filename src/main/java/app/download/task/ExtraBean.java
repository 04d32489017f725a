/*
 * Serializable type that declares no fields or methods of its own.
 */
package app.download.task;

import java.io.Serializable;

public class ExtraBean implements Serializable {
}
