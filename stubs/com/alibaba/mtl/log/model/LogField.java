/*
 * Stand-in for the Alibaba MTL log SDK's LogField (com.alibaba.mtl.log.model, not served by any registry): the names
 * of a log record's fields.
 */
package com.alibaba.mtl.log.model;

public enum LogField {
    PAGE, EVENTID, ARG1, ARG2, ARG3
}
