package com.brilabex.traffic.utils;

import android.os.HandlerThread;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Runs work on the looper of a handler thread, which is started if it is not yet running.
 */
public final class HandlerScheduler extends Scheduler
{
	private final Scheduler scheduler;

	private HandlerScheduler(Scheduler scheduler)
	{
		this.scheduler = scheduler;
	}

	public static HandlerScheduler from(HandlerThread thread)
	{
		if (thread.getState() == Thread.State.NEW)
		{
			thread.start();
		}
		return new HandlerScheduler(AndroidSchedulers.from(thread.getLooper()));
	}

	@Override
	public Worker createWorker()
	{
		return scheduler.createWorker();
	}
}
