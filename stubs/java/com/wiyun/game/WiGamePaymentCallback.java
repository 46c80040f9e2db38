// Stand-in for the game-community SDK's purchase callback (com.wiyun.game.WiGamePaymentCallback).
package com.wiyun.game;

public interface WiGamePaymentCallback {
	void onBuyProductOK(String productId);

	void onBuyProductFailed(String productId);
}
