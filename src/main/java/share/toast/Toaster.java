/*
 * An empty toaster type that ToastHelper holds and setToaster can replace.
 */
package share.toast;

public class Toaster {
}
