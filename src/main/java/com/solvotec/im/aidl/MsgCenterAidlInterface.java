/*
 * This file is auto-generated.  DO NOT MODIFY.
 * Original file: MsgCenterAidlInterface.aidl
 */
package com.solvotec.im.aidl;
// 消息中心服务（MsgCenterService）对消息盒子提供的接口：收到的消息、发送结果、登录参数
public interface MsgCenterAidlInterface extends android.os.IInterface
{
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements com.solvotec.im.aidl.MsgCenterAidlInterface
  {
    /**
     * The token for this interface differs from the message box's. A parcel sent to the wrong
     * binder is rejected by enforceInterface instead of being read with another interface's codes.
     */
    private static final java.lang.String DESCRIPTOR = "com.solvotec.im.aidl.MsgCenterAidlInterface";
    /** Construct the stub at attach it to the interface. */
    public Stub()
    {
      // attachInterface ties the descriptor to this object, which lets asInterface skip the Proxy
      // when the service lives in the caller's process.
      this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * Cast an IBinder object into an com.solvotec.im.aidl.MsgCenterAidlInterface interface,
     * generating a proxy if needed.
     */
    public static com.solvotec.im.aidl.MsgCenterAidlInterface asInterface(android.os.IBinder obj)
    {
      // Null in, null out: callers must check the result before use.
      if ((obj==null)) {
        return null;
      }
      // queryLocalInterface returns the attached stub only for a local binder. A remote binder
      // returns null and gets wrapped in a Proxy.
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin!=null)&&(iin instanceof com.solvotec.im.aidl.MsgCenterAidlInterface))) {
        return ((com.solvotec.im.aidl.MsgCenterAidlInterface)iin);
      }
      return new com.solvotec.im.aidl.MsgCenterAidlInterface.Stub.Proxy(obj);
    }
    /**
     * The stub is its own binder, so asBinder on the local object returns it unchanged.
     */
    @Override public android.os.IBinder asBinder()
    {
      return this;
    }
    /**
     * Each case reads arguments by position in the Proxy's write order, runs the implementation,
     * then writes the status header and any result. For a remote caller this runs on a binder
     * thread, so implementations may be entered by several threads at once.
     */
    @Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
    {
      java.lang.String descriptor = DESCRIPTOR;
      switch (code)
      {
        // Descriptor queries are answered before any token check, because they arrive with no
        // token.
        case INTERFACE_TRANSACTION:
        {
          reply.writeString(descriptor);
          return true;
        }
        case TRANSACTION_basicTypes:
        {
          // Every case that carries a call checks the token first. A mismatch throws
          // SecurityException before any argument is read.
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          long _arg1;
          _arg1 = data.readLong();
          boolean _arg2;
          // Booleans arrive as ints, and anything but 0 is true.
          _arg2 = (0!=data.readInt());
          float _arg3;
          _arg3 = data.readFloat();
          double _arg4;
          _arg4 = data.readDouble();
          java.lang.String _arg5;
          _arg5 = data.readString();
          this.basicTypes(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_receiveMessage:
        {
          data.enforceInterface(descriptor);
          com.solvotec.im.aidl.TNMessage _arg0;
          // The int marker tells whether a TNMessage follows. A 0 gives receiveMessage a null
          // argument, so implementations must accept null.
          if ((0!=data.readInt())) {
            _arg0 = com.solvotec.im.aidl.TNMessage.CREATOR.createFromParcel(data);
          }
          else {
            _arg0 = null;
          }
          this.receiveMessage(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_receiveOfflineMessage:
        {
          data.enforceInterface(descriptor);
          java.util.List<com.solvotec.im.aidl.TNMessage> _arg0;
          // createTypedArrayList reads a count, then each element through TNMessage.CREATOR. A
          // null list sent by the Proxy arrives as null, not as an empty list.
          _arg0 = data.createTypedArrayList(com.solvotec.im.aidl.TNMessage.CREATOR);
          this.receiveOfflineMessage(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_messageSendSuccess:
        {
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          _arg0 = data.readString();
          int _arg1;
          _arg1 = data.readInt();
          long _arg2;
          // The long must be read with readLong after the String and the int, the exact order and
          // widths the Proxy wrote. Any mismatch shifts every later read.
          _arg2 = data.readLong();
          this.messageSendSuccess(_arg0, _arg1, _arg2);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_messageSendFailure:
        {
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          _arg0 = data.readString();
          int _arg1;
          _arg1 = data.readInt();
          // messageSendFailure carries only the id and the chat type. Nothing is written back
          // beyond the status header.
          this.messageSendFailure(_arg0, _arg1);
          reply.writeNoException();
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
          // Same wire shape as getOfflineMsg in the message box interface, two Strings then three
          // ints, but under this interface's own code.
          this.getOfflineMsg(_arg0, _arg1, _arg2, _arg3, _arg4);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_getUserName:
        {
          data.enforceInterface(descriptor);
          // Each getter below writes the status header first and its value second. The Proxy reads
          // them in that order, so a null String comes back as null.
          java.lang.String _result = this.getUserName();
          reply.writeNoException();
          // writeString keeps null distinct from an empty string, so the caller can tell the two
          // apart.
          reply.writeString(_result);
          return true;
        }
        case TRANSACTION_getToken:
        {
          data.enforceInterface(descriptor);
          java.lang.String _result = this.getToken();
          reply.writeNoException();
          reply.writeString(_result);
          return true;
        }
        case TRANSACTION_getUserId:
        {
          data.enforceInterface(descriptor);
          java.lang.String _result = this.getUserId();
          reply.writeNoException();
          reply.writeString(_result);
          return true;
        }
        case TRANSACTION_getImIpAddress:
        {
          data.enforceInterface(descriptor);
          java.lang.String _result = this.getImIpAddress();
          reply.writeNoException();
          reply.writeString(_result);
          return true;
        }
        case TRANSACTION_getDeviceId:
        {
          data.enforceInterface(descriptor);
          java.lang.String _result = this.getDeviceId();
          reply.writeNoException();
          reply.writeString(_result);
          return true;
        }
        case TRANSACTION_getAppVersion:
        {
          data.enforceInterface(descriptor);
          java.lang.String _result = this.getAppVersion();
          reply.writeNoException();
          reply.writeString(_result);
          return true;
        }
        case TRANSACTION_getAppType:
        {
          data.enforceInterface(descriptor);
          // getAppType is the only getter that answers with an int rather than a String.
          int _result = this.getAppType();
          reply.writeNoException();
          reply.writeInt(_result);
          return true;
        }
        default:
        {
          // Codes outside this table fall to Binder.onTransact, which covers the platform's own
          // transactions and returns false otherwise.
          return super.onTransact(code, data, reply, flags);
        }
      }
    }
    /**
     * Runs in the caller's process and turns each interface call into one blocking transaction on
     * mRemote. It keeps no state besides that binder.
     */
    private static class Proxy implements com.solvotec.im.aidl.MsgCenterAidlInterface
    {
      private android.os.IBinder mRemote;
      Proxy(android.os.IBinder remote)
      {
        mRemote = remote;
      }
      @Override public android.os.IBinder asBinder()
      {
        // Returns the remote binder, so passing it through asInterface again yields an equivalent
        // Proxy.
        return mRemote;
      }
      public java.lang.String getInterfaceDescriptor()
      {
        // Answers from the local constant without asking the remote side.
        return DESCRIPTOR;
      }
      @Override public void basicTypes(int anInt, long aLong, boolean aBoolean, float aFloat, double aDouble, java.lang.String aString) throws android.os.RemoteException
      {
        // Parcels are taken from the platform pool and returned in finally, even when transact or
        // readException throws.
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(anInt);
          _data.writeLong(aLong);
          // A boolean is written as 1 or 0, the form the stub's 0!= test expects.
          _data.writeInt(((aBoolean)?(1):(0)));
          _data.writeFloat(aFloat);
          _data.writeDouble(aDouble);
          _data.writeString(aString);
          // Flag 0 requests a reply, so this blocks until the implementation returns. A dead
          // remote process surfaces as RemoteException.
          mRemote.transact(Stub.TRANSACTION_basicTypes, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void receiveMessage(com.solvotec.im.aidl.TNMessage tnMessage) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // Writes 1 and the message's fields, or just 0 for null, so the stub knows whether to
          // call TNMessage.CREATOR.
          if ((tnMessage!=null)) {
            _data.writeInt(1);
            tnMessage.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          mRemote.transact(Stub.TRANSACTION_receiveMessage, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void receiveOfflineMessage(java.util.List<com.solvotec.im.aidl.TNMessage> list) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // writeTypedList writes the size and then each element with its own null marker, or -1
          // for a null list. The stub's createTypedArrayList reverses this.
          _data.writeTypedList(list);
          mRemote.transact(Stub.TRANSACTION_receiveOfflineMessage, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void messageSendSuccess(java.lang.String msgId, int chatType, long seqId) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(msgId);
          _data.writeInt(chatType);
          // The long goes last, matching the stub's readLong after readString and readInt.
          _data.writeLong(seqId);
          mRemote.transact(Stub.TRANSACTION_messageSendSuccess, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void messageSendFailure(java.lang.String msgId, int chatType) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(msgId);
          _data.writeInt(chatType);
          // Unlike messageSendSuccess, no seqId is sent, and the stub reads only the String and
          // the int.
          mRemote.transact(Stub.TRANSACTION_messageSendFailure, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void getOfflineMsg(java.lang.String consersationId, java.lang.String id, int fromSeqId, int direction, int numPerServer) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // Parameter names do not travel. Only order and types cross the wire, so the stub passes
          // these values on in the same positions.
          _data.writeString(consersationId);
          _data.writeString(id);
          _data.writeInt(fromSeqId);
          _data.writeInt(direction);
          _data.writeInt(numPerServer);
          mRemote.transact(Stub.TRANSACTION_getOfflineMsg, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public java.lang.String getUserName() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        java.lang.String _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_getUserName, _data, _reply, 0);
          // readException comes before readString: a status error is rethrown here, and no result
          // is read.
          _reply.readException();
          _result = _reply.readString();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public java.lang.String getToken() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        java.lang.String _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_getToken, _data, _reply, 0);
          _reply.readException();
          // Like every getter here, this is a fresh two-way transaction per call. Nothing is
          // cached, so each repeated call crosses the process boundary.
          _result = _reply.readString();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public java.lang.String getUserId() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        java.lang.String _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_getUserId, _data, _reply, 0);
          _reply.readException();
          _result = _reply.readString();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public java.lang.String getImIpAddress() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        java.lang.String _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_getImIpAddress, _data, _reply, 0);
          _reply.readException();
          _result = _reply.readString();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public java.lang.String getDeviceId() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        java.lang.String _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_getDeviceId, _data, _reply, 0);
          _reply.readException();
          _result = _reply.readString();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public java.lang.String getAppVersion() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        java.lang.String _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_getAppVersion, _data, _reply, 0);
          _reply.readException();
          _result = _reply.readString();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public int getAppType() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        int _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_getAppType, _data, _reply, 0);
          _reply.readException();
          // The int result follows the status header, as written by the stub's getAppType case.
          _result = _reply.readInt();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
    }
    /**
     * Thirteen codes, each FIRST_CALL_TRANSACTION plus the method's position. Both processes must
     * share this list and order, because inserting a method renumbers every later one.
     */
    static final int TRANSACTION_basicTypes = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_receiveMessage = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
    static final int TRANSACTION_receiveOfflineMessage = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
    static final int TRANSACTION_messageSendSuccess = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
    static final int TRANSACTION_messageSendFailure = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
    /**
     * getOfflineMsg is code +5 here and +4 in the message box interface. A code only has meaning
     * together with its own descriptor.
     */
    static final int TRANSACTION_getOfflineMsg = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);
    static final int TRANSACTION_getUserName = (android.os.IBinder.FIRST_CALL_TRANSACTION + 6);
    static final int TRANSACTION_getToken = (android.os.IBinder.FIRST_CALL_TRANSACTION + 7);
    static final int TRANSACTION_getUserId = (android.os.IBinder.FIRST_CALL_TRANSACTION + 8);
    static final int TRANSACTION_getImIpAddress = (android.os.IBinder.FIRST_CALL_TRANSACTION + 9);
    static final int TRANSACTION_getDeviceId = (android.os.IBinder.FIRST_CALL_TRANSACTION + 10);
    static final int TRANSACTION_getAppVersion = (android.os.IBinder.FIRST_CALL_TRANSACTION + 11);
    static final int TRANSACTION_getAppType = (android.os.IBinder.FIRST_CALL_TRANSACTION + 12);
  }
  public void basicTypes(int anInt, long aLong, boolean aBoolean, float aFloat, double aDouble, java.lang.String aString) throws android.os.RemoteException;
  public void receiveMessage(com.solvotec.im.aidl.TNMessage tnMessage) throws android.os.RemoteException;
  /**
   * Implementations receive lists built by createTypedArrayList, which may be null and may contain
   * null elements.
   */
  public void receiveOfflineMessage(java.util.List<com.solvotec.im.aidl.TNMessage> list) throws android.os.RemoteException;
  /**
   * seqId crosses the wire as a long, 8 bytes, unlike the int chat type.
   */
  public void messageSendSuccess(java.lang.String msgId, int chatType, long seqId) throws android.os.RemoteException;
  public void messageSendFailure(java.lang.String msgId, int chatType) throws android.os.RemoteException;
  public void getOfflineMsg(java.lang.String consersationId, java.lang.String id, int fromSeqId, int direction, int numPerServer) throws android.os.RemoteException;
  /**
   * The getters return whatever the implementation supplies, and the String encoding passes null
   * through unchanged.
   */
  public java.lang.String getUserName() throws android.os.RemoteException;
  public java.lang.String getToken() throws android.os.RemoteException;
  public java.lang.String getUserId() throws android.os.RemoteException;
  public java.lang.String getImIpAddress() throws android.os.RemoteException;
  public java.lang.String getDeviceId() throws android.os.RemoteException;
  public java.lang.String getAppVersion() throws android.os.RemoteException;
  /**
   * Unlike the String getters, this has no null form, so the implementation must return some int.
   */
  public int getAppType() throws android.os.RemoteException;
}
