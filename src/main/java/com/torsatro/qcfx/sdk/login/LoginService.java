/*
 * Contract for login network calls. Each returns an RxJava Observable of the server's wrapped
 * result: the code and bind calls carry an untyped Object, and the three login calls carry a
 * LoginEntity.
 */
package com.torsatro.qcfx.sdk.login;

import com.torsatro.qcfx.sdk.data.entity.LoginEntity;
import com.torsatro.qcfx.sdk.net.BaseHttpResult;
import com.torsatro.qcfx.sdk.presenter.Presenter;

import io.reactivex.Observable;

public interface LoginService extends Presenter {
    
    Observable<BaseHttpResult<Object>> sendCode(String mobile);

    Observable<BaseHttpResult<LoginEntity>> loginByPassword(String account, String password);

    /**
     * Takes the token and ids obtained from an outside sign-in.
     */
    Observable<BaseHttpResult<LoginEntity>> loginByThirdParty(String accessToken, String openId, String unionId);

    Observable<BaseHttpResult<Object>> bindAccount(String mobile, String code);

    Observable<BaseHttpResult<LoginEntity>> loginByCode(String mobile, String code);

}
