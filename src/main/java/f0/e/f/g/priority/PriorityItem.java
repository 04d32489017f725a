/*
 * Abstract base for items ordered by comparison with other PriorityItem instances.
 */
package f0.e.f.g.priority;

public abstract class PriorityItem implements Comparable<PriorityItem> {

}
