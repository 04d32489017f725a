/*
 * Declares a callback contract: whether an int capability is supported, a state getter, and a
 * Marker setter.
 */
package app.callback;

public interface Callback2 {


    boolean  isSupported(int what);

    int getState();

    void setMarker(Marker marker);

}
