/*
 * Runs background tasks on one shared thread pool, reached through a lazily created singleton
 * whose execute builds the pool on first use.
 */
package com.evvinor.xdysdk.utils.common;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolManager {
    private ThreadPoolExecutor executor;
    private static ThreadPoolManager instance;

    private ThreadPoolManager(){

    }
    public static synchronized ThreadPoolManager getInstance(){
        if (instance==null){
            instance = new ThreadPoolManager();
        }
        return instance;
    }

    public synchronized void execute(Runnable runnable){
        if (null==executor){
            int cpuNum= Runtime.getRuntime().availableProcessors();
            int maximumPoolSize=cpuNum*2+1;
            // With 3 threads busy, tasks wait in a 20-slot queue. Only when it is full are extra
            // threads started, up to 2×CPUs+1 (9 on 4 CPUs), and they end after 10 s idle. Beyond
            // that, AbortPolicy makes execute throw RejectedExecutionException.
            executor=new ThreadPoolExecutor(3,maximumPoolSize,10L, TimeUnit.SECONDS,new ArrayBlockingQueue<Runnable>(20),
                    Executors.defaultThreadFactory(),new ThreadPoolExecutor.AbortPolicy());
        }
        executor.execute(runnable);
    }
}
