/*
 * Tracks how many bytes of a sliced upload have been sent and reports the share as a percentage to
 * an optional listener. Each slice gets one record keyed by its index. addSlice registers a slice
 * with zero bytes, and markUploaded records slices that are already finished at their full size.
 * updateProgress then swaps a slice's old byte count for a new one, so repeated reports for the
 * same slice are not added twice. uploadLock guards the records and the running total, and
 * listenerLock serialises the throttled notifications.
 */
package app.upload.progress;

import android.os.SystemClock;
import android.util.SparseArray;

import file.slice.FileSlice;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ProgressTracker {
    public ProgressListener listener;
    /**
     * Elapsed-realtime milliseconds of the last throttled notification; starts at 0.
     */
    public long lastNotifyTime;
    /**
     * Volatile because the progress calculations read it after uploadLock has been released.
     */
    public volatile long uploadedBytes;
    public final long totalSize;
    /**
     * Zero-length arrays used only as monitors; uploadLock guards records and uploadedBytes.
     */
    public final byte[] uploadLock;
    public final byte[] listenerLock;
    public SparseArray<ProgressRecord> records;

    public interface ProgressListener {
        void onProgress(float progress);
    }

    public ProgressTracker(long totalSize) {
        this.totalSize = totalSize;
        this.uploadLock = new byte[0];
        this.listenerLock = new byte[0];
        // Capacity hint of one entry per MiB plus one, for example 6 for a 5 MiB file; the array
        // still grows if more slices arrive.
        this.records = new SparseArray<>((int) (this.totalSize / 1048576) + 1);
    }

    public final void markUploaded(List<FileSlice> uploadedSlicesInfo) {
        Intrinsics.checkNotNullParameter(uploadedSlicesInfo, "uploadedSlicesInfo");
        synchronized (this.uploadLock) {
            for (FileSlice fileSlice : uploadedSlicesInfo) {
                // Slice bounds are inclusive: start 0 and end 1023 give 1024 bytes.
                long sliceSize = (fileSlice.end - fileSlice.start) + 1;
                // SparseArray.append is fastest when indices arrive in increasing order, and
                // otherwise acts like put.
                this.records.append(fileSlice.index, new ProgressRecord(fileSlice, sliceSize, true));
                this.uploadedBytes += sliceSize;
            }
        }
        synchronized (this.listenerLock) {
            ProgressListener progressListener = this.listener;
            if (progressListener != null) {
                long total = this.totalSize;
                // Percentage from 0 to 100, for example 512 of 2048 bytes gives 25.0; a totalSize
                // of 0 or less reports 0 instead of dividing by zero.
                progressListener.onProgress(total > 0 ? (float) ((double) this.uploadedBytes / total) * 100 : 0.0f);
            }
        }
    }

    public final void addSlice(FileSlice sliceInfo) {
        Intrinsics.checkNotNullParameter(sliceInfo, "sliceInfo");
        synchronized (this.uploadLock) {
            this.records.append(sliceInfo.index, new ProgressRecord(sliceInfo, 0L, false));
        }
    }

    public final void updateProgress(int sliceIndex, long uploadedSizeInSlice, boolean async) {
        synchronized (this.uploadLock) {
            // Bytes reported for an index that was never registered are dropped without changing
            // the total.
            ProgressRecord progressRecord = this.records.get(sliceIndex);
            if (progressRecord == null) {
                return;
            }
            // Replaces the slice's previous contribution instead of adding to it: total 3000, old
            // 1000, new 1500 gives 3500.
            this.uploadedBytes = (this.uploadedBytes + uploadedSizeInSlice) - progressRecord.uploadedSizeInSlice;
            progressRecord.uploadedSizeInSlice = uploadedSizeInSlice;
            // The slice counts as done only when its byte count equals the inclusive slice length
            // exactly.
            if (uploadedSizeInSlice == (progressRecord.sliceInfo.end - progressRecord.sliceInfo.start) + 1) {
                progressRecord.isUploaded = true;
            }
            this.records.put(sliceIndex, progressRecord);
        }
        float progress = 0.0f;
        // Async updates notify on every call, with no throttling and without taking listenerLock.
        if (async) {
            ProgressListener progressListener = this.listener;
            if (progressListener != null) {
                long total = this.totalSize;
                if (total > 0) {
                    progress = (float) ((double) this.uploadedBytes / total) * 100;
                }
                progressListener.onProgress(progress);
            }
        } else {
            // Synchronous updates notify only when more than 5 ms have passed since the last
            // notification, so rapid updates are coalesced.
            long sinceLastNotify = SystemClock.elapsedRealtime() - this.lastNotifyTime;
            synchronized (this.listenerLock) {
                if (sinceLastNotify > 5) {
                    this.lastNotifyTime = SystemClock.elapsedRealtime();
                    ProgressListener progressListener2 = this.listener;
                    if (progressListener2 != null) {
                        long total = this.totalSize;
                        if (total > 0) {
                            progress = (float) ((double) this.uploadedBytes / total) * 100;
                        }
                        progressListener2.onProgress(progress);
                    }
                }
            }
        }
    }

    /**
     * Per-slice state: the slice bounds, the bytes sent within it and a completion flag, compared
     * by value over all three fields.
     */
    public static final class ProgressRecord {
        public FileSlice sliceInfo;
        public long uploadedSizeInSlice;
        public boolean isUploaded;

        public ProgressRecord(FileSlice sliceInfo, long uploadedSizeInSlice, boolean isUploaded) {
            Intrinsics.checkNotNullParameter(sliceInfo, "sliceInfo");
            this.sliceInfo = sliceInfo;
            this.uploadedSizeInSlice = uploadedSizeInSlice;
            this.isUploaded = isUploaded;
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof ProgressRecord) {
                    ProgressRecord progressRecord = (ProgressRecord) other;
                    if (Intrinsics.areEqual(this.sliceInfo, progressRecord.sliceInfo)) {
                        if (this.uploadedSizeInSlice == progressRecord.uploadedSizeInSlice) {
                            if (this.isUploaded == progressRecord.isUploaded) {
                                return true;
                            }
                        }
                        return false;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            FileSlice fileSlice = this.sliceInfo;
            int hashCode = fileSlice != null ? fileSlice.hashCode() : 0;
            long size = this.uploadedSizeInSlice;
            // Standard 31-multiplier combination; the long is folded by XOR-ing its high and low
            // 32 bits.
            int result = ((hashCode * 31) + ((int) (size ^ (size >>> 32)))) * 31;
            int uploadedFlag = this.isUploaded ? 1 : 0;
            return result + uploadedFlag;
        }

        @Override
        public String toString() {
            return "ProgressRecord(sliceInfo=" + this.sliceInfo + ", uploadedSizeInSlice=" + this.uploadedSizeInSlice + ", isUploaded=" + this.isUploaded + ")";
        }
    }
}
