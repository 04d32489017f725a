package app.callback2;

/**
 * Callback that hands one value of type T to the receiver through accept.
 */
public interface ResultCallback <T> {
    /**
     * 接收一个输入参数
     * @param t 输入参数
     */
    void accept(T t);
}
