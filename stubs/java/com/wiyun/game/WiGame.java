// Stand-in for the game-community SDK's entry class (com.wiyun.game.WiGame): the purchase that the
// app's pay channel payplugin.wigame makes. A billing stand-in: a purchase fails unless a test sets
// paid first.
package com.wiyun.game;

public class WiGame {
	public static boolean paid = false;

	public static void buy(String productId, String name, Object extra, WiGamePaymentCallback callback) {
		if (paid) {
			callback.onBuyProductOK(productId);
		} else {
			callback.onBuyProductFailed(productId);
		}
	}
}
