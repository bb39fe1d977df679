/*
 * Declares the speech service contract clients call: speak methods that take text and optionally
 * one of three callback types, paired keyed getters with defaults and setters, node lookup and
 * action calls, and action or query requests that report through IActionFinishedCallback. It is
 * only a contract, so what each call does depends on the implementation.
 */
package com.elvator.phoneapp;

public interface ISpeakService {
	int speak(int apkId, String text, int queueType, ISpeakCallback callback);
	void speakNowNoInterruptCurrent(String speechString);
	/**
	 * Three speak variants differ by callback: a plain end notice, raw audio chunks through
	 * ISpeakItemDataCallback, or none.
	 */
	void SpeakNowWithRunnable(String speechString, ISpeakServiceCallback runnable);
	void SpeakNowWithCallback(String s, ISpeakItemDataCallback iSpeakItemDataCallback);
	void SpeakNow(String tipString);
	void SpeakEffect(int id, boolean defaultMode);
	void SpeakEffectByIndex(String tipString, int selectedIndex);
	void SpeakEffectWithMoreParameters(int id, float pitch, float speed, boolean defaultMode);
	void stopIndependent(int apkId, int itemId);
	/**
	 * Each G getter takes a key plus a default of the same type, and each P setter takes a key and
	 * value; the Mem variants mirror both sets.
	 */
	boolean GBool(String key, boolean defValue);
	int GInt(String key, int defValue);
	String GString(String key, String defValue);
	void PBool(String key, boolean value);
	void PInt(String key, int value);
	void PString(String key, String value);
	void PMemBool(String key, boolean value);
	void PMemInt(String key, int value);
	void PMemString(String key, String value);
	boolean GMemBool(String key, boolean defValue);
	int GMemInt(String key, int defValue);
	String GMemString(String key, String defValue);
	void stopCurrentReading();
	boolean IsEvalVersion();
	void saveToFile();
	void onCommandBySettings(int code);
	int setKey(int code);
	String getTipStringV1();
	void registerCallback(ISpeakServiceCallback mCallBack);
	int initExt();
	int setSpeakMode(boolean enableLenovoTTs);
	void speakSample(int id, String extra);
	void SpeakNowToEnd(String text);
	void SpeakNowToEndWithRunnable(String text, ISpeakServiceCallback iSSCallback);
	boolean findNodeAndPerformAction(String packageName, String resourceId,
			String sourceText, String sourceClassName, int eventType);
	/**
	 * Both node lookups return a boolean and take an eventType as the last argument.
	 */
	boolean findNodeByParentAndPerformAction(String parentResourceId,
			int parentChildCount, String sourceResourceId, int sourceChildCount,
			String sourceText, String sourceClassName, int sourcechildCount,
			int eventType);
	void notifyAccessibilityDataUpdated();
	int getRemainSpeakItemCount();
	void clearRemainSpeakItems();

	String getDeviceInfo(int infoType);

	String getTipString();

	int requestAction(int id, IActionFinishedCallback callback);
	String getRootNode();

	/**
	 * The action request returns an int and the query returns a String; both also take a
	 * completion callback.
	 */
	int requestJsonAction(String data, IActionFinishedCallback callback);
	String requestJsonQuery(String data, IActionFinishedCallback callback);

	int getBasePackageVersionCode();
	String getBasePackageVersion();

}
