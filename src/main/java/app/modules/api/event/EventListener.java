/*
 * Single-method listener that receives BaseEventBusMessageEvent instances through onEvent.
 */
package app.modules.api.event;

import org.velreren.video.module.message.exbean.BaseEventBusMessageEvent;

public interface EventListener {

    void onEvent(BaseEventBusMessageEvent event);
}
