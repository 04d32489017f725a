/*
 * Panel view that records audio into a new file and turns each take into a MusicItem on the
 * editing timeline. A click on the record button either stops the current take or, when the
 * RecordCallback reports ready, picks an unused file name, builds the AudioRecord and AAC encoder,
 * and starts them. The AudioRecorder reports back through the RecorderCallback methods. On the
 * main thread these create or finish the clip, place it in a TimelineGroup through the
 * EffectTrackList, drive a 60 ms progress timer and refresh the button and title. setMusicManager
 * must be called before a take starts, since onReady reads musicManager.
 */
package app.edit.panel;

import android.content.Context;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.iqiyi.fry.edit.panel.CommonPanelTitleView;
import com.iqiyi.fry.edit.panel.EditRecordButton;
import com.iqiyi.fry.edit.record.SoundRecordingItem;
import com.iqiyi.jiandan.R;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.Timer;

import app.editor.TimeFormatter;
import app.edit.effect.EffectTrackList;
import app.edit.effect.MusicItem;
import app.edit.effect.TimelineGroup;
import app.video.editing.feature.audio.AudioEncoder2;
import app.video.editing.feature.audio.AudioRecorder;
import app.helpers.Helpers;
import app.ui.binding.PanelRecordBinding;

import app.android.AndroidUtilsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class EditRecordPanel extends FrameLayout implements AudioRecorder.RecorderCallback {
    public PanelRecordBinding binding;
    /**
     * Holds the recorder state; the constructor makes this panel its listener, so onReady,
     * onStopped and onError arrive here.
     */
    public AudioRecorder audioRecorder = new AudioRecorder();
    public EffectTrackList musicManager;
    /**
     * Group that new takes are appended to; onReady replaces it with a fresh group when an
     * existing clip starts after startIndex.
     */
    public TimelineGroup recordList;
    /**
     * Non-null only between updateTimer(true) and updateTimer(false), which cancels it and sets it
     * back to null.
     */
    public Timer timer;
    /**
     * Clip for the take in progress or just finished; it is cleared on each start click and passed
     * to onConfirm, so it may be null there.
     */
    public MusicItem currentItem;
    /**
     * Timeline position the take starts at, read from RecordCallback.getBaseIndex in onReady, or 0
     * when there is no callback.
     */
    public int startIndex;
    public int maxDuration;
    public RecordCallback recordCallback;

    /**
     * Host hooks: isReady gates every start, getBaseIndex sets startIndex, and the onRecord
     * methods receive the active group and clip from the main-thread callbacks.
     */
    public interface RecordCallback {
        boolean isReady();

        int getBaseIndex();

        void onRecordStart(TimelineGroup group, MusicItem musicItem);

        void onRecordProgress(TimelineGroup group, MusicItem musicItem, int i);

        void onRecordEnd(TimelineGroup group, MusicItem musicItem);

        void onRecordError(TimelineGroup group, MusicItem musicItem);

        void onConfirm(MusicItem musicItem);
    }

    public EditRecordPanel(Context context) {
        // 由于这个类的直接父类是FrameLayout，调用父类上下文参数的构造函数
        super(context);
        this.recordList = new TimelineGroup();

        Intrinsics.checkNotNullParameter(context, "context");
        // Inflates into this FrameLayout, then looks up both required child views; a missing one
        // throws NullPointerException naming its ID, with the button checked first.
        View.inflate(getContext(), R.layout.view_edit_record_panel, this);
        EditRecordButton editRecordBtn = findViewById(R.id.editRecordBtn);
        if (editRecordBtn != null) {
            CommonPanelTitleView editRecordTitle = findViewById(R.id.editRecordTitle);
            if (editRecordTitle != null) {
                PanelRecordBinding panelBinding = new PanelRecordBinding(this, editRecordBtn, editRecordTitle);
                Intrinsics.checkNotNullExpressionValue(panelBinding, "bind(this)");
                this.binding = panelBinding;
                // 监听录制按钮
                panelBinding.buttonRecord.setOnClickListener(view -> onRecordButtonClick(this, view));
                // Confirm is ignored while a take is running, so the host only receives a clip
                // whose recording has stopped, or null.
                this.binding.titleView.setOnConfirm(() -> {
                    if (!isRecording()) {
                        RecordCallback recordCallback = getRecordCallback();
                        if (recordCallback != null) {
                            recordCallback.onConfirm(this.currentItem);
                        }
                    }
                    return Unit.INSTANCE;
                });
                // Registering here makes the recorder's start, stop and error reports reach this
                // panel's RecorderCallback methods.
                audioRecorder.listener = this;
                return;
            }
            throw new NullPointerException("Missing required view with ID: editRecordTitle");
        }
        throw new NullPointerException("Missing required view with ID: editRecordBtn");
    }

    /**
     * Unboxes the recorder's Boolean flag, which onRecordButtonClick sets to true only after the
     * platform reports the AudioRecord as recording, and which endAudioRecord sets to false.
     */
    public final boolean isRecording() {
        AudioRecorder audioRecorder = this.audioRecorder;
        Boolean bool = audioRecorder.recording;
        Intrinsics.checkNotNullExpressionValue(bool, "audioRecorder.isRecording");

        return bool;
    }

    /**
     * Toggles recording: while a take runs it asks for a normal, non-forced stop; otherwise it
     * starts a take only if a callback exists and reports isReady, and logs both flags when it
     * refuses.
     */
    public static final void onRecordButtonClick(EditRecordPanel editRecordPanel, View view) {
        Intrinsics.checkNotNullParameter(editRecordPanel, "this$0");
        Log.d("EditRecordPanel", Intrinsics.stringPlus("recordButtonClick: isRecording=", Boolean.valueOf(editRecordPanel.isRecording())));
        if (editRecordPanel.isRecording()) {
            editRecordPanel.endAudioRecord(false);
            return;
        }
        editRecordPanel.currentItem = null;
        RecordCallback recordCallback = editRecordPanel.recordCallback;
        // With no callback the panel is never ready, so nothing starts.
        boolean prepared = (recordCallback != null ? recordCallback.isReady() : false);
        if (!editRecordPanel.isRecording() && prepared) {
            AudioRecorder audioRecorder = editRecordPanel.audioRecorder;
            if (audioRecorder == null) {
                throw null;
            }
            // now is read once, so every candidate name shares the same date and time and only the
            // counter differs.
            long now = System.currentTimeMillis();
            // 按序号递增，找到一个尚未被占用的文件名
            File file;
            int i = 0;
            // Tries Rec_<date>_<time>_1.mp3, then _2 and so on; if _1 and _2 already exist as
            // files the loop stops at _3. A path that exists as a directory also ends the search.
            while (true) {
                i++;
                StringBuilder builder = Helpers.newBuilder("Rec_");
                String date = TimeFormatter.dateFormat.format(new Date(now));
                Intrinsics.checkNotNullExpressionValue(date, "DATE_FORMAT_DATE.format(Date(this))");
                String fileName = Helpers.appendAll(builder.append(date).append("_")
                        .append(TimeFormatter.timeFormat.format(new Date(now))).append("_"), i, ".mp3");
                File tempDir = audioRecorder.tempFile;
                // Without a temp directory no file is chosen, which skips all encoder setup below
                // and leaves the take unstarted.
                if (tempDir == null) {
                    file = null;
                    break;
                }
                file = new File(Helpers.appendAll(new StringBuilder().append(tempDir.getAbsolutePath()), File.separator, fileName));
                if (!file.exists() || file.isDirectory()) {
                    break;
                }
            }
            audioRecorder.outputFile = file;
            boolean encoderPrepared = false;
            // Labelled block, so a failed AudioRecord construction can jump past encoder setup
            // with encoderPrepared still false.
            block: {
                if (file != null) {
                    // The minimum buffer size for 44100 Hz is used both for the AudioRecord and as
                    // the encoder's max-input-size, so a buffer of that size fits one codec input.
                    audioRecorder.bufferSize = AudioRecord.getMinBufferSize(44100, 12, 2);
                    try {
                        audioRecorder.recorder = new AudioRecord(1, 44100, 12, 2, audioRecorder.bufferSize);
                    } catch (IllegalArgumentException e) {
                        Log.e("AudioRecorder", Helpers.newBuilder("IllegalArgumentException preparing AudioRecord: ").append(e.getMessage()).toString());
                        e.printStackTrace();
                        break block;
                    }
                    AudioEncoder2 audioEncoder = new AudioEncoder2();
                    audioRecorder.encoder = audioEncoder;
                    File outputFile = audioRecorder.outputFile;
                    int bufferSize = audioRecorder.bufferSize;
                    audioEncoder.bufferInfo = new MediaCodec.BufferInfo();
                    // AAC as audio/mp4a-latm at 128000 bit/s, two channels, 44100 Hz, the same
                    // sample rate as the recorder.
                    MediaFormat mediaFormat = new MediaFormat();
                    mediaFormat.setInteger("aac-profile", 2);
                    mediaFormat.setString("mime", "audio/mp4a-latm");
                    mediaFormat.setInteger("bitrate", 128000);
                    mediaFormat.setInteger("channel-count", 2);
                    mediaFormat.setInteger("sample-rate", 44100);
                    mediaFormat.setInteger("max-input-size", bufferSize);
                    try {
                        audioEncoder.codec = MediaCodec.createEncoderByType("audio/mp4a-latm");
                        // Flag 1 configures the codec as an encoder; the muxer then writes into
                        // the chosen output file.
                        audioEncoder.codec.configure(mediaFormat, null, null, 1);
                        audioEncoder.muxer = new MediaMuxer(outputFile.getAbsolutePath(), 0);
                        encoderPrepared = true;
                    } catch (IOException e2) {
                        Log.d("AudioEncoder", Helpers.newBuilder("IOException preparing AudioEncoder: ").append(e2.getMessage()).toString());
                        e2.printStackTrace();
                        audioRecorder.recorder.release();
                    } catch (IllegalStateException e3) {
                        Log.d("AudioEncoder", Helpers.newBuilder("IllegalStateException preparing AudioEncoder: ").append(e3.getMessage()).toString());
                        e3.printStackTrace();
                        audioRecorder.recorder.release();
                    }
                }
            }
            // Skips the start if setup failed or a take is already running, and clears the static
            // currentRecord in that case.
            if (encoderPrepared && !audioRecorder.recording) {
                audioRecorder.startTime = System.currentTimeMillis();
                // currentRecord is static, so it is shared by every AudioRecorder instance; its id
                // is the static counter's value before the increment, e.g. 0 for the first take
                // and 1 for the next.
                SoundRecordingItem soundRecordingItem = new SoundRecordingItem();
                AudioRecorder.currentRecord = soundRecordingItem;
                soundRecordingItem.filePath = audioRecorder.outputFile.getAbsolutePath();
                AudioRecorder.currentRecord.id = AudioRecorder.recordCount++;
                try {
                    audioRecorder.recorder.startRecording();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } finally {
                    // State 3 is the platform's recording state; only then is the flag set, the
                    // encoder started, recordTask handed to the executor and onReady called.
                    if (audioRecorder.recorder.getRecordingState() == 3) {
                        audioRecorder.recording = true;
                        audioRecorder.encoder.start();
                        audioRecorder.executor.execute(audioRecorder.recordTask);
                        AudioRecorder.RecorderCallback listener = audioRecorder.listener;
                        if (listener != null) {
                            listener.onReady();
                        }
                    } else {
                        // Otherwise the recorder, codec and muxer built above are released and
                        // onError is reported, which resets the timer and button on the main
                        // thread.
                        audioRecorder.recorder.release();
                        audioRecorder.encoder.codec.release();
                        audioRecorder.encoder.muxer.release();
                        AudioRecorder.currentRecord = null;
                        AudioRecorder.RecorderCallback listener = audioRecorder.listener;
                        if (listener != null) {
                            listener.onError(new IllegalStateException("AudioRecord did not start recording"));
                        }
                    }
                }
            } else {
                // 没有准备好
                AudioRecorder.currentRecord = null;
            }
            // Logged after every start attempt, including one that failed.
            Log.d("EditRecordPanel", "audioRecorder startRecording");
            return;
        }
        Log.d("EditRecordPanel",
                Helpers.newBuilder("startAudioRecord return: isRecording=")
                        .append(editRecordPanel.isRecording()).append(", prepared=")
                        .append(prepared).toString());
    }

    /**
     * Stops a running take only when forced or when the current clip's speed field, logged as its
     * duration, is at least 800; a shorter non-forced take keeps recording and shows a toast
     * instead. Nothing happens without a current clip, e.g. before onReady has built it.
     */
    public final void endAudioRecord(boolean forced) {
        if (isRecording()) {
            MusicItem musicItem = this.currentItem;
            if (musicItem != null) {
                if (forced || musicItem.speed >= 800) {
                    AudioRecorder audioRecorder = this.audioRecorder;
                    // Clearing the flag is the only change made here; the timer and button are
                    // reset in onStopped or onError.
                    audioRecorder.recording = false;
                    Log.d("EditRecordPanel", "audioRecorder stopRecording");
                    return;
                }
                StringBuilder sb = new StringBuilder();
                sb.append("endAudioRecord return: forced=");
                sb.append(forced);
                sb.append(", duration=");
                MusicItem musicItem2 = this.currentItem;
                Log.d("EditRecordPanel", sb.append((musicItem2 == null) ? null : Integer.valueOf(musicItem2.speed)).toString());
                Intrinsics.checkNotNullParameter(this, "<this>");
                Context context = getContext();
                // With no context the toast is skipped, and the take still keeps running.
                if (context != null) {
                    Toast.makeText(context, (int) R.string.toast_record_duration_min, 0).show();
                    return;
                }
                return;
            }
        }
        Log.d("EditRecordPanel", Helpers.newBuilder("endAudioRecord return: isRecording=").append(isRecording()).append(", currentItem=").append(this.currentItem).toString());
    }

    @Override
    public void onReady() {
        Log.d("EditRecordPanel", "onRecordStart");
        AndroidUtilsKt.runOnMainThread(this, () -> {
            RecordCallback recordCallback = getRecordCallback();
            this.startIndex = recordCallback == null ? 0 : recordCallback.getBaseIndex();
            SoundRecordingItem soundRecordingItem = AudioRecorder.currentRecord;
            MusicItem musicItem;
            if (soundRecordingItem == null) {
                musicItem = null;
            } else {
                String filePath = soundRecordingItem.filePath;
                Intrinsics.checkNotNullExpressionValue(filePath, "record.filePath");
                // Type 3, looped and visible; speed starts from the record's time field, and
                // endAudioRecord compares it to 800.
                musicItem = new MusicItem(filePath, 3);
                musicItem.looped = true;
                musicItem.visible = true;
                musicItem.rhythm = soundRecordingItem.id;
                musicItem.speed = (int) soundRecordingItem.time;
            }
            if (musicItem != null) {
                EffectTrackList trackList = this.musicManager;
                if (trackList == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("musicManager");
                    throw null;
                }
                // rhythm first holds the record id and is overwritten here by the track list's
                // nextTrackId, which also numbers the name with two digits after a fixed prefix,
                // e.g. 3 gives 03 and 12 gives 12.
                String format = String.format("%02d", Arrays.copyOf(new Object[]{Integer.valueOf(musicItem.rhythm = trackList.nextTrackId)}, 1));
                Intrinsics.checkNotNullExpressionValue(format, "java.lang.String.format(format, *args)");
                musicItem.setName(Intrinsics.stringPlus("\u5f55\u97f3 ", format));
            }
            this.currentItem = musicItem;

            // 已有片段位于起点之后时，改用新的轨道
            Iterator<MusicItem> it = this.recordList.clips.iterator();
            while (it.hasNext()) {
                // Any existing clip starting after the base index sends the recording to a new
                // group with a fresh order, which addItemToTrack registers as a new track. One group is made per such clip, and the last one
                // is kept.
                if (it.next().timelineStart > this.startIndex) {
                    TimelineGroup timelineGroup = new TimelineGroup();
                    EffectTrackList manager = this.musicManager;
                    if (manager == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("musicManager");
                        throw null;
                    }
                    timelineGroup.order = manager.allocateOrder();
                    this.recordList = timelineGroup;
                }
            }
            MusicItem item = this.currentItem;
            if (item != null) {
                EffectTrackList manager = this.musicManager;
                if (manager == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("musicManager");
                    throw null;
                }
                TimelineGroup group = this.recordList;
                // Appends the clip at the end of the chosen group, using the current clip count as
                // its index.
                manager.addItemToTrack(group, item, group.clips.size());
            }
            MusicItem startedItem = this.currentItem;
            if (startedItem != null) {
                RecordCallback callback = getRecordCallback();
                if (callback != null) {
                    callback.onRecordStart(this.recordList, startedItem);
                }
            }
            // The timer and button are updated even when no clip was built.
            updateTimer(this, true);
            refreshRecordButton(this);
            return Unit.INSTANCE;
        });
    }

    @Override
    public void onStopped() {
        Log.d("EditRecordPanel", "onRecordEnd");
        // Cancels the timer, marks the clip finished and reports it with its group before
        // resetting the button; finished is set only here, not on errors.
        AndroidUtilsKt.runOnMainThread(this, () -> {
            updateTimer(this, false);
            MusicItem musicItem = this.currentItem;
            if (musicItem != null) {
                musicItem.finished = true;
                RecordCallback recordCallback = getRecordCallback();
                if (recordCallback != null) {
                    recordCallback.onRecordEnd(this.recordList, musicItem);
                }
            }

            refreshRecordButton(this);
            return Unit.INSTANCE;
        });
    }

    @Override
    public void onError(Exception exc) {
        Log.d("EditRecordPanel", "onRecordError");
        // Same reset as onStopped, but the clip is reported through onRecordError and is not
        // marked finished.
        AndroidUtilsKt.runOnMainThread(this, () -> {
            updateTimer(this, false);
            MusicItem musicItem = this.currentItem;
            if (musicItem != null) {
                RecordCallback recordCallback = getRecordCallback();
                if (recordCallback != null) {
                    recordCallback.onRecordError(this.recordList, musicItem);
                }
            }
            refreshRecordButton(this);
            return Unit.INSTANCE;
        });
    }

    /**
     * start creates a new Timer that runs RecordProgressTask with no delay every 60 ms on the
     * timer's own thread; stop cancels any existing timer and clears the field.
     */
    public static final void updateTimer(EditRecordPanel panel, boolean start) {
        if (panel == null) {
            throw null;
        }
        if (start) {
            Timer timer = new Timer();
            panel.timer = timer;
            timer.scheduleAtFixedRate(new RecordProgressTask(panel), 0, 60);
            return;
        }
        Log.v("EditRecordPanel", "audioTimer cancel");
        Timer timer2 = panel.timer;
        if (timer2 != null) {
            timer2.cancel();
        }
        panel.timer = null;
    }

    public static final void refreshRecordButton(EditRecordPanel panel) {
        // 录音时面板铺满并拦截点击
        panel.binding.rootLayout.setClickable(panel.isRecording());
        FrameLayout root = panel.binding.rootLayout;
        ViewGroup.LayoutParams layoutParams = root.getLayoutParams();
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the panel fills its parent only while
        // recording.
        layoutParams.height = panel.isRecording() ? -1 : -2;
        root.setLayoutParams(layoutParams);
        if (panel.isRecording()) {
            EditRecordButton button = panel.binding.buttonRecord;
            Function0 action = button.fadeOutTask;
            button.removeCallbacks(() -> action.invoke());
            // step goes back to 0 before either fade; the button state is false while recording
            // and true otherwise.
            button.step = 0;
            button.setState(false);
            button.fadeOut();
        } else {
            EditRecordButton button = panel.binding.buttonRecord;
            Function0 action = button.fadeInTask;
            button.removeCallbacks(() -> action.invoke());
            button.step = 0;
            button.setState(true);
            button.fadeIn();
        }
        CommonPanelTitleView titleView = panel.binding.titleView;
        boolean confirmEnabled = !panel.isRecording();
        // The confirm icon is dimmed to 0.26 alpha and loses its click listener while recording,
        // matching the guard on onConfirm in the constructor.
        titleView.binding.iconImage.setAlpha(confirmEnabled ? 1.0F : 0.26F);
        if (confirmEnabled) {
            titleView.binding.iconImage.setOnClickListener(view -> CommonPanelTitleView.onConfirmClick(titleView, view));
        } else {
            titleView.binding.iconImage.setOnClickListener(null);
        }
        // One of two fixed titles, chosen by the recording flag.
        panel.binding.titleView.setTitle(panel.isRecording() ? "\u70b9\u51fb\u505c\u6b62\u5f55\u97f3" : "\u70b9\u51fb\u5f00\u59cb\u5f55\u97f3");
    }

    public final int getMaxDuration() {
        return this.maxDuration;
    }

    public final RecordCallback getRecordCallback() {
        return this.recordCallback;
    }

    @Override
    public void onDetachedFromWindow() {
        Log.d("EditRecordPanel", "onDetachedFromWindow");
        super.onDetachedFromWindow();
        // A take still running when the view leaves the window is stopped with forced set, so the
        // 800 minimum does not keep it recording.
        if (isRecording()) {
            endAudioRecord(true);
        }
    }

    public final void setMaxDuration(int maxDuration) {
        this.maxDuration = maxDuration;
    }

    /**
     * Must be set before a take starts; onReady throws UninitializedPropertyAccessException while
     * musicManager is null.
     */
    public final void setMusicManager(EffectTrackList effectTrackList) {
        Intrinsics.checkNotNullParameter(effectTrackList, "manager");
        this.musicManager = effectTrackList;
    }

    public final void setRecordCallback(RecordCallback recordCallback) {
        this.recordCallback = recordCallback;
    }
}
