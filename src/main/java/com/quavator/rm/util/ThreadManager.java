package com.quavator.rm.util;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * 后台任务线程池
 */
public class ThreadManager {
    public static final Executor THREAD_POOL_EXECUTOR = Executors.newFixedThreadPool(4);
}
