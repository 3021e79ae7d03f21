package com.tendcloud.tenddata;

/**
 * Stand-in for TalkingData's profile type (no registry serves the SDK).
 */
public enum TalkingDataProfileType {
	ANONYMOUS
}
