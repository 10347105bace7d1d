/*
 * A RecordListResponse whose records are NoticeItem rows, adding nothing else.
 */
package com.midalin.core.model.http;

public class NoticeListResponse extends RecordListResponse<NoticeItem> {
}
