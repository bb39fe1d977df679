/*
 * Carries a license text together with its version number.
 */
package cn.evlelix.gg.entity;

import lombok.Data;

@Data
public class UserLincense {

  private String content;
  private int licenseVersion;
}
