/*
 * Adds no members of its own; it only extends an interface from the base content-provider library
 * so implementers can be referred to by this name.
 */
package app.db.provider;

import org.velreren.basecore.db.QiyiContentProvider;

public abstract interface CacheProviderContract extends QiyiContentProvider.c {
}
