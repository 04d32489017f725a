// Stand-in for the maker's modified Fresco (not served anywhere): the network producers'
// switches (let the HTTP cache answer, the largest bitmap side it decodes).
package r.g.j.r;

public final class a {
    public static boolean a;
    public static int b;
}
