/*
 * Stand-in for the Tingyun (NetworkBench) agent's TraceFieldInterface: a marker that instrumented classes implement.
 */
package com.networkbench.agent.impl.api.v2;

public interface TraceFieldInterface {
}
