// Stand-in for the verification-center SDK (not served by a registry): the result listener that
// the sign-in code hands to it. The app's only implementation overrides nothing, so it holds none.
package com.iqiyi.qyverificationcenter.interfaces;

public interface VerifyCallBack {
}
