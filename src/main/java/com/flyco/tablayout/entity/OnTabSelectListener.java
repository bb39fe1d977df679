package com.flyco.tablayout.entity;

/**
 * 选项卡选择监听
 */
public interface OnTabSelectListener {

  /**
   * 标签选择位置
   *
   * @param position 位置
   * @param entity 选项卡实体
   */
  void onTabSelect(int position, TabEntity entity);
}
