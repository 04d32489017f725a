package app.model2;

/**
 * 结果
 */
public abstract class Result {
}
