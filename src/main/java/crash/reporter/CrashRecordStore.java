/*
 * Keeps per-cycle crash counters in a small file shared across processes. initRecordFile creates
 * the directory and a zero-filled record file. After that, readRecord and incrementRecord each
 * open the file, take an exclusive file lock and work on a pair of slots: slot1 holds a counter
 * and slot2 the cycle number it belongs to. A counter only counts while its stamp matches the
 * current cycle, so it falls back to zero once the cycle (a day by default) rolls over. Both do
 * nothing while enabled is false, and initRecordFile does not set it.
 */
package crash.reporter;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.util.Arrays;
import java.util.Date;

/**
 * 记录文件由固定大小的 long 槽位组成，计数按周期（默认一天）重置
 */
public class CrashRecordStore {
    public static final CrashRecordStore INSTANCE = new CrashRecordStore();

    public boolean enabled = false;
    public String filePath = null;
    /**
     * Length of one counting cycle in milliseconds; 86400000 is 24 hours, and cycle numbers are
     * epoch time divided by it, so cycles roll over at midnight UTC.
     */
    public long cycleMillis = 86400000L;

    /**
     * Each slot stores one big-endian long, so slot n starts at byte n * 8 and the file needs 8 *
     * 15 = 120 bytes.
     */
    public int slotSize = 8;
    public int slotCount = 15;

    /**
     * Named slot positions 1 to 14; the highest, 14, covers bytes 112 to 119 at the end of the
     * file, and slot 0 has no name here.
     */
    public int slotIndex1 = 1;
    public int slotIndex2 = 2;
    public int slotIndex3 = 3;
    public int slotIndex4 = 4;
    public int slotIndex5 = 5;
    public int slotIndex6 = 6;
    public int slotIndex7 = 7;
    public int slotIndex8 = 8;
    public int slotIndex9 = 9;
    public int slotIndex10 = 10;
    public int slotIndex11 = 11;
    public int slotIndex12 = 12;
    public int slotIndex13 = 13;
    public int slotIndex14 = 14;

    /**
     * Returns true once path is a directory holding a record file of at least 120 bytes, and false
     * if the directory or file cannot be made or the zero fill fails; filePath is set as soon as
     * the directory is ready, even if a later step fails.
     */
    public final boolean initRecordFile(String path) {
        File file = new File(path);
        boolean exists = false;
        try {
            if (file.exists()) {
                // An existing plain file at path counts as failure.
                exists = file.isDirectory();
            } else {
                file.mkdirs();
                exists = (file.exists() && file.isDirectory());
            }
        } catch (Exception e) {
        }
        if (!exists) return false;

        filePath = path + "/info.xcrash";

        File recordFile = new File(filePath);
        try {
            if (!recordFile.exists()) {
                if (!recordFile.createNewFile()) return false;
                if (!recordFile.exists()) return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        // A file that is already full size is left as it is, so its counters are kept.
        if (recordFile.length() >= slotSize * slotCount) return true;

        // 文件不足时用 0 填满所有槽位
        DataOutputStream dos = null;
        try {
            byte[] buf = new byte[slotSize * slotCount];
            Arrays.fill(buf, (byte) 0);
            // append false truncates, so a short file is rewritten whole with zeros; a zero stamp
            // never equals the current cycle after epoch day 0, so fresh counters read as 0.
            FileOutputStream fos = new FileOutputStream(recordFile, false);
            dos = new DataOutputStream(fos);
            // Exclusive lock against other processes while zero-filling; closing dos closes the
            // stream and its channel, which releases it.
            fos.getChannel().lock();
            dos.write(buf);
            dos.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (dos != null) dos.close();
            } catch (Exception e) {
            }
        }

        return false;
    }

    /**
     * Returns the counter in slot1 for the current cycle, or 0 when disabled or when slot2's stamp
     * is from another cycle; any exception, including a null filePath or an I/O error, returns 1
     * instead.
     */
    public final int readRecord(int slot1, int slot2) {
        if (!enabled) return 0;

        FileLock lock = null;
        RandomAccessFile file = null;
        try {
            long now = new Date().getTime();
            // Example: with the default cycle, now = 172800005 gives cycle 2, the third day since
            // the epoch.
            long cycle = now / cycleMillis;
            // "rws" makes every write reach storage synchronously, and the channel lock serializes
            // access with other processes using the same file.
            file = new RandomAccessFile(filePath, "rws");
            lock = file.getChannel().lock();
            // The lock is held across both seeks and reads, so no writer can change the pair in
            // between; the long is narrowed to int.
            return (int) readRecordValue(file, slot1, slot2, cycle);
        } catch (Exception e) {
            return 1;
        } finally {
            try {
                if (lock != null) lock.release();
            } catch (Exception e) {
            }
            try {
                if (file != null) file.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Both reads seek first, so the file position on entry does not matter; a file shorter than
     * the slots read throws an EOFException.
     */
    public final long readRecordValue(RandomAccessFile file, int slot1, int slot2, long cycle) throws IOException {
        file.seek(slot2 * slotSize);
        long ts = file.readLong();
        if (cycle == ts) {
            file.seek(slot1 * slotSize);
            return file.readLong();
        } else {
            return 0L;
        }
    }

    /**
     * Adds one to the current cycle's counter under the file lock and silently drops any failure.
     */
    public final void incrementRecord(int slot1, int slot2) {
        if (!enabled) return;

        FileLock lock = null;
        RandomAccessFile file = null;
        try {
            long now = new Date().getTime();
            long cycle = now / cycleMillis;
            file = new RandomAccessFile(filePath, "rws");
            lock = file.getChannel().lock();
            updateRecord(file, slot1, slot2, cycle);
        } catch (Exception e) {
        } finally {
            try {
                if (lock != null) lock.release();
            } catch (Exception e) {
            }
            try {
                if (file != null) file.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Read-modify-write of one pair, correct only while the caller holds the file lock. Example:
     * stamp 2, counter 4 and cycle 2 give counter 5, while stamp 1 with cycle 2 rewrites the stamp
     * to 2 and sets the counter to 1, dropping the previous cycle's 4.
     */
    public final void updateRecord(RandomAccessFile file, int slot1, int slot2, long cycle) throws IOException {
        file.seek(slot2 * slotSize);
        long ts = file.readLong();
        if (cycle == ts) {
            file.seek(slot1 * slotSize);
            ts = file.readLong();
            ts = ts + 1;
            file.seek(slot1 * slotSize);
            file.writeLong(ts);
        } else {
            file.seek(slot2 * slotSize);
            file.writeLong(cycle);
            file.seek(slot1 * slotSize);
            file.writeLong(1);
        }
    }

    /**
     * Zeroes both slots of a pair, which readRecordValue then reports as 0; an IOException is
     * rethrown unchecked, so callers get it without a throws clause.
     */
    public final void clearRecord(RandomAccessFile file, int slot1, int slot2) {
        try {
            file.seek(slot2 * slotSize);
            file.writeLong(0L);
            file.seek(slot1 * slotSize);
            file.writeLong(0L);
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    // 不声明受检异常而直接抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original checked exception is thrown
        // unchanged; T is inferred as an unchecked type at the call site, and no return value is
        // ever produced.
        throw (T) thrown;
    }
}
