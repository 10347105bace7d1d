/*
 * Handles replies to the AUTH command: the body is parsed into an AuthResult, the connection is
 * flagged as authenticated and the result goes to onAuthed. Send failures reach onAuthedFailed
 * through the ErrorResult overload of onFailure.
 */
package com.nortevio.im.listener;

import android.content.Context;

import com.nortevio.im.model.AuthResult;
import com.nortevio.im.model.ErrorResult;
import com.nortevio.im.network.Command;
import com.nortevio.im.network.ImPacket;
import com.nortevio.socketConnection.network.Packet;
import com.nortevio.socketConnection.network.SocketConnection;

public abstract class AuthListener extends BasePacketListener<AuthResult> {

    protected AuthListener(Context context) {
        super(context);
    }

    @Override
    public boolean shouldProcess(Packet<AuthResult> packet) {
        ImPacket<AuthResult> imPacket = (ImPacket<AuthResult>) packet;
        return imPacket.getHeader().cmd == Command.AUTH;
    }

    @Override
    public void onProcess(AuthResult result, SocketConnection socketConnection) {
        // The flag is set before onAuthed runs, so anything triggered from that callback already
        // finds the connection marked as authenticated.
        socketConnection.setAuthed(true);
        onAuthed(result);
    }

    /**
     * Only the ErrorResult overload is overridden, so this fires when the failed packet holds no
     * parsed AuthResult and its body is read as an ErrorResult.
     */
    @Override
    public void onFailure(ErrorResult errorResult, SocketConnection socketConnection) {
        onAuthedFailed();
    }

    public abstract void onAuthed(AuthResult authResult);

    public void onAuthedFailed() {

    }

    @Override
    public AuthResult getContent(String body) {
        return AuthResult.fromJson(body);
    }

}
