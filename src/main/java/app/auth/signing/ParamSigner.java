/*
 * Contract for turning a string list into a parameter map and supplying a token.
 */
package app.auth.signing;

import java.util.HashMap;
import java.util.List;

public interface ParamSigner {
    HashMap encodeParams(List<String> list);

    String getToken();
}
