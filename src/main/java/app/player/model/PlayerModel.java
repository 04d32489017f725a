/*
 * Empty class, used as the value type of PlayerRegistry's owner map.
 */
package app.player.model;

public class PlayerModel {

}
