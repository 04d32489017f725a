package multilink.request;

/**
 * 请求标签接口
 */

public interface RequestTag {
}
