/*
 * Empty public class; it declares no fields or methods.
 */
package app.player;

public class PlayerBase {

}
