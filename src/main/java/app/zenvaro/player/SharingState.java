/*
 * Names four sharing phases: none, starting, active and ending.
 */
package app.zenvaro.player;

public enum SharingState {

  NO_SHARING,
  START_SHARING,
  SHARING,
  END_SHARING,

}
