/*
 * Four entry points, each taking one parameter string and returning nothing.
 */
package com.zj.game;

/**
 * The SDK calls that the game's native side makes.
 */
public interface ISdkManager {

	void doSdkLogin(String params);

	void doSdkPay(String params);

	void doSdkLogout(String params);

	void doSdkShowCenter(String params);
}
