/*
 * Logs in, then sends notice list and notice content queries to the notice URL and parses the
 * replies with NoticeResponseParser. The list query's first argument picks the tab, and its
 * seventh narrows the list by title text. The content query takes a notice ID from a listed
 * record, so the detail read depends on the list call coming first.
 */
package com.midalin.core.utils.procotol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.midalin.core.model.http.NoticeDetailResponse;
import com.midalin.core.model.http.NoticeListResponse;
import com.midalin.core.utils.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NoticeQueryTest {

    @Test
    public void listsTheValidNoticesByTitleAndReadsOne() throws Exception {
        V3TestClient client = new V3TestClient();
        // loggedIn asserts retcode 0, so a failed login stops the test here rather than at a later
        // parse.
        client.loggedIn("100001", "123456");

        NoticeListResponse list = (NoticeListResponse) NoticeResponseParser.parseNoticeListResponse(client.send(
                NoticeQueryBuilder.buildNoticeListQuery("1", "", "", "", "", "", "系统维护", "1"), AppConfig.noticeUrl));
        assertEquals(0, list.getRetCode());
        assertEquals(1, list.getRecords().size());
        assertEquals("系统维护通知", list.getRecords().get(0).getTitle());

        // The content query reuses the ID of the first listed record; with "系统维护" as the filter,
        // exactly one record is expected back.
        NoticeDetailResponse detail = (NoticeDetailResponse) NoticeResponseParser.parseNoticeDetailResponse(client.send(
                NoticeQueryBuilder.buildNoticeContentQuery(list.getRecords().get(0).getNoticeId(), "2", "1"),
                AppConfig.noticeUrl));
        assertEquals(0, detail.getRetCode());
        assertTrue(detail.getContent().contains("系统维护"));
    }

    @Test
    public void expiredTabListsOnlyExpiredNotices() throws Exception {
        V3TestClient client = new V3TestClient();
        client.loggedIn("100001", "123456");

        NoticeListResponse list = (NoticeListResponse) NoticeResponseParser.parseNoticeListResponse(client.send(
                NoticeQueryBuilder.buildNoticeListQuery("2", "", "", "", "", "", "", "1"), AppConfig.noticeUrl));
        assertEquals(1, list.getRecords().size());
        assertEquals("元旦休市安排", list.getRecords().get(0).getTitle());
    }
}
