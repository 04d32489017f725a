package app.oneclick.edit;

import o.o.n0;

/**
 * An abstract base with no members of its own; all behavior comes from n0.
 */
public abstract class SelectionBaseFragment extends n0 {

}
