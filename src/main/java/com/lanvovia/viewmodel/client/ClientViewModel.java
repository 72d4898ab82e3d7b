/*
 * Fetches a single ClientBean for the logged-in user through WalletServer.getClientData and passes
 * it to ClientPresenter. getData reads the token, role and user id from ACache and chooses
 * clienttype from the role. It then stores a new subscriber in mSubscriber and starts the request.
 * getMapSubscriber builds the subscriber that forwards the result.
 */
package com.lanvovia.viewmodel.client;

import android.content.Context;
import android.text.TextUtils;

import com.common.cache.ACache;
import com.lanvovia.data.wallet.model.ClientBean;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.key.UserRole;
import com.lanvovia.viewmodel.server.WalletServer;

import java.util.HashMap;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

public class ClientViewModel extends BaseViewModel<JsonResponse<ClientBean>> {
    private BasePresenter basePresenter;
    private final WalletServer mServer;
    private ClientPresenter clientPresenter;

    public ClientViewModel(Context mContext, BasePresenter basePresenter,ClientPresenter clientPresenter) {
        this.basePresenter = basePresenter;
        this.mContext = mContext;
        mServer = new WalletServer(mContext);
        this.clientPresenter=clientPresenter;
    }

    public void getData() {
        HashMap<String, String> map= new HashMap<>();
        map.put("access_token", ACache.get(mContext).getAsString("access_token"));
        String user_role=ACache.get(mContext).getAsString("user_role");
        // An empty or missing role becomes 0, and a non-numeric cached value makes parseInt throw
        // before any request is made.
        int userRole=TextUtils.isEmpty(user_role)?0:Integer.parseInt(user_role);
        // An employee or hirer role yields "0". Any other value yields "1", including the 0 from a
        // missing role unless it equals one of those two roles.
        if(userRole==UserRole.employee.getRole()||userRole==UserRole.hirer.getRole()){
            map.put("clienttype","0");//0-蓝领,1-白领
        }else {
            map.put("clienttype","1");//0-蓝领,1-白领
        }
        mSubscriber = getMapSubscriber();
        // The user id is passed as a separate argument to the server, not as an entry in the map.
        mServer.getClientData(mSubscriber, map,ACache.get(mContext).getAsString("my_user_id"));
    }

    private Subscriber<JsonResponse<ClientBean>> getMapSubscriber() {
        return new RXSubscriber<JsonResponse<ClientBean>, ClientBean>(basePresenter) {
            @Override
            public void requestNext(ClientBean property) {
                // When no presenter was supplied, the result is dropped without error.
                if(clientPresenter!=null) {
                    clientPresenter.getData(property);
                }
            }
        };
    }

}
