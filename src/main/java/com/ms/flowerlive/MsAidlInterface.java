/*
 * Defines a Binder IPC contract with two calls: send, which passes a type, room id, live flag,
 * progress, latitude and direction one way, and getInfo, which returns a string. The service side
 * extends Stub, whose onTransact decodes each incoming Parcel and calls the matching abstract
 * method. The client side gets an object from asInterface: the Stub itself when caller and service
 * share a process, otherwise a Proxy that encodes the arguments and blocks in transact. Proxy and
 * Stub must write and read fields in the same order and types, because a Parcel carries no field
 * names.
 */
package com.ms.flowerlive;

public interface MsAidlInterface extends android.os.IInterface {
	public static abstract class Stub extends android.os.Binder implements com.ms.flowerlive.MsAidlInterface {
		/**
		 * Both sides stamp and check this token, so Proxy and Stub must use the identical string
		 * or enforceInterface rejects the call.
		 */
		private static final java.lang.String DESCRIPTOR = "com.ms.flowerlive.IMsAidlInterface";
	
		/** Construct the stub at attach it to the interface. */
		public Stub() {
			// Registering the stub under DESCRIPTOR is what lets queryLocalInterface in
			// asInterface find it when caller and service share a process.
			this.attachInterface(this, DESCRIPTOR);
		}
	
		/**
		 * Cast an IBinder object into an com.ms.flowerlive.IMsAidlInterface interface, generating a proxy if
		 * needed.
		 */
		public static com.ms.flowerlive.MsAidlInterface asInterface(android.os.IBinder obj) {
			// A null binder, for example from a service that is not bound yet, yields null instead
			// of a proxy.
			if ((obj == null)) {
				return null;
			}
			// Returns non-null only when the binder lives in this process, so the caller then gets
			// the real object and no Parcel work happens.
			android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (((iin != null) && (iin instanceof com.ms.flowerlive.MsAidlInterface))) {
				return ((com.ms.flowerlive.MsAidlInterface) iin);
			}
			// Any other binder is remote, so every call is wrapped in a Proxy that marshals
			// through transact.
			return new com.ms.flowerlive.MsAidlInterface.Stub.Proxy(obj);
		}
	
		@Override
		public android.os.IBinder asBinder() {
			return this;
		}
	
		@Override
		public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply,
				int flags) throws android.os.RemoteException {
			// Any code not matched here falls through to Binder's own handling after the switch.
			switch (code) {
				// Answers the framework's descriptor query without checking the interface token.
				case INTERFACE_TRANSACTION: {
					reply.writeString(DESCRIPTOR);
					return true;
				}
				case TRANSACTION_send: {
					// Checks the token the Proxy wrote with writeInterfaceToken before reading any
					// argument.
					data.enforceInterface(DESCRIPTOR);
					int type = data.readInt();
					long roomId = data.readLong();
					// Booleans travel as ints, so a sender's true arrives as 1 and any non-zero
					// value reads back as true.
					boolean isLive = data.readInt() != 0;
					float progress = data.readFloat();
					double latitude = data.readDouble();
					String direction = data.readString();
					this.send(type, roomId, isLive, progress, latitude, direction);
					// Writing the no-exception marker lets the Proxy's readException return
					// normally; send sends back no other data.
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_getInfo: {
					data.enforceInterface(DESCRIPTOR);
					java.lang.String _result = this.getInfo();
					reply.writeNoException();
					reply.writeString(_result);
					return true;
				}
			}
			return super.onTransact(code, data, reply, flags);
		}
	
		private static class Proxy implements com.ms.flowerlive.MsAidlInterface {
			private android.os.IBinder mRemote;
	
			Proxy(android.os.IBinder remote) {
				mRemote = remote;
			}
	
			@Override
			public android.os.IBinder asBinder() {
				return mRemote;
			}
	
			public java.lang.String getInterfaceDescriptor() {
				return DESCRIPTOR;
			}
	
			/**
			 * Demonstrates some basic types that you can use as parameters
			 * and return values in AIDL.
			 */
			@Override
			public void send(int type, long roomId, boolean isLive, float progress, double latitude,
					String direction)
					throws android.os.RemoteException {
				// Both parcels come from the shared pool and go back to it in the finally block,
				// even when transact or readException throws.
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(type);
					_data.writeLong(roomId);
					// Mirrors the Stub, which reads this int back as isLive = value != 0.
					_data.writeInt(((isLive) ? (1) : (0)));
					_data.writeFloat(progress);
					_data.writeDouble(latitude);
					_data.writeString(direction);
					// Flag 0 makes the call synchronous, so this thread blocks until the service's
					// onTransact finishes and fills _reply.
					mRemote.transact(Stub.TRANSACTION_send, _data, _reply, 0);
					// Rethrows any exception the service wrote into the reply instead of returning
					// normally.
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}
	
			@Override
			public java.lang.String getInfo() throws android.os.RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				java.lang.String _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_getInfo, _data, _reply, 0);
					_reply.readException();
					// The string must be read before recycling _reply, so it is taken inside the
					// try.
					_result = _reply.readString();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}
		}
	
		/**
		 * Codes start at FIRST_CALL_TRANSACTION, so send is that value plus 0 and getInfo plus 1;
		 * reordering them would break any peer built with the other numbering.
		 */
		static final int TRANSACTION_send = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
		static final int TRANSACTION_getInfo = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
	}

	/**
	 * Demonstrates some basic types that you can use as parameters
	 * and return values in AIDL.
	 */
	public void send(int type, long roomId, boolean isLive, float progress, double latitude,
			java.lang.String direction) throws android.os.RemoteException;

	public java.lang.String getInfo() throws android.os.RemoteException;
}
