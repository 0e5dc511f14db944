/*
 * Defines the notice the collection service sends to a client whose callback it holds:
 * onPermissionNotGranted with the permission name. The client implements Stub to receive the call.
 * The service, given a binder from another process, gets a Proxy from asInterface, which writes
 * the token and the string and then waits for the reply.
 */
package com.brilabex.traffic;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder callback (written by hand, in the form the aidl tool gives) through which the collection
 * service reports a missing permission to a registered client.
 */
public interface ITrafficDataServiceCallback extends IInterface
{
	void onPermissionNotGranted(String permission) throws RemoteException;

	abstract class Stub extends Binder implements ITrafficDataServiceCallback
	{
		private static final String DESCRIPTOR = "com.brilabex.traffic.ITrafficDataServiceCallback";
		static final int TRANSACTION_onPermissionNotGranted = IBinder.FIRST_CALL_TRANSACTION;

		public Stub()
		{
			attachInterface(this, DESCRIPTOR);
		}

		public static ITrafficDataServiceCallback asInterface(IBinder obj)
		{
			if (obj == null)
			{
				return null;
			}
			IInterface local = obj.queryLocalInterface(DESCRIPTOR);
			return local instanceof ITrafficDataServiceCallback ? (ITrafficDataServiceCallback)local : new Proxy(obj);
		}

		@Override
		public IBinder asBinder()
		{
			return this;
		}

		@Override
		protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
		{
			if (code != TRANSACTION_onPermissionNotGranted)
			{
				return super.onTransact(code, data, reply, flags);
			}
			data.enforceInterface(DESCRIPTOR);
			// Arguments are read in the order the Proxy wrote them: first the token checked by
			// enforceInterface, then the permission string.
			onPermissionNotGranted(data.readString());
			reply.writeNoException();
			return true;
		}

		private static class Proxy implements ITrafficDataServiceCallback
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
			public void onPermissionNotGranted(String permission) throws RemoteException
			{
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try
				{
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeString(permission);
					// Flags 0 make this a blocking call: the caller waits until the client's
					// onPermissionNotGranted returns or throws.
					remote.transact(TRANSACTION_onPermissionNotGranted, data, reply, 0);
					reply.readException();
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
