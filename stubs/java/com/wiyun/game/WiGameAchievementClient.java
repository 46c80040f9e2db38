// Stand-in for the game-community SDK's WiGameAchievementClient (com.wiyun.game); WiGameLauncher only registers its API methods.
package com.wiyun.game;

/**
 * Empty body: it declares no methods, unlike the SDK's class with its API methods.
 */
public class WiGameAchievementClient {
}
