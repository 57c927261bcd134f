/*
 * Shows the screen's loading dialog, runs the given request on an IO thread and delivers the
 * result on the main thread. The dialog is closed before either callback runs, so a callback can
 * open its own dialog. The caller gets the subscription back to cancel the request.
 */
package com.syvero.toon.user.login.presenter;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.user.login.presenter.LoginRequest;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 设置密码与密保问题页面的请求：显示加载框，在后台发请求，结果回到主线程时关闭加载框；
 * 失败时交回给用户看的提示（不是请求的错误时为 null）
 */
final class VerifyRequest {

    private VerifyRequest() {
    }

    static <T> Subscription request(final IBaseExtraView<?> view, Observable<T> observable,
                                    final Action1<T> onSuccess, final Action1<String> onFail) {
        view.showLoadingDialog(true);
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<T>() {
                    // Nothing happens on completion, because onNext and onError each close the
                    // dialog before calling back.
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.dismissLoadingDialog();
                        onFail.call(LoginRequest.errorMessage(e));
                    }

                    @Override
                    public void onNext(T result) {
                        view.dismissLoadingDialog();
                        onSuccess.call(result);
                    }
                });
    }
}
