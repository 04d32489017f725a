package app.push.register;

/** Push token registration and request signing, which the register {@link PushTaskManager} holds. */
public class PushRegisterUtils extends PushTaskManager {
}
