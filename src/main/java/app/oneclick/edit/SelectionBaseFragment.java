/*
 * Declares an empty abstract ViewModel subclass with no members.
 */
package app.oneclick.edit;

import androidx.lifecycle.ViewModel;

public abstract class SelectionBaseFragment extends ViewModel {

}
