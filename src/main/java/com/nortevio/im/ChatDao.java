/*
 * Stores chat messages in the ActiveAndroid Message table, scoped to the current user id, and
 * tells registered observers about each write. The user id comes from setCurrentUserId or is read
 * lazily from shared preferences, so init(context) must run before either is needed. Every query
 * starts from getSelectFrom, which also matches rows whose username is empty or null. Writes
 * through saveOrUpdate, batchSave and clear end by calling ObserverNotifier. ObserverNotifier
 * hands the data to each DataObserver, and DataObserver.onChanged picks a callback by ChangeType.
 */
package com.nortevio.im;

import android.content.Context;
import android.database.Observable;
import android.text.TextUtils;
import android.util.Log;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.From;
import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.nortevio.im.model.Message;
import com.nortevio.tools.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ChatDao {

    private ObserverNotifier observable = new ObserverNotifier();
    private String currentUserId;
    private static ChatDao chatDao;
    private Context context;

    /**
     * The value is cached after the first non-empty read. While it stays empty, each call reads
     * the preference again, and that read uses the context that init stored.
     */
    private String getCurrentUserId() {
        if (TextUtils.isEmpty(currentUserId)) {
            currentUserId = SharedPreferenceUtil.getSharedPreference(context).getString("key_current_user_id", "");
        }
        return currentUserId;
    }

    /**
     * Creates the single shared instance on first use; its context stays null until init is
     * called.
     */
    public static ChatDao getInstance() {
        if (chatDao == null) {
            synchronized (ChatDao.class) {
                if (chatDao == null) {
                    chatDao = new ChatDao();
                }
            }
        }
        return chatDao;
    }

    /**
     * The or-group is bracketed, so each later and() clause applies to all three username cases.
     */
    private From getSelectFrom() {
        // 解决数据库中存在username为空的数据库问题
        return new Select().from(Message.class).where("(username = ? "
                + "or username = '' or username is null)", getCurrentUserId());
    }

    private void notifyDataChanged(List<Message> messages, ChangeType changeType) {
        observable.notifyChanged(messages, changeType);
    }

    private void notifyItemDataChanged(Message message, ChangeType changeType) {
        observable.notifyChanged(message, changeType);
    }

    /**
     * Picks one of three paths. A message with a database id is written back by save() as an
     * UPDATE. A message with no id but a stored match (see exists) is overwritten through
     * update(). Any other message is inserted as a SAVE. Example: a message sent locally with
     * clientId 42 comes back from the server without an id, so exists finds clientId 42 and
     * update() rewrites the stored row.
     */
    private void saveOrUpdate(Message message, boolean shouldNotify) {
        ChangeType changeType;
        if (message.getId() != null) {
            Log.i("", "-----UPDATE");
            changeType = ChangeType.UPDATE;
            message.save();
        } else if (exists(message)) {
            Log.i("", "-----UPDATE");
            changeType = ChangeType.UPDATE;
            update(message);
        } else {
            Log.i("", "-----SAVE");
            changeType = ChangeType.SAVE;
            message.save();
        }
        if (shouldNotify) {
            notifyItemDataChanged(message, changeType);
        }
    }

    /**
     * Forces sendStatus to SUCCESS whatever the message holds. It matches clientId and username
     * exactly, so rows stored with an empty or null username are not touched here.
     */
    private void update(Message message) {
        new Update(Message.class)
                .set(
                        "content = ?, " +
                                "length = ?, " +
                                "sendStatus = ?, " +
                                "type = ?",
                        message.getContent(),
                        message.getLength(),
                        Message.SendStatus.SUCCESS.getValue(),
                        message.getType().getValue()
                )
                .where("clientId = ? and username = ?", String.valueOf(message.getClientId()), getCurrentUserId())
                .execute();
    }

    /**
     * Runs all inserts in one transaction. If any save throws, endTransaction runs without
     * setTransactionSuccessful, so nothing is committed and observers are not notified. Messages
     * that already exist are skipped, not updated.
     */
    public void batchSave(List<Message> messages) {
        Log.i("", "-----batchSave");
        ArrayList<Message> batchSaveMessages = new ArrayList<>();
        ActiveAndroid.beginTransaction();
        try {
            for (Message message : messages) {
                if (!exists(message)) {
                    // For these four types the owning username comes from toId; every other type
                    // takes it from fromId. A null id leaves the username as it was.
                    if (message.getType() == Message.MessageType2.BROADCAST
                            || message.getType() == Message.MessageType2.CSR_TEXT
                            || message.getType() == Message.MessageType2.CSR_VOIP
                            || message.getType() == Message.MessageType2.IMAGE){
                        if (message.getToId() != null) {
                            message.setUsername(message.getToId());
                        }
                    }else if (message.getFromId() != null){
                        message.setUsername(message.getFromId());
                    }
                    message.save();
                    batchSaveMessages.add(message);
                }
            }
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
        // Runs after the transaction has ended, so observers read committed rows; it fires even
        // when the list is empty.
        notifyDataChanged(batchSaveMessages, ChangeType.BATCH_SAVE);
    }

    /**
     * Deletes every message row for all users and blanks the stored user id. Observers then get
     * CLEAR with null data.
     */
    public void clear() {
        Log.i("", "-----clear");
        new Delete().from(Message.class).execute();
        SharedPreferenceUtil.saveString(context, "key_current_user_id", "");
        notifyDataChanged(null, ChangeType.CLEAR);
    }

    /**
     * 启动的时候调用这个删除数据库中状态为发送中的消息
     */
    public void clearDataOfSending() {
        new Delete().from(Message.class).where("sendStatus = ?", Message.SendStatus.SENDING.getValue()).execute();
    }

    /**
     * Matches by clientId when one is set, otherwise by createdAt in milliseconds, so a message
     * needs at least one of the two.
     */
    public boolean exists(Message message) {
        boolean exist;
        if (message.getClientId() != null) {
            exist = getSelectFrom().and("clientId = ?", message.getClientId()).exists();
        } else {
            exist = getSelectFrom().and("createdAt = ?", message.getCreatedAt().getTime()).exists();
        }
        return exist;
    }

    /**
     * Newest message that is neither CUSTOMER_TEXT nor CUSTOMER_VOIP; returns 0 when there is
     * none.
     */
    public long getLatestCsrMessageTime() {
        Log.i("", "-----getLatestCsrMessageTime");
        Message message = getSelectFrom()
                .and("type <> ? and type <> ?", Message.MessageType2.CUSTOMER_TEXT.getValue(), Message.MessageType2.CUSTOMER_VOIP.getValue())
                .orderBy("createdAt DESC")
                .limit(1).executeSingle();
        return message == null ? 0 : message.getCreatedAt().getTime();
    }

    /**
     * Returns up to count messages, newest first.
     */
    public List<Message> getLatestList(int count) {
        return getSelectFrom()
                .orderBy("createdAt DESC")
                .limit(count).execute();
    }

    /**
     * The cut-off is written into the SQL as epoch milliseconds and is strict. Example: a time of
     * 1000 with count 20 returns up to 20 rows with createdAt below 1000, newest first.
     */
    public List<Message> getListEarlierTo(Date time, int count) {
        Log.i("", "-----getListEarlierTo");
        return getSelectFrom()
                .orderBy("createdAt DESC")
                .and("createdAt < " + time.getTime())
                .limit(count).execute();
    }

    public void init(Context appContext) {
        context = appContext;
    }

    public void registerObserver(DataObserver observer) {
        observable.registerObserver(observer);
    }

    /**
     * Stamps the message with the current user before storing it, and always notifies.
     */
    public void saveOrUpdate(Message message) {
        message.setUsername(getCurrentUserId());
        saveOrUpdate(message, true);
    }

    /**
     * Updates the in-memory value and the preference together, so the lazy read in
     * getCurrentUserId agrees with it.
     */
    public void setCurrentUserId(String userId) {
        currentUserId = userId;
        SharedPreferenceUtil.saveString(context, "key_current_user_id", userId);
    }

    public void unregisterObserver(DataObserver observer) {
        observable.unregisterObserver(observer);
    }

    private enum ChangeType {
        SAVE,
        DELETE,
        UPDATE,
        BATCH_SAVE,
        CLEAR
    }

    /**
     * notifyChanged holds the lock on the inherited observer list for the whole dispatch, so
     * register and unregister wait until it finishes.
     */
    private class ObserverNotifier extends Observable<DataObserver>{

        public void notifyChanged(Object data, ChangeType changeType){
            synchronized(mObservers) {
                // since onChanged() is implemented by the app, it could do anything, including
                // removing itself from {@link mObservers} - and that could cause problems if
                // an iterator is used on the ArrayList {@link mObservers}.
                // to avoid such problems, just march thru the list in the reverse order.
                for (int i = mObservers.size() - 1; i >= 0; i--) {
                    mObservers.get(i).onChanged(data, changeType);
                }
            }
        }
    }

    /**
     * Subclasses must handle single-message save, update and delete. Batch-save and clear default
     * to doing nothing.
     */
    public static abstract class DataObserver {

        public abstract void onDelete(Message message);

        public abstract void onSave(Message msessage);

        public abstract void onUpdate(Message message);

        public void onBatchSave(List<Message> messages) {

        }

        public void onClear() {

        }

        /**
         * Final, so the cast of data always follows changeType: a Message for SAVE, DELETE and
         * UPDATE, a List for BATCH_SAVE, and nothing for CLEAR.
         */
        public final void onChanged(Object data, ChangeType changeType) {
            switch (changeType) {
                case SAVE:
                    onSave((Message) data);
                    break;
                case DELETE:
                    onDelete((Message) data);
                    break;
                case UPDATE:
                    onUpdate((Message) data);
                    break;
                case BATCH_SAVE:
                    onBatchSave((List<Message>) data);
                    break;
                case CLEAR:
                    onClear();
                    break;
            }
        }
    }
}
