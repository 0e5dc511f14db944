/*
 * Declares the collection service's Binder API and implements both ends: Stub decodes incoming
 * transactions and calls the service's own methods, and Proxy encodes calls made from another
 * process. Transaction codes run consecutively from FIRST_CALL_TRANSACTION in declaration order,
 * and Stub and Proxy must agree on them and on the order of arguments in each Parcel.
 * registerServiceCallback returns an int key that the client later passes to
 * unregisterServiceCallback. startForeground sends the notification as a binder, so the service
 * pulls the Notification through INotificationConfiguration.
 */
package com.brilabex.traffic;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface (written by hand, in the form the aidl tool gives) of the collection service.
 */
public interface ITrafficDataService extends IInterface
{
	int getPid() throws RemoteException;

	boolean isForeground() throws RemoteException;

	int registerServiceCallback(ITrafficDataServiceCallback callback) throws RemoteException;

	void unregisterServiceCallback(int hashCode) throws RemoteException;

	void startForeground(INotificationConfiguration notification) throws RemoteException;

	void stopForeground() throws RemoteException;

	abstract class Stub extends Binder implements ITrafficDataService
	{
		private static final String DESCRIPTOR = "com.brilabex.traffic.ITrafficDataService";
		static final int TRANSACTION_getPid = IBinder.FIRST_CALL_TRANSACTION;
		static final int TRANSACTION_isForeground = IBinder.FIRST_CALL_TRANSACTION + 1;
		static final int TRANSACTION_registerServiceCallback = IBinder.FIRST_CALL_TRANSACTION + 2;
		static final int TRANSACTION_unregisterServiceCallback = IBinder.FIRST_CALL_TRANSACTION + 3;
		static final int TRANSACTION_startForeground = IBinder.FIRST_CALL_TRANSACTION + 4;
		static final int TRANSACTION_stopForeground = IBinder.FIRST_CALL_TRANSACTION + 5;

		public Stub()
		{
			attachInterface(this, DESCRIPTOR);
		}

		public static ITrafficDataService asInterface(IBinder obj)
		{
			if (obj == null)
			{
				return null;
			}
			IInterface local = obj.queryLocalInterface(DESCRIPTOR);
			return local instanceof ITrafficDataService ? (ITrafficDataService)local : new Proxy(obj);
		}

		@Override
		public IBinder asBinder()
		{
			return this;
		}

		@Override
		protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
		{
			// Codes outside the six consecutive values go to Binder's default handling, such as
			// interface-descriptor or dump requests; any new transaction must raise the upper
			// bound here.
			if (code < TRANSACTION_getPid || code > TRANSACTION_stopForeground)
			{
				return super.onTransact(code, data, reply, flags);
			}
			data.enforceInterface(DESCRIPTOR);
			switch (code)
			{
				case TRANSACTION_getPid:
					int pid = getPid();
					reply.writeNoException();
					reply.writeInt(pid);
					break;
				case TRANSACTION_isForeground:
					boolean foreground = isForeground();
					reply.writeNoException();
					// Booleans travel as an int, 1 or 0, and the Proxy turns any non-zero reply
					// back into true.
					reply.writeInt(foreground ? 1 : 0);
					break;
				case TRANSACTION_registerServiceCallback:
					// The callback arrives as a raw binder and is wrapped by asInterface. The
					// service gets the local Stub when in the same process, a Proxy otherwise, and
					// null when the client sent null.
					int key = registerServiceCallback(ITrafficDataServiceCallback.Stub.asInterface(data.readStrongBinder()));
					reply.writeNoException();
					reply.writeInt(key);
					break;
				case TRANSACTION_unregisterServiceCallback:
					unregisterServiceCallback(data.readInt());
					reply.writeNoException();
					break;
				case TRANSACTION_startForeground:
					startForeground(INotificationConfiguration.Stub.asInterface(data.readStrongBinder()));
					reply.writeNoException();
					break;
				// Only TRANSACTION_stopForeground reaches default, because the range check above
				// has already excluded every code outside the six.
				default:
					stopForeground();
					reply.writeNoException();
					break;
			}
			return true;
		}

		/**
		 * Writes one call's arguments after the interface token; the lambdas in Proxy supply it.
		 */
		private interface Args
		{
			void write(Parcel data);
		}

		private static class Proxy implements ITrafficDataService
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

			/**
			 * Sends one call; the argument writer may be null. Returns the reply's int, or 0 when
			 * the call has no result.
			 */
			private int call(int code, Args args, boolean hasResult) throws RemoteException
			{
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try
				{
					data.writeInterfaceToken(DESCRIPTOR);
					if (args != null)
					{
						args.write(data);
					}
					remote.transact(code, data, reply, 0);
					reply.readException();
					// For example, getPid passes true and returns the int the Stub wrote after
					// writeNoException; stopForeground passes false, and the 0 returned is
					// ignored.
					return hasResult ? reply.readInt() : 0;
				}
				finally
				{
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public int getPid() throws RemoteException
			{
				return call(TRANSACTION_getPid, null, true);
			}

			@Override
			public boolean isForeground() throws RemoteException
			{
				return call(TRANSACTION_isForeground, null, true) != 0;
			}

			@Override
			public int registerServiceCallback(ITrafficDataServiceCallback callback) throws RemoteException
			{
				// A null callback is sent as a null binder, which the Stub's asInterface turns
				// back into null.
				return call(TRANSACTION_registerServiceCallback, p -> p.writeStrongBinder(callback == null ? null : callback.asBinder()), true);
			}

			@Override
			public void unregisterServiceCallback(int hashCode) throws RemoteException
			{
				call(TRANSACTION_unregisterServiceCallback, p -> p.writeInt(hashCode), false);
			}

			@Override
			public void startForeground(INotificationConfiguration notification) throws RemoteException
			{
				call(TRANSACTION_startForeground, p -> p.writeStrongBinder(notification == null ? null : notification.asBinder()), false);
			}

			@Override
			public void stopForeground() throws RemoteException
			{
				call(TRANSACTION_stopForeground, null, false);
			}
		}
	}
}
