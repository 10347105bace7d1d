/*
 * Handles the server's reply to authentication: packets whose header command is AUTH are parsed as
 * AuthResult, the connection is flagged as authenticated and the subclass is notified, while a
 * failed send ends in onAuthedFailed.
 */
package com.nortevio.im.handler;

import android.content.Context;

import com.nortevio.im.model.AuthResult;
import com.nortevio.im.model.ErrorResult;
import com.nortevio.im.protocol.Command;
import com.nortevio.im.protocol.Packet;
import com.nortevio.socketConnection.core.SocketConnection;
import com.nortevio.socketConnection.core.SocketPacket;

public abstract class AuthHandler extends MessageHandler<AuthResult> {

    protected AuthHandler(Context context) {
        super(context);
    }

    @Override
    public AuthResult getContent(String rawContent) {
        return AuthResult.fromJson(rawContent);
    }

    /**
     * 通过认证
     */
    public abstract void onAuthed(AuthResult authResult);

    /**
     * 认证失败
     */
    public void onAuthedFailed() {

    }

    @Override
    public boolean shouldProcess(SocketPacket<AuthResult> packet) {
        // Casts to Packet, so every packet routed here must be a Packet.
        return ((Packet<AuthResult>) packet).getHeader().cmd == Command.AUTH;
    }

    @Override
    public void onProcess(AuthResult authResult, SocketConnection connection) {
        // Set before onAuthed so the callback already sees the connection as authenticated.
        connection.setAuthed(true);
        onAuthed(authResult);
    }

    @Override
    public void onFailure(ErrorResult errorResult, SocketConnection connection) {
        onAuthedFailed();
    }
}
