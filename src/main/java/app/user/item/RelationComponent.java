/*
 * Marker interface with a nested Builder marker; neither declares any members.
 */
package app.user.item;

public interface RelationComponent {

    interface Builder {}

}
