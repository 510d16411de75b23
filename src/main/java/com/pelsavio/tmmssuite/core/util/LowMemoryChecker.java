package com.pelsavio.tmmssuite.core.util;

public final class LowMemoryChecker {

    /**
     * The ratio to compute the minimal available memory.
     * The current value equals to 1/4.
     */
    private static final int MINIMAL_AVAILABLE_HEAP_RATIO = 4;

    private LowMemoryChecker() {
    }

    /**
     * @return whether the available memory is lower than the minimum of the max heap.
     */
    public static boolean isLowMemory() {
        return isLowMemory(Runtime.getRuntime());
    }

    private static boolean isLowMemory(final Runtime runtime) {
        final long max = runtime.maxMemory();
        // available is max minus the heap currently in use.
        // E.g. max 256 MB with 200 MB in use leaves 56 MB, below 64 MB, so memory is low.
        final long available = max - (runtime.totalMemory() - runtime.freeMemory());
        
        return available < max / MINIMAL_AVAILABLE_HEAP_RATIO;
    }
}
