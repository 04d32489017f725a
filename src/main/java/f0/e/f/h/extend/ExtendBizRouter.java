/*
 * Pluggable handler for registry beans: RouteCenter.getExtendIntent picks the first router whose
 * matches accepts the bean, and route receives the context, bean, key and a Bundle.
 */
package f0.e.f.h.extend;

import android.content.Context;
import android.os.Bundle;

import org.velreren.video.router.registry.RegistryBean;

public interface ExtendBizRouter {

    boolean matches(RegistryBean bean);

    void route(Context context, RegistryBean bean, String regKey, Bundle data);

}
