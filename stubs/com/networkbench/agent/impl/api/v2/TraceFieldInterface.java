/*
 * Stand-in for the APM agent's trace field interface (stubs/, see README): classes that carry a
 * trace implement it; it asks for nothing.
 */
package com.networkbench.agent.impl.api.v2;

public interface TraceFieldInterface {
}
