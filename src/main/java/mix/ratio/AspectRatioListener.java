package mix.ratio;

// 页面比例变化监听器。
public interface AspectRatioListener {
    // 页面宽高比变化时回调。
    void onAspectRatioChanged(float ratio);
}
