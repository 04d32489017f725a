package message.delivery;

/**
 * MessageDelivery{@link MessageDelivery}投递代理接口。
 */
public interface DeliveryHook {
}
