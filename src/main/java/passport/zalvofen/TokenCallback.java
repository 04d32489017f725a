/*
 * Passes the result of a key request back to remote callbacks as transaction 20. A key is combined
 * with the request id into a token and sent inside a ZalvofenObj under KEY_ZALVOFEN_OBJ. A failure
 * sends failMsg "neterr" instead.
 */
package passport.zalvofen;

import android.os.Bundle;
import android.os.Parcel;

import com.iqiyi.passportsdk.zalvofen.core.ZalvofenObj;

import account.common.ToastUtils2;
import passport.login.callback.OptKeyListener;

public class TokenCallback implements OptKeyListener {
    public final ZalvofenHandler stub;
    public final long requestId;

    public TokenCallback(ZalvofenHandler stub, long requestId) {
        this.stub = stub;
        this.requestId = requestId;
    }

    @Override
    public void onOptKey(String optKey) {
        // requestId ties the token to the request that started it; ZalvofenHandler sets it from
        // the Long carried by message 1.
        String token = ToastUtils2.buildZalvofenToken(optKey, requestId);
        final Bundle bundle = new Bundle();
        final ZalvofenObj obj = new ZalvofenObj();
        obj.zalvofenToken = token;
        bundle.putParcelable("KEY_ZALVOFEN_OBJ", obj);
        final Parcel data = Parcel.obtain();
        data.writeBundle(bundle);
        try {
            stub.broadcast(20, data);
        } finally {
            data.recycle();
        }
    }

    @Override
    public void onFailure() {
        final Parcel data = Parcel.obtain();
        final Bundle bundle = new Bundle();
        bundle.putString("failMsg", "neterr");
        data.writeBundle(bundle);
        try {
            stub.broadcast(20, data);
        } finally {
            data.recycle();
        }
    }
}
