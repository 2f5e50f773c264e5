/*
 * Holds the game id that SdkCore.init reads from its parameters; request headers and the payment
 * URL carry it.
 */
package com.torsatro.qcfx.sdk.data.entity;

public class GameInfo {

    public String gameId;
}
