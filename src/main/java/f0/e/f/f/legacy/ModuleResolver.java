/*
 * A single-method lookup contract that maps a string id to an object.
 */
package f0.e.f.f.legacy;

public interface ModuleResolver {

    Object resolve(String id);

}
