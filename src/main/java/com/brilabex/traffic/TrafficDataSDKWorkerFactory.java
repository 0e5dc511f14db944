package com.brilabex.traffic;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;

import com.brilabex.traffic.utils.job.JobHeartbeat;
import com.brilabex.traffic.utils.permission.PermissionCheckWorker;

public class TrafficDataSDKWorkerFactory extends WorkerFactory
{
	/**
	 * Builds only the SDK's two workers.
	 */
	@Override
	public ListenableWorker createWorker(Context appContext, String workerClassName, WorkerParameters workerParameters)
	{
		if (workerClassName.equals(PermissionCheckWorker.class.getName()))
		{
			return new PermissionCheckWorker(appContext, workerParameters);
		}
		else if (workerClassName.equals(JobHeartbeat.class.getName()))
		{
			return new JobHeartbeat(appContext, workerParameters);
		}
		else
		{
			// Returning null makes WorkManager fall back to its default worker creation.
			return null;
		}
	}
}
