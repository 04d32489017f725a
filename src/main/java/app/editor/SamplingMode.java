package app.editor;

/**
 * Ways to sample a source to a target size.
 */
public enum SamplingMode {
  SAMPLING_UP,//上采样
  SAMPLING_DOWN,//下采样
  SAMPLING_DOWN_TOLERANCE,//容错下采样
  SAMPLING_FIXED;//固定大小
}
