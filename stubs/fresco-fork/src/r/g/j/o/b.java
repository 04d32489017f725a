// Stand-in for the maker's modified Fresco (not served anywhere): the image pipeline's
// performance listener, told once of the memory figures the loader started with.
package r.g.j.o;

import java.util.Map;

public interface b {
    void a(Map<String, String> extra);
}
