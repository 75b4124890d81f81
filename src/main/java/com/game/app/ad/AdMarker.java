/*
 * Empty marker interface with no members; implementers gain only the type.
 */
package com.game.app.ad;

public interface AdMarker {
}
