package app.kv;

/**
 * Has no members; implementing it adds nothing beyond the type.
 */
public interface StoreMarker {

    //mark interface, nothing else

}
