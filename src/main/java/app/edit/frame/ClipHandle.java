/*
 * Marker type for clip handles that adds nothing to WaveController.
 */
package app.edit.frame;

import ui.slider.WaveController;

public interface ClipHandle extends WaveController {}
