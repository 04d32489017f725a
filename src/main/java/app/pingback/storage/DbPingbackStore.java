/*
 * Stores pingbacks as serialized byte arrays in a multi-process MMKV instance named "pingback",
 * keyed by the decimal string of each pingback's createAt. Every query and count loads all keys,
 * deserializes each value and filters in memory, so cost grows with the stored total. When native
 * loading had failed before construction, db stays null and each method answers with -1, null or
 * nothing. Most methods synchronize on the store; insert, delete and the thin wrappers do not.
 */
package app.pingback.storage;

import android.text.TextUtils;

import app.pingback.core.PingbackStore2;
import app.pingback.log.Logger2;
import pingback.network.SerializationUtils;

import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

import org.velreren.android.pingback.Pingback;

public class DbPingbackStore implements PingbackStore2 {

    /**
     * Null when NativeLoadState.loadFailed was set at construction; every method checks it first.
     */
    public MMKV db;

    public DbPingbackStore() {
        if (!NativeLoadState.loadFailed) {
            db = MMKV.mmkvWithID("pingback", MMKV.MULTI_PROCESS_MODE);
        }
    }


    @Override
    public synchronized int insertAll(List<Pingback> ids) {
        if (db == null) {
            return -1;
        } else if (ids == null || ids.isEmpty()) {
            return 0;
        }
        for (Pingback pb : ids) {
            // id is set to createAt, so two pingbacks with the same createAt share one key and the
            // later write replaces the earlier.
            pb.id = pb.createAt;
            db.encode(String.valueOf(pb.createAt), SerializationUtils.serialize(pb));
        }
        // Returns the list size, not a count of writes that took effect.
        return ids.size();
    }

    @Override
    public long insert(Pingback handle) {
        if (db == null) {
            return -1;
        }
        handle.id = handle.createAt;
        db.encode(String.valueOf(handle.createAt), SerializationUtils.serialize(handle));
        Logger2.debug("PingbackManager", "Pingback inserted with id: ", handle.id);
        // The returned id is createAt, the same value used as the storage key.
        return handle.id;
    }

    @Override
    public synchronized int deleteAll(List<Pingback> ids) {
        if (db == null) {
            return -1;
        } else if (ids == null || ids.isEmpty()) {
            return 0;
        }
        for (Pingback pb : ids) {
            // Each removal goes through delete, which rebuilds the key from createAt.
            delete(pb);
        }
        return ids.size();
    }

    @Override
    public void delete(Pingback pb) {
        if (db == null) {
            return;
        }
        String key = String.valueOf(pb.createAt);
        if (TextUtils.isEmpty(key)) {
            return;
        }
        db.removeValueForKey(key);
    }

    @Override
    public synchronized List<Pingback> queryScheduled(long q) {
        if (db == null) {
            return null;
        }
        List<Pingback> result = new ArrayList<>();
        String[] allKeys = db.allKeys();
        if (allKeys == null || allKeys.length == 0) {
            return result;
        }
        // Keys whose bytes are null, or whose value deserializes to null, are skipped.
        for (String key : allKeys) {
            byte[] array = db.decodeBytes(key);
            if (array == null) {
                continue;
            }
            Pingback pb = (Pingback) SerializationUtils.deserialize(array);
            // Only timingPolicy 0 and state 0 with targetTime at or before q are returned, with no
            // cap on how many.
            if (pb != null && pb.timingPolicy == 0 && pb.state == 0 && pb.targetTime <= q) {
                result.add(pb);
            }
        }
        return result;
    }

    @Override
    public synchronized List<Pingback> queryBefore(long since, int limit) {
        if (db == null) {
            return null;
        }
        List<Pingback> result = new ArrayList<>();
        String[] allKeys = db.allKeys();
        if (allKeys == null || allKeys.length == 0) {
            return result;
        }
        for (String key : allKeys) {
            byte[] array = db.decodeBytes(key);
            if (array == null) {
                continue;
            }
            Pingback pb = (Pingback) SerializationUtils.deserialize(array);
            // sendTime must be strictly before since; once limit items are collected the loop
            // keeps scanning but adds nothing, and a limit of 0 gives an empty list.
            if (pb != null && pb.sendTime < since && result.size() < limit) {
                result.add(pb);
            }
        }
        return result;
    }

    @Override
    public synchronized int count() {
        if (db == null) {
            return -1;
        }
        String[] allKeys = db.allKeys();
        // Counts raw keys, including values that would fail to decode.
        if (allKeys == null) {
            return 0;
        }
        return allKeys.length;
    }

    @Override
    public List<Pingback> query(int timingPolicy, int limit) {
        if (db == null) {
            return null;
        }
        // Uses the current time as the sendTime cutoff.
        return query(timingPolicy, limit, System.currentTimeMillis());
    }

    @Override
    public List<Pingback> query(int timingPolicy, int limit, long since) {
        if (db == null) {
            return null;
        }
        // Passes state 0, so only pingbacks in state 0 are returned.
        return queryPingbacks(timingPolicy, limit, since, 0);
    }

    public synchronized List<Pingback> queryPingbacks(int timingPolicy, int limit, long since, int retry) {
        if (db == null) {
            return null;
        }
        List<Pingback> result = new ArrayList<>();
        String[] allKeys = db.allKeys();
        if (allKeys == null || allKeys.length == 0) {
            return result;
        }
        for (String k : allKeys) {
            byte[] array = db.decodeBytes(k);
            if (array == null) {
                continue;
            }
            Pingback pb = (Pingback) SerializationUtils.deserialize(array);
            // Unlike queryBefore the sendTime cutoff is inclusive, and retry is compared with the
            // pingback's state field; which entries fill the limit depends on the order allKeys
            // returns.
            if (pb != null && pb.timingPolicy == timingPolicy && (pb.state == retry)
                    && pb.sendTime <= since && result.size() < limit) {
                result.add(pb);
            }
        }
        return result;
    }

    /**
     * Same filter as queryPingbacks without the time and limit checks.
     */
    public synchronized int countMatching(int timingPolicy, int retry) {
        if (db == null) {
            return -1;
        }
        String[] allKeys = db.allKeys();
        if (allKeys == null || allKeys.length == 0) {
            return 0;
        }
        int count = 0;
        for (String key : allKeys) {
            byte[] array = db.decodeBytes(key);
            if (array == null) {
                continue;
            }
            Pingback pb = (Pingback) SerializationUtils.deserialize(array);
            if (pb != null && pb.timingPolicy == timingPolicy && (pb.state == retry)) {
                count++;
            }
        }
        return count;
    }

    @Override
    public int countDefault() {
        if (db == null) {
            return -1;
        }
        // The default count is timingPolicy -1 in state 0.
        return countMatching(-1, 0);
    }

    @Override
    public int countByPolicy(int timingPolicy) {
        if (db == null) {
            return -1;
        }
        return countMatching(timingPolicy, 0);
    }

    @Override
    public synchronized void deleteBefore(long timeline) {
        if (db == null) {
            return;
        }
        String[] allKeys = db.allKeys();
        if (allKeys == null || allKeys.length == 0) {
            return;
        }
        for (String key : allKeys) {
            byte[] array = db.decodeBytes(key);
            if (array == null) {
                continue;
            }
            Pingback pb = (Pingback) SerializationUtils.deserialize(array);
            if (pb == null) {
                continue;
            }
            // Removes by createAt, the same value insert uses as key; an entry whose createAt
            // equals timeline is kept.
            long q = pb.createAt;
            if (q < timeline) {
                db.removeValueForKey(String.valueOf(q));
            }
        }
    }
}
