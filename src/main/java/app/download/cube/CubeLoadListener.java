package app.download.cube;

/**
 * Cube 加载回调
 */
public interface CubeLoadListener {

}
