/*
 * Holds one hero skill's configuration record and turns it into display text. The configuration
 * fields are filled by Lombok setters or the constructors, while heroName, seriesName,
 * entourageName and owned are set separately. owned only affects getTitle, which otherwise builds
 * the same text as getPreTitle.
 */
package cn.evlelix.gg.entity;

import cn.evlelix.gg.DisplayItemDefaults;
import cn.evlelix.gg.IDisplayItem;
import cn.evlelix.gg.enums.SkillSeries;

import lombok.Data;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/*
  英雄技能模型
 */
@Data
@NoArgsConstructor
public class BaseHeroSkill implements XmlBaseIdData, IDisplayItem {

  /**
   * 技能id
   */
  private int id;

  /**
   * 英雄xml模型id
   */
  private int heroId;

  /**
   * 角色资源id
   */
  private String rname;

  /**
   * 技能名称
   */
  private String name;

  /**
   * 技能类型
   */
  private SkillSeries series;

  /**
   * 技能初始解锁需要的角色等级
   */
  private int needLevel;

  /**
   * 技能位置
   */
  private int p_index;

  /**
   * 技能baseid
   */
  private int baseId;

  /**
   * 技能cd
   */
  private int delay;

  /**
   * 技能速度
   */
  private int speed;

  /**
   * 技能等级，获得时候的等级
   */
  private int skillLevel;

  /**
   * 技能描述
   */
  private String description;

  /**
   * Kept as a raw string. The copy constructor does not carry this field over.
   */
  private String childSkills;

  /**
   * 技能拥有的亲随
   */
  private int entourageId;

  private int callSkill;

  /**
   * 作为亲随生效
   */
  private int child;

  @Getter
  @Setter
  private String heroName;

  @Setter
  private String seriesName;

  @Getter
  @Setter
  private String entourageName;

  /**
   * 是否激活
   */
  @Getter
  @Setter
  private boolean owned;

  /**
   * 有技能类型时返回其名称，否则返回设置的类型名称
   */
  public String getSeriesName() {
    // The series enum takes precedence, so a seriesName set through the setter only shows when
    // series is null.
    if (this.series != null) {
      return this.series.getName();
    }
    return seriesName;
  }

  @Override
  public String getTitle() {
    StringBuilder title = new StringBuilder();
    title.append(this.name);
    title.append(this.skillLevel);
    title.append("级");
    // Parts are comma-separated, except that delay follows speed with no comma. For example, name
    // 火球, level 3, speed 5, delay 2, a series named 火 and not owned gives 火球3级,5速2冷却,火技能,未激活。
    // followed by the description.
    if (this.speed >= 0) {
      title.append(",");
      title.append(this.speed);
      title.append("速");
    }
    if (this.delay > 0) {
      if (this.speed < 0) {
        title.append(",");
      }
      title.append(this.delay);
      title.append("冷却");
    }
    if (this.series != null && this.series != SkillSeries.None) {
      title.append(",");
      title.append(this.series.getName());
      title.append("技能");
    }
    if (!this.owned) {
      title.append(",");
      title.append("未激活");

    }
    title.append("。").append(this.description);
    return title.toString();
  }

  /**
   * Builds the same text as getTitle without the 未激活 marker, so the result does not depend on
   * owned.
   */
  public String getPreTitle() {
    StringBuilder title = new StringBuilder();
    title.append(this.name);
    title.append(this.skillLevel);
    title.append("级");
    if (this.speed >= 0) {
      title.append(",");
      title.append(this.speed);
      title.append("速");
    }
    if (this.delay > 0) {
      if (this.speed < 0) {
        title.append(",");
      }
      title.append(this.delay);
      title.append("冷却");
    }
    if (this.series != null && this.series != SkillSeries.None) {
      title.append(",");
      title.append(this.series.getName());
      title.append("技能");
    }
    title.append("。").append(this.description);
    return title.toString();
  }

  /**
   * 根据形状和站位获得baseid
   *
   * @param shape    形状
   * @param position 站位
   */
  public int getTitlBaseId(int shape, int position) {
    // Joins the values as digits: shape 2 and position 3 give "10023", which parses to 10023. A
    // negative argument, or a result beyond int range, makes parseInt throw NumberFormatException.
    return Integer.parseInt("100" + shape + position);
  }

  /**
   * Every other field keeps its default, so owned is false and getTitle marks the skill 未激活.
   */
  public BaseHeroSkill(int heroId, int p_index) {
    this.heroId = heroId;
    this.p_index = p_index;
  }

  /**
   * Copies the configuration fields but not id, childSkills, owned or the three name fields, so
   * the copy has id 0 and reads as not activated.
   */
  public BaseHeroSkill(BaseHeroSkill copy) {
    this.heroId = copy.heroId;
    this.name = copy.name;
    this.needLevel = copy.needLevel;
    this.baseId = copy.baseId;
    this.p_index = copy.p_index;
    this.series = copy.series;
    this.rname = copy.rname;
    this.delay = copy.delay;
    this.speed = copy.speed;
    this.skillLevel = copy.skillLevel;
    this.description = copy.description;
    this.entourageId = copy.entourageId;
    this.child = copy.child;
    this.callSkill = copy.callSkill;
  }

  @Override
  public String[] getJsonFilterName() {
    // Names the sixteen configuration fields and leaves out heroName, seriesName, entourageName
    // and owned.
    return new String[]{"id", "heroId", "name", "series", "needLevel", "p_index", "baseId", "delay",
        "speed", "skillLevel", "description", "rname", "childSkills", "entourageId", "child",
        "callSkill"
    };
  }

  @Override
  public int getLevel() {
    return skillLevel;
  }

  @Override
  public String getDisplayName() {
    return name + "," + skillLevel + "级";
  }

  @Override
  public String getIcon() {
    return DisplayItemDefaults.defaultIcon(this);
  }
}
