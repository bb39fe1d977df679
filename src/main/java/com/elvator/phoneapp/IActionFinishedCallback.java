/*
 * Declares a single callback reporting an action's finish with an integer code.
 */
package com.elvator.phoneapp;

public interface IActionFinishedCallback {
	void onFinished(int nErr);
	}
