/*
 * Login model that forwards each LoginService call to the shared Retrofit ApiService. It returns
 * the Observable unsubscribed, so no request goes out until a caller subscribes.
 */
package com.torsatro.qcfx.sdk.login;

import com.torsatro.qcfx.sdk.data.entity.LoginEntity;
import com.torsatro.qcfx.sdk.net.BaseHttpResult;
import com.torsatro.qcfx.sdk.network.RetrofitClient;
import com.torsatro.qcfx.sdk.presenter.DialogModel;

import io.reactivex.Observable;

public class LoginRepository extends DialogModel implements LoginService {
    
    @Override
    public Observable<BaseHttpResult<Object>> sendCode(String mobile) {
        // Every method goes through getService, so whichever call comes first builds the HTTP
        // client, using the issueUrl held in ServerConfig at that moment.
        return RetrofitClient.getService().sendCode(mobile);
    }

    @Override
    public Observable<BaseHttpResult<LoginEntity>> loginByPassword(String account, String password) {
        return RetrofitClient.getService().loginByPassword(account, password);
    }

    @Override
    public Observable<BaseHttpResult<LoginEntity>> loginByThirdParty(String accessToken, String openId, String unionId) {
        return RetrofitClient.getService().loginByThirdParty(accessToken, openId, unionId);
    }

    @Override
    public Observable<BaseHttpResult<Object>> bindAccount(String mobile, String code) {
        return RetrofitClient.getService().bindAccount(mobile, code);
    }

    @Override
    public Observable<BaseHttpResult<LoginEntity>> loginByCode(String mobile, String code) {
        return RetrofitClient.getService().loginByCode(mobile, code);
    }

}
