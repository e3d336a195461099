// Stand-in for Fresco's NativeMemoryChunkPool (com.facebook.fresco:memory-type-native): its chunks live in
// native memory through Fresco's native library, which no JVM has. The pool PoolFactory builds for Fresco's
// default memory type hands out Fresco's own Java memory chunks (BufferMemoryChunk, memory-type-java) instead.
package com.facebook.imagepipeline.memory;

import com.facebook.common.memory.MemoryTrimmableRegistry;

public class NativeMemoryChunkPool extends MemoryChunkPool {

    public NativeMemoryChunkPool(
            MemoryTrimmableRegistry memoryTrimmableRegistry,
            PoolParams poolParams,
            PoolStatsTracker nativeMemoryChunkPoolStatsTracker) {
        super(memoryTrimmableRegistry, poolParams, nativeMemoryChunkPoolStatsTracker);
    }

    @Override
    protected MemoryChunk alloc(int bucketedSize) {
        return new BufferMemoryChunk(bucketedSize);
    }
}
