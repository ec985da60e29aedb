/*
 * Builder for ComparisonRule whose editing starts from the shared default instance.
 */
package com.android.launcher3;

public final class ComparisonRuleBuilder extends ProtoMessageBuilder<ComparisonRule, ComparisonRuleBuilder> implements ProtoMessageOrBuilder {
    public ComparisonRuleBuilder() {
        super(ComparisonRule.getDefaultInstance());
    }
}
