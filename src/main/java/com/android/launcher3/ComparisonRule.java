/*
 * Immutable protocol-buffer-style message holding a comparison rule: a comparison type, an enabled
 * switch and name, value and description strings. Each field's presence is tracked by its own bit
 * in bitField0_, which the has methods read. The shared DEFAULT_INSTANCE is registered with
 * ProtoMessage when the class loads, and dynamicMethod hands out it, new instances, builders and
 * message info on request.
 */
package com.android.launcher3;

public final class ComparisonRule extends ProtoMessage<ComparisonRule, ComparisonRuleBuilder> implements ProtoMessageOrBuilder {
    private static final ComparisonRule DEFAULT_INSTANCE = new ComparisonRule();

    private int comparisonTypeValue_;
    private boolean enabled_;
    /**
     * Presence bits: 1 comparison type, 2 enabled, 4 rule name, 8 rule value, 0x10 rule
     * description.
     */
    private int bitField0_;
    private String ruleName_ = "";
    private String ruleValue_ = "";
    private String ruleDescription_ = "";

    @Override
    public final Object dynamicMethod(int methodToInvoke, Object arg1, Object arg2) {
        // Cases are offset by one, so methodToInvoke 1 returns byte 1, 3 returns message info and
        // 6 returns the default instance; 2 and any other value fall through to null.
        switch (methodToInvoke - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects = {"", "", ComparisonTypeVerifier.INSTANCE, "", "", "", ""};
                return new ProtoMessageInfo(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new ComparisonRule();
            case 4:
                return new ComparisonRuleBuilder();
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    public static ComparisonRule getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static ComparisonRule defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final boolean hasComparisonType() {
        return (bitField0_ & 1) != 0;
    }

    public final boolean hasEnabled() {
        return (bitField0_ & 2) != 0;
    }

    public final boolean hasRuleName() {
        return (bitField0_ & 4) != 0;
    }

    public final boolean hasRuleValue() {
        return (bitField0_ & 8) != 0;
    }

    public final boolean hasRuleDescription() {
        return (bitField0_ & 0x10) != 0;
    }

    public final ComparisonType getComparisonType() {
        // A stored number with no matching enum constant maps to UNKNOWN_COMPARISON_TYPE, so this
        // never returns null.
        ComparisonType type = ComparisonType.forNumber(comparisonTypeValue_);
        return type == null ? ComparisonType.UNKNOWN_COMPARISON_TYPE : type;
    }

    public final boolean isEnabled() {
        return enabled_;
    }

    public final String getRuleName() {
        return ruleName_;
    }

    public final String getRuleValue() {
        return ruleValue_;
    }

    public final String getRuleDescription() {
        return ruleDescription_;
    }

    static {
        ProtoMessage.registerDefaultInstance(ComparisonRule.class, DEFAULT_INSTANCE);
    }
}
