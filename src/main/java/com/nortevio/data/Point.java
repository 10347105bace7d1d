/*
 * A TeacherZoneAndLive subtype that adds no members of its own.
 */
package com.nortevio.data;

public class Point extends TeacherZoneAndLive {
}
