/*
 * Spring condition that matches only when the embedded-agent property is not true.
 */
package io.wellazo.teston.agent;

import org.springframework.context.annotation.Condition;
import org.springframework.context.annotation.ConditionContext;
import org.springframework.core.env.Environment;
import org.springframework.core.type.AnnotatedTypeMetadata;

/**
 * 根据有无Teston内置Agent选择加载TestOnAgentClient
 */
public class TestOnAgentClientCondition implements Condition {
    @Override
    public boolean matches(ConditionContext context, AnnotatedTypeMetadata metadata) {
        Environment environment = context.getEnvironment();
        // parseBoolean gives false for a missing property or any value other than a
        // case-insensitive "true", so an unset property makes the condition match.
        boolean enable = Boolean.parseBoolean(environment.getProperty("teston-agent.embbed.enable"));
        return !enable;
    }
}
