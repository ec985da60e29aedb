package com.android.launcher3;

public final class ComparisonRuleBuilder extends ProtoMessageBuilder<RuleRecord, ComparisonRuleBuilder> implements ProtoMessageOrBuilder {
    public ComparisonRuleBuilder() {
        super(RuleRecord.getDefaultInstance());
    }
}
