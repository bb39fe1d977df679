/*
 * Maps each faction constant to its display name. findByName checks the constants in order and
 * returns null when none matches; a null name throws NullPointerException.
 */
package cn.evlelix.gg.enums;

public enum Shili {
    None("无"),
    Alliance("军团"),
    Tribe("要塞"),
    Horde("部落");
    public String name;

    private Shili(String name){
        this.name = name;
    }

    public static Shili findByName(String name) {
        for (Shili e : values()) {
            if (name.equals(e.name)) {
                return e;
            }
        }
        return null;
    }

	public String getName() {
		return name;
	}
    
}
