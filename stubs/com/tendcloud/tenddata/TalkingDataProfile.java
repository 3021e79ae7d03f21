package com.tendcloud.tenddata;

/**
 * Stand-in for TalkingData's account profile (no registry serves the SDK): keeps what is set so
 * that TalkingDataSDK can log it.
 */
public class TalkingDataProfile {

	private String name;
	private TalkingDataProfileType type;
	private final String[] properties = new String[6];

	public static TalkingDataProfile createProfile() {
		return new TalkingDataProfile();
	}

	public void setName(String name) { this.name = name; }
	public void setType(TalkingDataProfileType type) { this.type = type; }
	public void setProperty1(String value) { properties[0] = value; }
	public void setProperty2(String value) { properties[1] = value; }
	public void setProperty3(String value) { properties[2] = value; }
	public void setProperty4(String value) { properties[3] = value; }
	public void setProperty5(String value) { properties[4] = value; }
	public void setProperty6(String value) { properties[5] = value; }

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("{name=" + name + ", type=" + type);
		for (int i = 0; i < properties.length; i++) {
			if (properties[i] != null) {
				sb.append(", property").append(i + 1).append('=').append(properties[i]);
			}
		}
		return sb.append('}').toString();
	}
}
