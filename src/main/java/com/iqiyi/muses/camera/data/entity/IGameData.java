/*
 * Empty abstract base type for game data payloads; it declares no members.
 */
package com.iqiyi.muses.camera.data.entity;

public abstract class IGameData {
}
