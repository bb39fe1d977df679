// Small stand-in for the outside library "FlycoTabLayout" (com.flyco.tablayout), which no registry
// serves in a support-library build. Written from this project's calls: only the members it uses.
package com.flyco.tablayout.listener;

/**
 * One tab of a CommonTabLayout: its title and icons (0: none).
 */
public interface CustomTabEntity {

    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
