/*
 * Holds the subtitle recognition API so it can be injected as one object.
 */
package app.edit.subtitle;

/**
 * 包装 Retrofit 接口
 */
public final class RecognitionServiceHolder {
    public final SubtitleRecognitionApi service;

    public RecognitionServiceHolder(SubtitleRecognitionApi service) {
        this.service = service;
    }
}
