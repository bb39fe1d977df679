package com.flyco.tablayout.listener;

/**
 * 选项卡选择监听
 */
public interface OnTabSelectListener {

  /**
   * 标签选择位置
   *
   * @param position 位置
   */
  void onTabSelect(int position);

  /**
   * 再次选择当前标签
   *
   * @param position 位置
   */
  void onTabReselect(int position);
}
