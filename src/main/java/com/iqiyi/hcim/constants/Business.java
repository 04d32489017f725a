package com.iqiyi.hcim.constants;

/**
 * The IM businesses the SDK serves. A business's domain is the service name its configuration
 * gives and the key of its server addresses.
 */
public enum Business {
    paopao("paopao"),
    hotchat("hotchat");

    private final String domain;

    Business(String domain) {
        this.domain = domain;
    }

    public String domain() {
        return domain;
    }

    /** The business with this name (case ignored), or null for an unknown or missing name. */
    public static Business nameOf(String name) {
        if (name == null) {
            return null;
        }
        for (Business business : values()) {
            if (business.name().equalsIgnoreCase(name)) {
                return business;
            }
        }
        return null;
    }
}
