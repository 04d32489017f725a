/*
 * Runs subtitle recognition on the original clips the editor returns and publishes loading, then
 * the recognizer's response or the caught error, to the draft state the screen observes.
 */
package app.video.editing

import app.chat.net.Resource
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

/**
 * 启动识别的协程延续
 */
class StartRecognitionContinuation(
    private val viewModel: VideoEditingViewModel,
    private val scope: CoroutineScope
) {
    suspend fun run() {
        viewModel.mutableDraftState.value = Resource.FACTORY.loading()

        try {
            // 获取所有的 clip 对象
            val clips = viewModel.museEditor.getAllClips(0)
            // 组装需要识别的 clip 对象，收集其原始片段
            val videoClips = clips.map { clip -> clip.originalVideoClip }

            val taskId = viewModel.recognizer.processClips(videoClips)
            // A cancelled scope returns before anything more is published, so the state stays
            // loading.
            if (!scope.isActive) return

            // 开始识别
            val response = viewModel.recognizer.startRecognizing(taskId)
            if (!scope.isActive) return

            viewModel.mutableDraftState.value = response

        } catch (e: CancellationException) {
            // Rethrown so that cancellation is not reported as a recognition error.
            throw e
        } catch (e: Throwable) {
            viewModel.mutableDraftState.value = Resource.FACTORY.error(e)
        }
    }
}
