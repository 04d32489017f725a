/*
 * Empty marker interface for router listeners; it declares no methods of its own.
 */
package f0.e.f.h.listener;

public interface RouterListener {
}
