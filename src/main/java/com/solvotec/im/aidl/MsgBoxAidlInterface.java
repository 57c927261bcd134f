/*
 * This file is auto-generated.  DO NOT MODIFY.
 * Original file: MsgBoxAidlInterface.aidl
 */
package com.solvotec.im.aidl;
// 消息盒子服务（TNMsgBoxService）对消息中心提供的接口：连接、发送、离线消息、断开
public interface MsgBoxAidlInterface extends android.os.IInterface
{
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements com.solvotec.im.aidl.MsgBoxAidlInterface
  {
    /**
     * Every proxy call writes this as the interface token, and enforceInterface checks it on the
     * receiving side, so both processes must use the same string. It is the interface's fully
     * qualified name.
     */
    private static final java.lang.String DESCRIPTOR = "com.solvotec.im.aidl.MsgBoxAidlInterface";
    /** Construct the stub at attach it to the interface. */
    public Stub()
    {
      // Registering this object under DESCRIPTOR lets queryLocalInterface in asInterface return
      // the stub itself when the caller and the service share a process.
      this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * Cast an IBinder object into an com.solvotec.im.aidl.MsgBoxAidlInterface interface,
     * generating a proxy if needed.
     */
    public static com.solvotec.im.aidl.MsgBoxAidlInterface asInterface(android.os.IBinder obj)
    {
      // A null binder yields null rather than a proxy, so callers must check the result before
      // calling through it.
      if ((obj==null)) {
        return null;
      }
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      // In the same process the stub is returned directly, and calls run as plain method calls
      // with no parceling. Otherwise a Proxy marshals each call over the binder.
      if (((iin!=null)&&(iin instanceof com.solvotec.im.aidl.MsgBoxAidlInterface))) {
        return ((com.solvotec.im.aidl.MsgBoxAidlInterface)iin);
      }
      return new com.solvotec.im.aidl.MsgBoxAidlInterface.Stub.Proxy(obj);
    }
    @Override public android.os.IBinder asBinder()
    {
      return this;
    }
    /**
     * Dispatches an incoming transaction by code. Each case checks the token, reads the arguments
     * in exactly the order the Proxy wrote them, calls the implementation and writes a
     * no-exception header before any result.
     */
    @Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
    {
      java.lang.String descriptor = DESCRIPTOR;
      switch (code)
      {
        // Answers a descriptor query without enforceInterface, because this transaction carries no
        // interface token.
        case INTERFACE_TRANSACTION:
        {
          reply.writeString(descriptor);
          return true;
        }
        case TRANSACTION_basicTypes:
        {
          // enforceInterface throws SecurityException when the token differs from DESCRIPTOR, so a
          // call meant for another interface never reaches an implementation.
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          long _arg1;
          _arg1 = data.readLong();
          boolean _arg2;
          // Booleans travel as ints, 1 or 0, matching the Proxy. Any non-zero value reads as true.
          _arg2 = (0!=data.readInt());
          float _arg3;
          _arg3 = data.readFloat();
          double _arg4;
          _arg4 = data.readDouble();
          java.lang.String _arg5;
          _arg5 = data.readString();
          this.basicTypes(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5);
          // writeNoException puts a zero status header into reply. The Proxy's readException reads
          // it before anything else.
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_ensureConnect:
        {
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          _arg0 = data.readString();
          java.lang.String _arg1;
          _arg1 = data.readString();
          java.lang.String _arg2;
          _arg2 = data.readString();
          java.lang.String _arg3;
          _arg3 = data.readString();
          java.lang.String _arg4;
          _arg4 = data.readString();
          int _arg5;
          _arg5 = data.readInt();
          java.lang.String _arg6;
          _arg6 = data.readString();
          this.ensureConnect(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5, _arg6);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_sendMessage:
        {
          data.enforceInterface(descriptor);
          com.solvotec.im.aidl.TNMessage _arg0;
          // A leading int marks whether a TNMessage follows. 0 means the caller passed null and
          // nothing more was written for it, so the topic string comes next.
          if ((0!=data.readInt())) {
            _arg0 = com.solvotec.im.aidl.TNMessage.CREATOR.createFromParcel(data);
          }
          else {
            _arg0 = null;
          }
          java.lang.String _arg1;
          _arg1 = data.readString();
          this.sendMessage(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_isConnect:
        {
          data.enforceInterface(descriptor);
          boolean _result = this.isConnect();
          reply.writeNoException();
          // The result follows the no-exception header as an int, 1 for true, which
          // Proxy.isConnect turns back into a boolean.
          reply.writeInt(((_result)?(1):(0)));
          return true;
        }
        case TRANSACTION_getOfflineMsg:
        {
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          _arg0 = data.readString();
          java.lang.String _arg1;
          _arg1 = data.readString();
          int _arg2;
          _arg2 = data.readInt();
          int _arg3;
          _arg3 = data.readInt();
          int _arg4;
          _arg4 = data.readInt();
          this.getOfflineMsg(_arg0, _arg1, _arg2, _arg3, _arg4);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_destroyTMTP:
        {
          data.enforceInterface(descriptor);
          this.destroyTMTP();
          reply.writeNoException();
          return true;
        }
        default:
        {
          // Unknown codes go to Binder.onTransact, which handles the platform's own codes and
          // returns false for the rest.
          return super.onTransact(code, data, reply, flags);
        }
      }
    }
    /**
     * Client side of a remote stub. Each method packs its arguments into a Parcel, sends it with
     * transact, blocks for the reply and rethrows any exception the service reported.
     */
    private static class Proxy implements com.solvotec.im.aidl.MsgBoxAidlInterface
    {
      private android.os.IBinder mRemote;
      Proxy(android.os.IBinder remote)
      {
        mRemote = remote;
      }
      @Override public android.os.IBinder asBinder()
      {
        return mRemote;
      }
      public java.lang.String getInterfaceDescriptor()
      {
        return DESCRIPTOR;
      }
      @Override public void basicTypes(int anInt, long aLong, boolean aBoolean, float aFloat, double aDouble, java.lang.String aString) throws android.os.RemoteException
      {
        // Both parcels come from the platform pool and go back in the finally block, whatever the
        // outcome.
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          // The token must come first in the data, because the stub's enforceInterface reads it
          // before any argument.
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(anInt);
          _data.writeLong(aLong);
          _data.writeInt(((aBoolean)?(1):(0)));
          _data.writeFloat(aFloat);
          _data.writeDouble(aDouble);
          _data.writeString(aString);
          // Flag 0 makes this a two-way call, so transact waits until the service's onTransact has
          // returned. A failure of the remote process surfaces as RemoteException.
          mRemote.transact(Stub.TRANSACTION_basicTypes, _data, _reply, 0);
          // readException rethrows, in this process, an exception that the stub side wrote into
          // the reply.
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void ensureConnect(java.lang.String clientId, java.lang.String userName, java.lang.String token, java.lang.String deviceId, java.lang.String ipAddress, int appType, java.lang.String version) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(clientId);
          _data.writeString(userName);
          _data.writeString(token);
          _data.writeString(deviceId);
          _data.writeString(ipAddress);
          _data.writeInt(appType);
          _data.writeString(version);
          mRemote.transact(Stub.TRANSACTION_ensureConnect, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void sendMessage(com.solvotec.im.aidl.TNMessage message, java.lang.String topic) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // Mirrors the stub's null marker: 1 followed by the message's own fields, or just 0 for
          // null.
          if ((message!=null)) {
            _data.writeInt(1);
            message.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          _data.writeString(topic);
          mRemote.transact(Stub.TRANSACTION_sendMessage, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public boolean isConnect() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_isConnect, _data, _reply, 0);
          _reply.readException();
          // The int result is read only after readException, in the same order the stub wrote
          // them.
          _result = (0!=_reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public void getOfflineMsg(java.lang.String fromId, java.lang.String toId, int fromSeqId, int type, int nums) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(fromId);
          _data.writeString(toId);
          // The three ints are written in parameter order and read back by position. Reordering
          // parameters on only one side would swap the values without any error.
          _data.writeInt(fromSeqId);
          _data.writeInt(type);
          _data.writeInt(nums);
          mRemote.transact(Stub.TRANSACTION_getOfflineMsg, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void destroyTMTP() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_destroyTMTP, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
    }
    /**
     * Each code is FIRST_CALL_TRANSACTION plus the method's position. Both ends must be built from
     * the same method list in the same order, because inserting a method shifts every later code.
     */
    static final int TRANSACTION_basicTypes = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_ensureConnect = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
    static final int TRANSACTION_sendMessage = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
    static final int TRANSACTION_isConnect = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
    static final int TRANSACTION_getOfflineMsg = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
    static final int TRANSACTION_destroyTMTP = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);
  }
  public void basicTypes(int anInt, long aLong, boolean aBoolean, float aFloat, double aDouble, java.lang.String aString) throws android.os.RemoteException;
  public void ensureConnect(java.lang.String clientId, java.lang.String userName, java.lang.String token, java.lang.String deviceId, java.lang.String ipAddress, int appType, java.lang.String version) throws android.os.RemoteException;
  public void sendMessage(com.solvotec.im.aidl.TNMessage message, java.lang.String topic) throws android.os.RemoteException;
  public boolean isConnect() throws android.os.RemoteException;
  public void getOfflineMsg(java.lang.String fromId, java.lang.String toId, int fromSeqId, int type, int nums) throws android.os.RemoteException;
  /**
   * destroyTMTP sends only the token and waits for the reply, so a remote call returns after the
   * implementation's destroyTMTP has finished.
   */
  public void destroyTMTP() throws android.os.RemoteException;
}
