/*
 * Background service that owns the shared chat client. onCreate registers the service on EventBus,
 * initialises the client and attaches packet listeners; onDestroy undoes both. Each start command
 * initialises the client again, then connects unauthenticated, or, when already connected and the
 * user is logged in, authenticates with the stored token. AuthEvent posts switch between
 * connecting and disconnecting. One-to-one messages become a status-bar notification while the app
 * is in the background, or a badge and dialog when another screen is in front. Live-room pushes
 * become main-thread events.
 */
package com.nortevio.ytxmobile.chat;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;

import com.nortevio.im.ChatProxy;
import com.nortevio.data.Strategy;
import com.nortevio.im.handler.LiveChatHandler;
import com.nortevio.im.handler.LiveCloseVideoHandler;
import com.nortevio.im.handler.LiveOpenVideoHandler;
import com.nortevio.im.handler.LivePointHandler;
import com.nortevio.im.handler.SingleMessageHandler;
import com.nortevio.im.handler.StrategyHandler;
import com.nortevio.im.model.Empty;
import com.nortevio.im.model.LiveChat;
import com.nortevio.im.model.LivePoint;
import com.nortevio.im.model.Message;
import com.nortevio.notification.event.BadgeEvent;
import com.nortevio.statistics.StatisticsAgent;
import com.nortevio.tools.AppScreenUtils;
import com.nortevio.tools.SharedPreferenceUtil;
import com.nortevio.tools.UserHelper;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.application.SplashActivity;
import com.nortevio.ytxmobile.live.event.LiveChatEvent;
import com.nortevio.ytxmobile.live.event.LivePointEvent;
import com.nortevio.ytxmobile.live.event.LiveOpenVideoEvent;
import com.nortevio.ytxmobile.live.event.LiveCloseVideoEvent;
import com.nortevio.ytxmobile.live.event.StrategyEvent;
import com.nortevio.ytxmobile.support.notification.NotificationDialogActivity;
import com.nortevio.ytxmobile.support.session.AppSessionManager;
import com.belromex.library.provider.Domain;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 连接聊天客户端
 */
public class ChatService extends Service {

    /**
     * Shared ChatProxy instance; it is set in onCreate and released in onDestroy.
     */
    private ChatProxy chatClient;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service is run through start commands.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Paired with the unregister in onDestroy; without it, onAuth never receives AuthEvent.
        EventBus.getDefault().register(this);
        chatClient = ChatProxy.getInstance();
        chatClient.init(getApplicationContext());
        chatClient.addPacketListener(new SingleMessageHandler(getApplicationContext()) {
            @Override
            public void onMessage(Message message) {
                // A muted session drops the message with no notification, badge or statistics
                // event.
                if (AppSessionManager.getInstance(ChatService.this).isMuted()) {
                    return;
                }

                // CUSTOMER_TEXT and CUSTOMER_VOIP messages are ignored here entirely.
                if (message.getType() == Message.MessageType2.CUSTOMER_TEXT
                        || message.getType() == Message.MessageType2.CUSTOMER_VOIP) {
                    return;
                }

                // Background gets a system notification. In the foreground the receipt is always
                // counted, but the flag, badge and dialog come only when neither the chat nor the
                // splash screen is in front.
                if (!AppScreenUtils.isAppOnForeground(getApplicationContext())) {
                    showNewChatNotification();
                } else {
                    StatisticsAgent.onEV(getApplicationContext(), "im_receive", "type", message.getType().toString());
                    if (isChatNotForeground()) {
                        SharedPreferenceUtil.getSharedPreference(getApplicationContext()).edit().putBoolean("has_new_chat", true).commit();
                        EventBus.getDefault().post(new BadgeEvent(BadgeEvent.BadgeType.CHAT));
                        Intent intent = new Intent(getApplicationContext(), NotificationDialogActivity.class);
                        // NEW_TASK is required because the activity is started from a service
                        // context, not an activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                }
            }
        });
        addLiveListeners();
    }

    /**
     * Live-room pushes reach the live screens as events, posted on the main thread.
     */
    private void addLiveListeners() {
        chatClient.addPacketListener(new LiveChatHandler(getApplicationContext()) {
            @Override
            public void onLiveChat(LiveChat liveChat) {
                postOnMainThread(new LiveChatEvent(liveChat));
            }
        });
        chatClient.addPacketListener(new LivePointHandler(getApplicationContext()) {
            @Override
            public void onLivePoint(LivePoint livePoint) {
                postOnMainThread(new LivePointEvent(livePoint));
            }
        });
        chatClient.addPacketListener(new StrategyHandler(getApplicationContext()) {
            @Override
            public void onNewStrategy(Strategy strategy) {
                postOnMainThread(new StrategyEvent(strategy));
            }
        });
        chatClient.addPacketListener(new LiveOpenVideoHandler(getApplicationContext()) {
            @Override
            public void onLiveOpenVideo(Empty empty) {
                postOnMainThread(new LiveOpenVideoEvent());
            }
        });
        chatClient.addPacketListener(new LiveCloseVideoHandler(getApplicationContext()) {
            @Override
            public void onLiveCloseVideo(Empty empty) {
                postOnMainThread(new LiveCloseVideoEvent());
            }
        });
    }

    /**
     * Subscribers get the event on the main thread whichever thread the handler called from; a new
     * Handler is made for each post.
     */
    private void postOnMainThread(final Object event) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(event);
            }
        });
    }

    /**
     * True when neither ChatActivity nor SplashActivity is in the foreground, as AppScreenUtils
     * judges it.
     */
    private boolean isChatNotForeground() {
        ArrayList<String> activities = new ArrayList<>();
        activities.add(ChatActivity.class.getName());
        activities.add(SplashActivity.class.getName());
        return !AppScreenUtils.isActivityForeground(getApplicationContext(), activities);
    }

    private void showNewChatNotification() {
        SharedPreferences sharedPreferences = SharedPreferenceUtil.getSharedPreference(getApplicationContext());
        // Sets the same has_new_chat flag as the foreground path before building the notification.
        sharedPreferences.edit().putBoolean("has_new_chat", true).commit();
        Intent contentIntent = new Intent(this, ChatActivity.class);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for ChatActivity,
        // updating it on each message.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, contentIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
            .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher))
            .setSmallIcon(R.drawable.ic_launcher)
            .setContentTitle(getString(R.string.new_message))
            .setAutoCancel(true)
            .setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // With the fixed id 1001, each new message replaces the earlier notification instead of
        // stacking; auto-cancel removes it on tap.
        notificationManager.notify(1001, builder.build());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Released after unregistering, so no AuthEvent can reach the client once it is released.
        chatClient.release();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Initialised again on every start, as in onCreate, since one service instance can receive
        // many start commands.
        chatClient.init(getApplicationContext());
        if (!chatClient.isConnected()) {
            // Not connected yet: connect without authentication.
            connect(false);
        } else {
            if (UserHelper.getInstance(getApplicationContext()).isLogin()) {
                // Already connected: authenticate only for a logged-in user, without forcing.
                authChat(false);
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Subscribe
    public void onAuth(AuthEvent authEvent) {
        if (authEvent.authenticated) {
            connect(true);
        } else {
            disconnect();
        }
    }

    public static class AuthEvent {
        public boolean authenticated;

        public AuthEvent(boolean authenticated) {
            this.authenticated = authenticated;
        }
    }

    /**
     * The chat domain must be host:port, for example host:9000, which gives server host and port
     * 9000. Without a colon the [1] index throws, and a non-numeric port makes parseInt throw.
     */
    public void connect(boolean authenticated) {
        String domain = Domain.get(Domain.DomainType.CHAT);
        String server = domain.split(":")[0];
        int port = Integer.parseInt(domain.split(":")[1]);
        chatClient.setServer(server, port);
        chatClient.connect(authenticated);
    }

    /**
     * The logged-in user's token and the force flag go straight to the client.
     */
    public void authChat(boolean force) {
        String accessToken = UserHelper.getInstance(this).getToken();
        chatClient.auth(accessToken, force);
    }

    public void disconnect() {
        chatClient.disconnect();
    }
}
