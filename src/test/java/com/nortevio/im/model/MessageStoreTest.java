/*
 * Checks the ActiveAndroid message table through per-user selection, the latest service-side
 * message, in-place update by clientId and username, and deletion of rows still sending. Before
 * each test the store is initialised with Message and its two enum serializers. message() builds a
 * row from user, type, status and time, with content made from type and time. The single test runs
 * its steps in order, so each check depends on the rows the previous ones left.
 */
package com.nortevio.im.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Configuration;
import com.activeandroid.query.Delete;
import com.activeandroid.query.From;
import com.activeandroid.query.Select;
import com.activeandroid.query.Update;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;
import java.util.List;

/**
 * The chat message store as the app sets it up (YtxApplication.initActiveAndroid) and queries it (ChatDao).
 */
@RunWith(RobolectricTestRunner.class)
public class MessageStoreTest {

    @Before
    public void setUp() {
        ActiveAndroid.initialize(new Configuration.Builder(RuntimeEnvironment.getApplication())
                .addModelClasses(Message.class)
                .addTypeSerializers(Message.MessageTypeSerializer.class, Message.SendStatusSerializer.class)
                .create());
    }

    private static Message message(String user, Message.MessageType2 type, Message.SendStatus status, long time) {
        Message m = new Message();
        m.setUsername(user);
        m.setType(type);
        m.setSendStatus(status);
        m.setContent(type + "@" + time);
        m.setCreatedAt(new Date(time));
        return m;
    }

    /**
     * Matches rows of the user plus rows whose username is empty or null. The parentheses keep
     * this or-group intact when and() appends further conditions.
     */
    private static From ofUser(String user) {
        return new Select().from(Message.class).where("(username = ? "
                + "or username = '' or username is null)", user);
    }

    @Test
    public void messagesAreStoredAndQueriedAsTheChatDaoDoes() {
        Message csr = message("u1", Message.MessageType2.CSR_TEXT, Message.SendStatus.SUCCESS, 1000);
        Message mine = message("u1", Message.MessageType2.CUSTOMER_TEXT, Message.SendStatus.SENDING, 2000);
        Message other = message("u2", Message.MessageType2.CSR_TEXT, Message.SendStatus.SUCCESS, 3000);
        // endTransaction in finally always closes the transaction, and only
        // setTransactionSuccessful makes the three saves commit.
        ActiveAndroid.beginTransaction();
        try {
            csr.save();
            mine.save();
            other.save();
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
        assertNotNull(csr.getId());

        // latest message from the service side (ChatDao.getLatestCsrMessageTime)
        Message latestCsr = ofUser("u1")
                .and("type <> ? and type <> ?", Message.MessageType2.CUSTOMER_TEXT.getValue(),
                        Message.MessageType2.CUSTOMER_VOIP.getValue())
                .orderBy("createdAt DESC")
                .limit(1).executeSingle();
        // Types are compared by getValue(). Excluding both customer types leaves csr as u1's only
        // service message, at time 1000.
        assertEquals(csr.getClientId(), latestCsr.getClientId());
        assertEquals(Message.MessageType2.CSR_TEXT, latestCsr.getType());
        assertEquals(1000, latestCsr.getCreatedAt().getTime());

        // other belongs to u2, so u1's list holds two rows, newest first: mine at 2000 ahead of
        // csr at 1000.
        List<Message> latest = ofUser("u1").orderBy("createdAt DESC").limit(10).execute();
        assertEquals(2, latest.size());
        assertEquals(mine.getClientId(), latest.get(0).getClientId());
        assertTrue(ofUser("u1").and("clientId = ?", mine.getClientId()).exists());
        assertFalse(ofUser("u1").and("clientId = ?", other.getClientId()).exists());

        // a message sent again is updated in place (ChatDao.update)
        new Update(Message.class)
                .set("content = ?, sendStatus = ?", "resent", Message.SendStatus.SUCCESS.getValue())
                .where("clientId = ? and username = ?", mine.getClientId(), "u1")
                .execute();
        // The update matched mine by clientId and username, so that row now reads resent with
        // SUCCESS.
        Message updated = ofUser("u1").and("clientId = ?", mine.getClientId()).executeSingle();
        assertEquals("resent", updated.getContent());
        assertEquals(Message.SendStatus.SUCCESS, updated.getSendStatus());

        // messages still sending are dropped at start (ChatDao.clearDataOfSending)
        Message sending = message("u1", Message.MessageType2.CUSTOMER_TEXT, Message.SendStatus.SENDING, 4000);
        sending.save();
        // Every SENDING row is deleted whatever its user. Of the four rows, only sending still had
        // that status, because mine was set to SUCCESS, so three remain.
        new Delete().from(Message.class).where("sendStatus = ?", Message.SendStatus.SENDING.getValue()).execute();
        assertNull(ofUser("u1").and("clientId = ?", sending.getClientId()).executeSingle());
        assertEquals(3, new Select().from(Message.class).count());
    }
}
