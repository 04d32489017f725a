/*
 * Lifecycle_Activity subclass for the filter screen, adding no members of its own.
 */
package app.lifecycle.screens;

import org.velreren.video.module.events.Lifecycle_Activity;

public class FilterLifecycle extends Lifecycle_Activity {

}
