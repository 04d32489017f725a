/*
 * Keeps the element view and the adapter for the edge-collision callback that bindTrackCallbacks
 * attaches to each newly created track view.
 */
package app.edit.effect;

import ui.slider.SlideView2;

/**
 * 当滑杆拖动将要超过边界时的回调处理。
 */
public final class EdgeCollisionHandler implements SlideView2.OnEdgeCollisionCallback {
    public final EffectElementView view;
    public final EffectElementAdapter adapter;

    public EdgeCollisionHandler(EffectElementView view, EffectElementAdapter adapter) {
        this.view = view;
        this.adapter = adapter;
    }
}
