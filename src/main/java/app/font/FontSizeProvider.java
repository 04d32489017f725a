package app.font;

/**
 *
 * 提供访问字号信息的接口.
 */
public interface FontSizeProvider {
}
