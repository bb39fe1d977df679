package com.elvator.speakmanager;

/**
 * 合成回调接口
 */
public interface SynthesisCallback {
	/**
	 * 获得每个buffer的最大字节数量
	 */
	int getMaxBufferSize();

	/**
	 * 开始语音发音
	 */
	int start(int sampleRateInHz, int audioFormat, int channelCount);

	/**
	 * 音乐buffer可用
	 */
	int audioAvailable(byte[] buffer, int offset, int length);

	/**
	 * 音乐已发完
	 */
	int done();

	/**
	 * 错误发生
	 */
	void error();
}
