/*
 * Stand-in for the APM agent's marker of instrumented classes (stubs/, see README): it marks and
 * does nothing.
 */
package com.networkbench.agent.impl.instrumentation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
public @interface NBSInstrumented {
}
