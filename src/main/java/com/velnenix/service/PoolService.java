/*
 * Holds two shared executors, a cached pool and a single-thread executor, and routes Runnables
 * between background and UI execution. Both routing methods treat the thread whose id is 1 as the
 * UI thread.
 */
package com.velnenix.service;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程池，超过60s未被运用将终止，再使用将重新创建
 *
 */
public class PoolService {
	
	/**
	 * Cached pool: idle threads end after 60 s and new ones are created on demand.
	 */
	private static ExecutorService server = Executors.newCachedThreadPool();
	
	private static ExecutorService sServer = Executors.newSingleThreadExecutor();
	
	public static ExecutorService getService(){
		return server;
	}
	
	public static ExecutorService getsServer() {
		return sServer;
	}

	public static void runOnBackGroundThread(Runnable run)
	{
		// On thread id 1 the task goes to the cached pool; anywhere else it runs inline on the
		// caller's thread.
		if(Thread.currentThread().getId()==1)
		{
			getService().execute(run);
		}else
		{
			run.run();
		}
	}

	public static void runOnUiThread(Runnable run)
	{
		if(Thread.currentThread().getId()==1)
		{		
			run.run();
		}else
		{
			// Off thread 1 the task is handed to APP.getInstance().run.
			APP.getInstance().run(run); 
		}
	}
	
}
