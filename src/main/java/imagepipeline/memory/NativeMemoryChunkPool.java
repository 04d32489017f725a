/*
 * Pool whose allocation hook builds a NativeMemoryChunk of the requested size. The constructor
 * passes the registry, pool parameters and stats tracker unchanged to UserInfoPoller.
 */
package imagepipeline.memory;

import com.facebook.imagepipeline.memory.NativeMemoryChunk;

import common.memory.MemoryRegistry;

public class NativeMemoryChunkPool extends UserInfoPoller {
    public NativeMemoryChunkPool(MemoryRegistry allocator, PoolParams poolParams, PoolStatsTracker poolStatsTracker) {
        super(allocator, poolParams, poolStatsTracker);
    }
    @Override
    public Object alloc(int size) {
        return new NativeMemoryChunk(size);
    }
}
