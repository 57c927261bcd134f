/*
 * Loads the contacts whose status is "1" and hands them to the view, then keeps that list current.
 * Below Android M it checks the model, then either reads the stored rows or imports the device
 * contacts. It sends the imported phone numbers to the setting provider's user-ID lookup, updates
 * install states from any matches and re-reads the rows. From M upward, loadData instead asks the
 * view for contact permissions; syncAddressBook runs the same load pipeline directly. After a load
 * completes, checkState repeats the lookup for numbers not yet installed, unless this was the
 * first import. A bus refresh event also triggers a re-read. Every subscription goes into one
 * CompositeSubscription that onDestroyPresenter unsubscribes, and mDataList holds the last list
 * shown, which selectAddressBook and openDetailPage read.
 */
package com.syvero.toon.business.addressbook.presenter;

import android.Manifest;
import android.os.Build;
import android.widget.AdapterView;

import com.syvero.toon.business.addressbook.bean.AddressBookBean;
import com.syvero.toon.business.addressbook.contract.AddressBookInstallContract;
import com.syvero.toon.business.addressbook.contract.IAddressBookModel;
import com.syvero.toon.business.addressbook.model.AddressBookModel;
import com.syvero.toon.business.addressbook.util.AddressBookOperationUtil;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.rxevent.RefreshContactEvent;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.syvero.toon.common.toontnp.user.TNPUserGetUserIdByMobileOutput;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.core.utils.AppContextUtils;
import com.syvero.toon.log.TNLLogger;
import com.syvero.toon.user.setting.interfaces.ISettingProvider;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class AddressBookInstallPresenter implements AddressBookInstallContract.Presenter {

	private IAddressBookModel mModel;
	private AddressBookInstallContract.View mView;
	private CompositeSubscription mSubscriptions;
	private List<AddressBookBean> mDataList;
	/**
	 * Set by the first loadData on M and above, so a second call only dismisses the loading dialog
	 * instead of asking again.
	 */
	private boolean mIsRequestPermission = false;
	/**
	 * True when contacts had never been loaded at the start of loadData; checkState then skips its
	 * extra lookup because the import path already ran one.
	 */
	private Boolean mIsFirst = false;

	public AddressBookInstallPresenter(AddressBookInstallContract.View view){
		this.mView = view;
		this.mModel = new AddressBookModel();
		this.mSubscriptions = new CompositeSubscription();
	}

	@Override
	public void loadData() {
		// Subscribed before loading so any later RefreshContactEvent also pushes a fresh list to
		// the view.
		receiveRxBus();

		// Read before getDataList runs, so it reflects the state before this load's import.
		if (!SharedPreferencesUtil.getInstance().isContactsLoaded()){
			mIsFirst = true;
		}
        // Below API 23, contact permissions are granted at install, so data loads at once;
        // otherwise the runtime permission request comes first.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Subscription subscription = mModel.isExistByRxJava().flatMap(new Func1<Boolean, Observable<List<AddressBookBean>>>() {
                @Override
                public Observable<List<AddressBookBean>> call(Boolean isExit) {
                    // When the model reports no data, a null list is emitted, so the view receives
                    // showInstallData(null).
                    return isExit ? getDataList() : Observable.just(null);
                }
            }).doOnCompleted(new Action0() {
                @Override
                public void call() {
                    checkState();
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<AddressBookBean>>() {
                @Override
                public void call(List<AddressBookBean> dataList) {
                    if (mView != null){
                        mDataList = dataList;
                        mView.showInstallData(dataList);
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    throwable.printStackTrace();
                }
            });
            mSubscriptions.add(subscription);
        }else {
            if (!mIsRequestPermission){
                mView.requestPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
                mIsRequestPermission = true;
            }else {
                mView.dismissLoadingDialog();
            }
        }
	}

	/**
	 * 监听通讯录刷新事件
	 */
	private void receiveRxBus(){
		// The map step runs on the io thread, so every refresh event re-reads the status "1" rows
		// off the main thread.
		Subscription subscription = RxBus.getInstance().toObservable(RefreshContactEvent.class)
				.map(new Func1<RefreshContactEvent, List<AddressBookBean>>() {
					@Override
					public List<AddressBookBean> call(RefreshContactEvent refreshContactEvent) {
						return mModel.getListByStatus("1");
					}
				}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1<List<AddressBookBean>>() {
					@Override
					public void call(List<AddressBookBean> dataList) {
						if (mView != null){
							mDataList = dataList;
							mView.showInstallData(dataList);
						}
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						throwable.printStackTrace();
					}
				});
		mSubscriptions.add(subscription);
	}

	/**
	 * 获取通讯录已安装数据
	 * 已同步过则直接读取，否则先导入本地通讯录并更新安装状态
	 * @return 通讯录中的已安装好友数据
	 */
	private Observable<List<AddressBookBean>> getDataList(){
		// The branch is chosen when getDataList is called, not when it is subscribed.
		return SharedPreferencesUtil.getInstance().isContactsLoaded() ?
				mModel.getListByStatusByRxJava("1") :
				Observable.defer(new Func0<Observable<List<String>>>() {
					@Override
					public Observable<List<String>> call() {
						return Observable.just(new AddressBookOperationUtil().insertLocalData());
					}
				})
				.flatMap(new Func1<List<String>, Observable<Boolean>>() {
					@Override
					public Observable<Boolean> call(List<String> phoneList) {
						return updateState(phoneList);
					}
				}).map(new Func1<Boolean, List<AddressBookBean>>() {
					@Override
					public List<AddressBookBean> call(Boolean isUpdate) {
						// The Boolean from updateState is ignored; the rows are re-read whether or
						// not any state changed.
						return mModel.getListByStatus("1");
					}
				}).subscribeOn(Schedulers.io());
	}

	/**
	 * 更新通讯录好友信息安装状态
	 * @param phoneList 待检测的手机号
	 * @return 是否有更新
	 */
	private Observable<Boolean> updateState(List<String> phoneList){
		// A null or empty list returns false without a network call.
		if (phoneList == null || phoneList.size() == 0){
			return Observable.just(false);
		}
		final ISettingProvider provider = PublicProviderUtils.getProvider(ISettingProvider.class);
		// With no setting provider registered, the stream emits false and nothing is updated.
		return provider == null ?
				Observable.just(false) : Observable.create(new Observable.OnSubscribe<List<TNPUserGetUserIdByMobileOutput>>() {
					@Override
					public void call(final Subscriber<? super List<TNPUserGetUserIdByMobileOutput>> subscriber) {
						// All numbers go in one request; the callback is bridged into the stream
						// by hand.
						provider.getUserIdByMobile("", phoneList, "0086", new ToonModelListener<List<TNPUserGetUserIdByMobileOutput>>() {
							@Override
							public void onSuccess(MetaBean meta, List<TNPUserGetUserIdByMobileOutput> data) {
								subscriber.onNext(data);
								subscriber.onCompleted();
							}

							@Override
							public void onFail(int code) {
								// A failure is turned into a null emission that completes
								// normally, so the map below returns false instead of the chain
								// erroring.
								subscriber.onNext(null);
								subscriber.onCompleted();
							}
						});
					}
				})
				.map(new Func1<List<TNPUserGetUserIdByMobileOutput>, Boolean>() {
					@Override
					public Boolean call(List<TNPUserGetUserIdByMobileOutput> result) {
						if (result != null && result.size() > 0){
							// Install states are written only when at least one number matched a
							// user.
							new AddressBookOperationUtil().updateInstallState(result);
							return true;
						}
						return false;
					}
				}).subscribeOn(Schedulers.io());
	}

	/**
	 * 检测是否有通讯录好友已安装
	 * 1.第一次不检测通讯录好友是否安装，在同步数据时做了
	 * 2.第二次启动，每次都需要检测通讯录好友是否安装
	 */
	private void checkState(){
		// On the first load the import in getDataList has already done this lookup.
		if (!mIsFirst){
			Subscription subscription = mModel.getNotInstalledPhoneByRxJava(null)
					.flatMap(new Func1<List<String>, Observable<Boolean>>() {
						@Override
						public Observable<Boolean> call(List<String> phoneList) {
							return updateState(phoneList);
						}
					}).filter(new Func1<Boolean, Boolean>() {
						@Override
						public Boolean call(Boolean isUpdate) {
							return isUpdate;
						}
					}).map(new Func1<Boolean, List<AddressBookBean>>() {
						@Override
						public List<AddressBookBean> call(Boolean isUpdate) {
							return mModel.getListByStatus("1");
						}
					})
					.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Action1<List<AddressBookBean>>() {
						@Override
						public void call(List<AddressBookBean> dataList) {
							if (mView != null){
								mDataList = dataList;
								mView.showInstallData(dataList);
							}
						}
					}, new Action1<Throwable>() {
						@Override
						public void call(Throwable throwable) {
							throwable.printStackTrace();
						}
					});
			mSubscriptions.add(subscription);
		}
	}

	@Override
	public void syncAddressBook() {
		// subscribeOn is not called here; the deferred insertLocalData in getDataList runs on the
		// io scheduler set there.
		Subscription subscription = getDataList().doOnCompleted(new Action0() {
			@Override
			public void call() {
				checkState();
			}
		}).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<AddressBookBean>>() {
			@Override
			public void call(List<AddressBookBean> dataList) {
				if (mView != null){
					mDataList = dataList;
					mView.showInstallData(dataList);
				}
			}
		}, new Action1<Throwable>() {
			@Override
			public void call(Throwable throwable) {
				throwable.printStackTrace();
			}
		});
		mSubscriptions.add(subscription);
	}

	@Override
	public void selectAddressBook() {
		// With no loaded rows the invitation page does not open and nothing is logged.
		if (mDataList == null || mDataList.size() == 0){
			return;
		}

		TNLLogger.OptInfoSubmit(AppContextUtils.getAppContext(),null,"1",
				"MPJ0122",null,null,"4");
		mView.showInvitationPage();
	}

	@Override
	public void openDetailPage(AdapterView<?> parent, int position) {
		// position must be a valid index into the last list shown.
		AddressBookBean bean = mDataList.get(position);
		mView.showDetailPage(bean);
	}

	@Override
	public void onDestroyPresenter() {
		// With mView null, pending callbacks become no-ops through their mView != null checks.
		if (mView != null){
			mView = null;
		}
		if (mModel != null){
			mModel = null;
		}
		if (mDataList != null){
			// This is the same list object that was passed to the view in showInstallData.
			mDataList.clear();
			mDataList = null;
		}
		if (mSubscriptions != null){
			mSubscriptions.unsubscribe();
			mSubscriptions = null;
		}
	}
}
