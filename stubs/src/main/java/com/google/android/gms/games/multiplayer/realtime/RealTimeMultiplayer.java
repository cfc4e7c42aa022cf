/*
 * Stand-in for Google Play services'
 * com.google.android.gms.games.multiplayer.realtime.RealTimeMultiplayer (Play services is not
 * served here). Rooms are kept by a rooms server on this machine, at the host:port of the system
 * property gms.rooms (the start, Phone, runs one: RoomServer); each device talks to it over one
 * socket per room, one tab-separated line at a time:
 *   to the server:   create VARIANT PLAYER_ID NAME | message TO_PARTICIPANT_ID BASE64 | leave
 *   from the server: room ROOM_ID MY_PARTICIPANT_ID (PARTICIPANT_ID STATUS PLAYER_ID NAME)... |
 *                    message FROM_PARTICIPANT_ID BASE64
 * create with auto-match criteria waits in a room of its own until a second create with the same
 * variant joins it. The listeners hear, on the main looper: onRoomCreated when the room is made,
 * then, once the peer is in, onPeerJoined, onPeersConnected, onConnectedToRoom and onRoomConnected;
 * when the peer leaves, onPeerLeft and onPeersDisconnected, then, once no other participant is
 * connected, onDisconnectedFromRoom. Without a rooms server, no room forms and no callback comes.
 * No invitation ever arrives here, so join (which accepts one) does nothing.
 * The intents name Play Games screens that this machine does not have.
 */
package com.google.android.gms.games.multiplayer.realtime;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.multiplayer.Participant;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class RealTimeMultiplayer {
    /** What sendReliableMessage returns when the message cannot be sent. */
    public static final int REAL_TIME_MESSAGE_FAILED = -1;

    public interface ReliableMessageSentCallback {
        void onRealTimeMessageSent(int statusCode, int tokenId, String recipientParticipantId);
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, Membership> rooms = Collections.synchronizedMap(new HashMap<String, Membership>());
    private int lastToken;

    public RealTimeMultiplayer() {
    }

    public void create(GoogleApiClient client, RoomConfig config) {
        if (config.autoMatchCriteria == null) return; // invited players never answer here
        new Membership(config, "create\t" + config.variant + "\t" + Games.Players.getCurrentPlayerId(client)
                + "\t" + Games.Players.getCurrentPlayer(client).getDisplayName()).start();
    }

    public void join(GoogleApiClient client, RoomConfig config) {
    }

    public void leave(GoogleApiClient client, final RoomUpdateListener listener, final String roomId) {
        Membership membership = rooms.remove(roomId);
        if (membership != null) membership.leave();
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onLeftRoom(GamesStatusCodes.STATUS_OK, roomId);
            }
        });
    }

    public int sendReliableMessage(GoogleApiClient client, final ReliableMessageSentCallback callback, byte[] messageData, String roomId, final String recipientParticipantId) {
        Membership membership = rooms.get(roomId);
        if (membership == null || !membership.send("message\t" + recipientParticipantId + "\t" + Base64.getEncoder().encodeToString(messageData))) {
            return REAL_TIME_MESSAGE_FAILED;
        }
        final int token;
        synchronized (this) {
            token = ++lastToken;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onRealTimeMessageSent(GamesStatusCodes.STATUS_OK, token, recipientParticipantId);
            }
        });
        return token;
    }

    public Intent getWaitingRoomIntent(GoogleApiClient client, Room room, int minParticipantsToStart) {
        return new Intent("com.google.android.gms.games.SHOW_REALTIME_WAITING_ROOM");
    }

    public Intent getSelectOpponentsIntent(GoogleApiClient client, int minPlayers, int maxPlayers) {
        return new Intent("com.google.android.gms.games.SHOW_SELECT_OPPONENTS");
    }

    /** This device's place in one room: its socket to the rooms server and the room as last told. */
    private final class Membership extends Thread {
        private final RoomConfig config;
        private final String request;
        private Socket socket;
        private Room room;
        private volatile boolean left;

        Membership(RoomConfig config, String request) {
            super("rooms");
            setDaemon(true);
            this.config = config;
            this.request = request;
        }

        @Override
        public void run() {
            String address = System.getProperty("gms.rooms");
            if (address == null) return;
            try {
                socket = new Socket(address.substring(0, address.lastIndexOf(':')), Integer.parseInt(address.substring(address.lastIndexOf(':') + 1)));
                if (!send(request)) return;
                BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                for (String line; (line = in.readLine()) != null && !left; ) {
                    String[] w = line.split("\t", -1);
                    if (w[0].equals("room")) told(w);
                    else if (w[0].equals("message")) {
                        final RealTimeMessage message = new RealTimeMessage(w[1], Base64.getDecoder().decode(w[2]));
                        post(new Runnable() {
                            @Override
                            public void run() {
                                config.messageReceivedListener.onRealTimeMessageReceived(message);
                            }
                        });
                    }
                }
            } catch (IOException | RuntimeException e) {
                // no rooms server, or it went away: nothing more comes from this room
            }
        }

        /** A new description of the room: tells the listeners what changed since the last one. */
        private void told(String[] w) {
            ArrayList<Participant> participants = new ArrayList<>();
            Map<String, String> ids = new HashMap<>();
            final List<String> joined = new ArrayList<>(), gone = new ArrayList<>();
            boolean alone = true;
            for (int i = 3; i + 3 < w.length; i += 4) {
                int status = Integer.parseInt(w[i + 1]);
                participants.add(new Participant(w[i], w[i + 3], status));
                ids.put(w[i + 2], w[i]);
                int was = room == null ? -1 : room.getParticipantStatus(w[i]);
                if (!w[i].equals(w[2]) && status != was) (status == Participant.STATUS_JOINED ? joined : gone).add(w[i]);
                if (!w[i].equals(w[2]) && status == Participant.STATUS_JOINED) alone = false;
            }
            final boolean created = room == null, disconnected = alone && !gone.isEmpty();
            final Room now = room = new Room(w[1], participants, ids);
            if (created) rooms.put(now.getRoomId(), this);
            post(new Runnable() {
                @Override
                public void run() {
                    if (created) config.roomUpdateListener.onRoomCreated(GamesStatusCodes.STATUS_OK, now);
                    if (!joined.isEmpty()) {
                        config.roomStatusUpdateListener.onPeerJoined(now, joined);
                        config.roomStatusUpdateListener.onPeersConnected(now, joined);
                        config.roomStatusUpdateListener.onConnectedToRoom(now);
                        config.roomUpdateListener.onRoomConnected(GamesStatusCodes.STATUS_OK, now);
                    }
                    if (!gone.isEmpty()) {
                        config.roomStatusUpdateListener.onPeerLeft(now, gone);
                        config.roomStatusUpdateListener.onPeersDisconnected(now, gone);
                        if (disconnected) config.roomStatusUpdateListener.onDisconnectedFromRoom(now);
                    }
                }
            });
        }

        /** Runs a callback on the main looper unless this device has left the room by then. */
        private void post(final Runnable callback) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (!left) callback.run();
                }
            });
        }

        synchronized boolean send(String line) {
            try {
                OutputStream out = socket.getOutputStream();
                out.write((line + "\n").getBytes(StandardCharsets.UTF_8));
                out.flush();
                return true;
            } catch (IOException e) {
                return false;
            }
        }

        void leave() {
            left = true;
            send("leave");
            try {
                socket.close();
            } catch (IOException e) {
                // already closed by the server
            }
        }
    }
}
