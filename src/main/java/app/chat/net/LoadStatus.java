/*
 * The five outcomes of a load, shared by NetworkState and Resource.
 */
package app.chat.net;

public enum LoadStatus {

    SUCCESS, EMPTY, NO_MORE, ERROR,
    LOADING

}
