/*
 * Defines a one-method Binder interface that lets a process fetch the foreground Notification.
 * Stub is the receiving side. Its asInterface returns the local object when the binder lives in
 * this process; otherwise it wraps the binder in Proxy, which writes the interface token, sends
 * TRANSACTION_getNotification and reads the Notification back as a typed object.
 */
package com.brilabex.traffic;

import android.app.Notification;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface (written by hand, in the form the aidl tool gives) that hands the foreground
 * notification to the collection service.
 */
public interface INotificationConfiguration extends IInterface
{
	Notification getNotification() throws RemoteException;

	abstract class Stub extends Binder implements INotificationConfiguration
	{
		private static final String DESCRIPTOR = "com.brilabex.traffic.INotificationConfiguration";
		static final int TRANSACTION_getNotification = IBinder.FIRST_CALL_TRANSACTION;

		public Stub()
		{
			attachInterface(this, DESCRIPTOR);
		}

		public static INotificationConfiguration asInterface(IBinder obj)
		{
			if (obj == null)
			{
				return null;
			}
			IInterface local = obj.queryLocalInterface(DESCRIPTOR);
			// queryLocalInterface returns the stub attached in the constructor only for a binder
			// in the same process, so local calls skip parcelling entirely.
			return local instanceof INotificationConfiguration ? (INotificationConfiguration)local : new Proxy(obj);
		}

		@Override
		public IBinder asBinder()
		{
			return this;
		}

		@Override
		protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
		{
			if (code != TRANSACTION_getNotification)
			{
				return super.onTransact(code, data, reply, flags);
			}
			data.enforceInterface(DESCRIPTOR);
			Notification result = getNotification();
			reply.writeNoException();
			// writeTypedObject writes a presence marker first, so a null notification comes back
			// as null from readTypedObject.
			reply.writeTypedObject(result, 0);
			return true;
		}

		private static class Proxy implements INotificationConfiguration
		{
			private final IBinder remote;

			Proxy(IBinder remote)
			{
				this.remote = remote;
			}

			@Override
			public IBinder asBinder()
			{
				return remote;
			}

			@Override
			public Notification getNotification() throws RemoteException
			{
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try
				{
					data.writeInterfaceToken(DESCRIPTOR);
					remote.transact(TRANSACTION_getNotification, data, reply, 0);
					// readException rethrows any exception the remote side wrote in place of
					// writeNoException, before the result is read.
					reply.readException();
					return reply.readTypedObject(Notification.CREATOR);
				}
				finally
				{
					reply.recycle();
					data.recycle();
				}
			}
		}
	}
}
