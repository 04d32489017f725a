/*
 * Holds one shared, replaceable DeliveryHook, initialised to an empty anonymous implementation.
 */
package message.delivery;

/**
 * Holder类，单例持有者。
 */
public class DefaultHolder {

    public static volatile DeliveryHook instance = new DeliveryHook() {
    };
}
